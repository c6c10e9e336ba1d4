/*
 * Lists three biometric record kinds, mapped to and from strings by constant name.
 */
package com.torletec.pidgen.data;

public enum BioMetricType {

    FMR,
    FIR,
    IIR;

    public static BioMetricType fromValue(String v) {
        return valueOf(v);
    }

    public final String value() {
        return name();
    }
}
