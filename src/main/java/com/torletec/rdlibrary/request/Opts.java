/*
 * Holds the capture options that become the Opts element of PID_OPTIONS. The caller sets each
 * option with its setter, and Simple writes every non-null field as an attribute. The tests match
 * runs of attributes such as fCount, fType, format, pidVer and timeout in field order, so
 * reordering the fields changes the text they compare.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Capture options; attributes left null are not written.
 */
@Root(name = "Opts")
public class Opts
{
    /**
     * Finger count and type stay null on an iris request, where the tests see Opts begin with
     * iCount instead.
     */
    @Attribute(required = false)
    private String fCount;

    @Attribute(required = false)
    private String fType;

    @Attribute(required = false)
    private String iCount;

    @Attribute(required = false)
    private String iType;

    @Attribute(required = false)
    private String format;

    @Attribute(required = false)
    private String pidVer;

    @Attribute(required = false)
    private String timeout;

    @Attribute(required = false)
    private String otp;

    /**
     * Set only for some operations: the tests find no wadh attribute at all for OPERATION A.
     */
    @Attribute(required = false)
    private String wadh;

    @Attribute(required = false)
    private String posh;

    @Attribute(required = false)
    private String env;

    public void setfCount(String fCount)
    {
        this.fCount = fCount;
    }

    public void setfType(String fType)
    {
        this.fType = fType;
    }

    public void setiCount(String iCount)
    {
        this.iCount = iCount;
    }

    public void setiType(String iType)
    {
        this.iType = iType;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public void setPidVer(String pidVer)
    {
        this.pidVer = pidVer;
    }

    public void setTimeout(String timeout)
    {
        this.timeout = timeout;
    }

    public void setOtp(String otp)
    {
        this.otp = otp;
    }

    public void setWadh(String wadh)
    {
        this.wadh = wadh;
    }

    public void setPosh(String posh)
    {
        this.posh = posh;
    }

    public void setEnv(String env)
    {
        this.env = env;
    }
}
