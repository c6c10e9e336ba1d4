/*
 * Both attributes stay strings. The tests treat an errCode of 0 as success and show errInfo as the
 * failure reason given to the host.
 */
package com.torletec.rdlibrary.response;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Resp")
public class Resp
{
    @Attribute(required = false)
    private String errCode;

    @Attribute(required = false)
    private String errInfo;

    public String getErrCode()
    {
        return errCode;
    }

    public String getErrInfo()
    {
        return errInfo;
    }
}
