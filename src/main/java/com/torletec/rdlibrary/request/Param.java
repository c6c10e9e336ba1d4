/*
 * Serializable so that an ArrayList of Params can travel as an Intent extra. The constructor's
 * parameter annotations let Simple build a Param when reading, because the class has no
 * no-argument constructor; both attributes are required.
 */
package com.torletec.rdlibrary.request;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A name and value pair; a host app passes a list of them as the CUSTPOTS extra.
 */
@Root(name = "Param")
public class Param implements Serializable
{
    @Attribute(name = "name")
    private String name;

    @Attribute(name = "value")
    private String value;

    public Param(@Attribute(name = "name") String name, @Attribute(name = "value") String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
