package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Root;

/**
 * Demographic data; only parsed to check a DEMOXML, and sent empty.
 */
@Root(name = "Demo")
public class Demo
{
}
