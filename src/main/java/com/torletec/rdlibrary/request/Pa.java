/*
 * Maps each optional Pa attribute to a field of the same name. Simple fills the fields when the
 * DEMOXML text is read and writes back only the ones present, so an address that gives just ms and
 * pc comes back as exactly those two attributes, as the iris test expects.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Address in a Demo, field by field.
 */
@Root(name = "Pa")
public class Pa
{
    @Attribute(name = "ms", required = false)
    private String ms;

    @Attribute(name = "co", required = false)
    private String co;

    @Attribute(name = "house", required = false)
    private String house;

    @Attribute(name = "street", required = false)
    private String street;

    @Attribute(name = "lm", required = false)
    private String lm;

    @Attribute(name = "loc", required = false)
    private String loc;

    @Attribute(name = "vtc", required = false)
    private String vtc;

    @Attribute(name = "subdist", required = false)
    private String subdist;

    @Attribute(name = "dist", required = false)
    private String dist;

    @Attribute(name = "state", required = false)
    private String state;

    @Attribute(name = "country", required = false)
    private String country;

    @Attribute(name = "pc", required = false)
    private String pc;

    @Attribute(name = "po", required = false)
    private String po;
}
