/*
 * Lists the finger and iris positions for a capture; value() returns the constant's name, so
 * renaming a constant changes the posh text that is sent.
 */
package com.torletec.pidgen.data;

/**
 * UIDAI's posh values. Constant names are used unchanged as the string form.
 */
public enum BiometricPosition {

    LEFT_IRIS,
    RIGHT_IRIS,
    LEFT_INDEX,
    LEFT_LITTLE,
    LEFT_MIDDLE,
    LEFT_RING,
    LEFT_THUMB,
    RIGHT_INDEX,
    RIGHT_LITTLE,
    RIGHT_MIDDLE,
    RIGHT_RING,
    RIGHT_THUMB,
    UNKNOWN;

    public final String value() {
        return name();
    }
}
