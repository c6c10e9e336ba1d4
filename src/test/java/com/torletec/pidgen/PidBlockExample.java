/*
 * Command-line demo that builds one PID block, version 2.0, from a certificate file and either one
 * biometric capture or an OTP. It then prints each field, with the byte arrays in Base64. Four
 * arguments select the biometric form and two select the OTP form; any other count prints the
 * usage line and returns normally.
 */
package com.torletec.pidgen;

import com.torletec.pidgen.data.BioMetricType;
import com.torletec.pidgen.data.BiometricData;
import com.torletec.pidgen.data.BiometricPosition;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.util.Base64;
import java.util.Collections;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Builds a PID block and prints its fields.
 * Arguments: certificate position type biometric-file, or certificate otp.
 */
public class PidBlockExample {
    public static void main(String[] args) throws Exception {
        // Android's providers know AES/ECB/PKCS7Padding; on a plain JVM BouncyCastle does.
        Security.addProvider(new BouncyCastleProvider());

        PidData block;
        if (args.length == 4) {
            // valueOf needs an exact constant name such as LEFT_INDEX and throws
            // IllegalArgumentException otherwise; the file's bytes are used as the capture
            // unchanged.
            BiometricData capture = new BiometricData(BiometricPosition.valueOf(args[1]), BioMetricType.fromValue(args[2]),
                    Files.readAllBytes(Paths.get(args[3])));
            block = PIDGenerator.generateBiometricPIDBlock("2.0", Collections.singletonList(capture), args[0]);
        } else if (args.length == 2) {
            block = PIDGenerator.generateOTPPIDBlock("2.0", args[1], args[0]);
        } else {
            System.err.println("usage: certificate position type biometric-file | certificate otp");
            return;
        }

        Base64.Encoder base64 = Base64.getEncoder();
        System.out.println("type: " + block.getType());
        // The session key, the PID data and the hmac are binary, so they are printed in Base64.
        System.out.println("skey: " + base64.encodeToString(block.getSessionKey()));
        System.out.println("ci: " + block.getCertificateExpiry());
        System.out.println("data (" + block.getDataType() + "): " + base64.encodeToString(block.getEncryptedPid()));
        System.out.println("hmac: " + base64.encodeToString(block.getEncryptedHmac()));
        System.out.println("ts: " + block.getTimestamp());
    }
}
