/*
 * Mirrors the optional Pfa attributes by name; Simple reads them from DEMOXML and writes back only
 * those that were set, as the round trip of ms, mv and av in the tests shows.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Full address in a Demo, as one text.
 */
@Root(name = "Pfa")
public class Pfa
{
    @Attribute(name = "ms", required = false)
    private String ms;

    @Attribute(name = "mv", required = false)
    private String mv;

    @Attribute(name = "av", required = false)
    private String av;

    @Attribute(name = "lav", required = false)
    private String lav;

    @Attribute(name = "lmv", required = false)
    private String lmv;
}
