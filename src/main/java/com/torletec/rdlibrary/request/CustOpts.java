/*
 * Simple reads and writes each Param child of CustOpts straight into params, with no wrapper
 * element; the tests show an empty CustOpts written as a bare open and close tag pair.
 */
package com.torletec.rdlibrary.request;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CustOpts")
public class CustOpts
{
    @ElementList(inline = true, required = false, entry = "Param")
    private List<Param> params;

    public List<Param> getParams()
    {
        return params;
    }

    public void setParams(List<Param> params)
    {
        this.params = params;
    }
}
