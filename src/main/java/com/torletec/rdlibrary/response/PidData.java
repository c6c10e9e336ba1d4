/*
 * The error state is read from Resp; a reply without a Resp element leaves getResp returning null.
 */
package com.torletec.rdlibrary.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The RD Service's PID_DATA reply; only Resp is read.
 */
@Root(name = "PidData")
public class PidData
{
    @Element(name = "Resp", required = false)
    private Resp resp;

    public Resp getResp()
    {
        return resp;
    }
}
