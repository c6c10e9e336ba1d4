/*
 * Has no accessors: Simple fills the fields from the DEMOXML text and writes them back when
 * PidOptions is serialized, and the tests expect the same attributes back unchanged.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Demographic data from a DEMOXML extra, sent in PID_OPTIONS: identity (Pi), address (Pa) and
 * full address (Pfa).
 */
@Root(name = "Demo")
public class Demo
{
    @Attribute(name = "lang", required = false)
    private String lang;

    @Element(name = "Pi", required = false)
    private Pi pi;

    @Element(name = "Pa", required = false)
    private Pa pa;

    @Element(name = "Pfa", required = false)
    private Pfa pfa;
}
