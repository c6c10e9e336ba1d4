/*
 * Root of the PID_OPTIONS text sent to the RD Service: the ver attribute plus the Opts, CustOpts
 * and Demo elements, all required. The tests show CustOpts and Demo written as empty elements when
 * the request carried none.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PidOptions")
public class PidOptions
{
    @Attribute(name = "ver")
    private String ver;

    @Element(name = "Opts")
    private Opts opts;

    @Element(name = "CustOpts")
    private CustOpts custOpts;

    @Element(name = "Demo")
    private Demo demo;

    public void setVer(String ver)
    {
        this.ver = ver;
    }

    public void setOpts(Opts opts)
    {
        this.opts = opts;
    }

    public void setCustOpts(CustOpts custOpts)
    {
        this.custOpts = custOpts;
    }

    public void setDemo(Demo demo)
    {
        this.demo = demo;
    }
}
