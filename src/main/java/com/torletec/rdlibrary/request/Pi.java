/*
 * Mirrors the optional Pi attributes by name and has no accessors of its own, so Simple is the
 * only reader and writer. Fields absent from the DEMOXML text stay null and are left out when the
 * Demo is written again, which is why the test's Pi with three attributes comes back with exactly
 * those three.
 */
package com.torletec.rdlibrary.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Personal identity in a Demo: name, gender, date of birth, age, phone and email.
 */
@Root(name = "Pi")
public class Pi
{
    @Attribute(name = "ms", required = false)
    private String ms;

    @Attribute(name = "mv", required = false)
    private String mv;

    @Attribute(name = "name", required = false)
    private String name;

    @Attribute(name = "lname", required = false)
    private String lname;

    @Attribute(name = "lmv", required = false)
    private String lmv;

    @Attribute(name = "gender", required = false)
    private String gender;

    @Attribute(name = "dob", required = false)
    private String dob;

    @Attribute(name = "dobt", required = false)
    private String dobt;

    @Attribute(name = "age", required = false)
    private String age;

    @Attribute(name = "phone", required = false)
    private String phone;

    @Attribute(name = "email", required = false)
    private String email;
}
