/*
 * Only additional_info is mapped. The tests show a pass Param there deciding whether a pass entry
 * from CUSTPOTS reaches the capture request: Y keeps it and N drops it.
 */
package com.torletec.rdlibrary.response;

import com.torletec.rdlibrary.request.CustOpts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The RD Service's DEVICE_INFO reply; additional_info holds Param entries as CustOpts does.
 */
@Root(name = "DeviceInfo")
public class DeviceInfo
{
    @Element(name = "additional_info", required = false)
    private CustOpts additionalInfo;

    public CustOpts getAdditionalInfo()
    {
        return additionalInfo;
    }
}
