/*
 * Holds one captured biometric sample: its position, its record kind and the raw content bytes,
 * all as given to the constructor.
 */
package com.torletec.pidgen.data;

public class BiometricData {

    byte[] biometricContent;
    BiometricPosition position;
    BioMetricType type;

    public BiometricData(BiometricPosition position, BioMetricType type, byte[] content) {
        this.position = position;
        this.type = type;
        this.biometricContent = content;
    }

    public byte[] getBiometricContent() {
        return biometricContent;
    }

    public BiometricPosition getPosition() {
        return position;
    }

    public BioMetricType getType() {
        return type;
    }

    @Override
    public String toString() {
        // The text form shows only the position, and a null position throws a NullPointerException
        // here.
        return position.toString();
    }
}
