/*
 * Holds one generated PID block: every field is set only in the constructor and read back through
 * getters, which return the byte arrays as stored, so changing a returned array changes the block.
 * The tests show sessionKey as an RSA-encrypted AES key, encryptedPid and encryptedHmac as AES
 * data under that key, type as FMR, IIR or OTP, and timestamp in yyyy-MM-ddTHH:mm:ss form.
 */
package com.torletec.pidgen;

/**
 * The parts of a PID block that go into an Auth request.
 */
public class PidData {

    private String type;
    private byte[] sessionKey;
    private byte[] encryptedPid;
    private String dataType;
    private byte[] encryptedHmac;
    private String certificateExpiry;
    private String timestamp;

    public PidData(String type, byte[] sessionKey, byte[] encryptedPid, String dataType, byte[] encryptedHmac, String certificateExpiry, String timestamp) {
        this.type = type;
        this.sessionKey = sessionKey;
        this.encryptedPid = encryptedPid;
        this.dataType = dataType;
        this.encryptedHmac = encryptedHmac;
        this.certificateExpiry = certificateExpiry;
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public byte[] getEncryptedPid() {
        return encryptedPid;
    }

    public String getDataType() {
        return dataType;
    }

    public byte[] getEncryptedHmac() {
        return encryptedHmac;
    }

    public String getCertificateExpiry() {
        return certificateExpiry;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
