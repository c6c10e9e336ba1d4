/*
 * Masks secret bodies before logging; for example, <Skey ci="X">abc</Skey> becomes <Skey
 * ci="X">****</Skey>, and the backreference requires the matching closing tag.
 */
package com.torletec.rdlibrary.utils;

public class PidUtils
{
    /**
     * PID_DATA XML for the log: the contents of Skey, Hmac and Data are masked, the rest is kept.
     */
    public static String maskPIDXml(String pidXml)
    {
        return pidXml.replaceAll("(<(Skey|Hmac|Data)\\b[^>]*>)[^<]*(</\\2>)", "$1****$3");
    }
}
