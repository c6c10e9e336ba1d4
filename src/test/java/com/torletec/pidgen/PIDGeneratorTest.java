/*
 * Checks PIDGenerator by opening its blocks with the private key that matches the test
 * certificate. loadKeystore runs before each test, and each test builds a block from the
 * certificate bytes or from a file. openBlock then reverses the encryption and checks the fixed
 * fields, and certificate bytes that cannot be parsed must make generation throw.
 */
package com.torletec.pidgen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torletec.pidgen.data.BioMetricType;
import com.torletec.pidgen.data.BiometricData;
import com.torletec.pidgen.data.BiometricPosition;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs on Robolectric, whose security providers stand for Android's. */
@RunWith(RobolectricTestRunner.class)
public class PIDGeneratorTest {
    /** The keystore's certificate expires on 2126-11-21 (GMT). */
    private static final String EXPIRY = "21261121";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] certificate;
    private PrivateKey privateKey;

    @Before
    public void loadKeystore() throws Exception {
        // The PKCS12 resource holds the certificate and the key under one alias; the encoded
        // certificate feeds the generator, and the private key opens the result.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(getClass().getResourceAsStream("/uidai-test.p12"), "password".toCharArray());
        certificate = ks.getCertificate("uidai").getEncoded();
        privateKey = (PrivateKey) ks.getKey("uidai", "password".toCharArray());
    }

    /** Decrypts the block's PID with its session key, checks the hash and the fixed fields, returns the PID XML. */
    private String openBlock(PidData block, String type) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        // The session key must unwrap to 32 bytes, which is an AES-256 key.
        byte[] aesKey = rsa.doFinal(block.getSessionKey());
        assertEquals(32, aesKey.length);

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS7Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] pid = aes.doFinal(block.getEncryptedPid());
        // The Hmac field is decrypted with the same AES key and must equal the SHA-256 digest of
        // the decrypted PID.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(pid), aes.doFinal(block.getEncryptedHmac()));

        assertEquals(type, block.getType());
        assertEquals("X", block.getDataType());
        assertEquals(EXPIRY, block.getCertificateExpiry());
        return new String(pid);
    }

    @Test
    public void biometricBlockCarriesEachCaptureEncrypted() throws Exception {
        byte[] left = {1, 2, 3};
        byte[] thumb = {4, 5, 6, 7};
        PidData block = PIDGenerator.generateBiometricPIDBlock("2.0", Arrays.asList(
                new BiometricData(BiometricPosition.LEFT_INDEX, BioMetricType.FMR, left),
                new BiometricData(BiometricPosition.RIGHT_THUMB, BioMetricType.FMR, thumb)),
                new ByteArrayInputStream(certificate));

        // Each capture appears once, in list order, as Base64 inside a Bio element whose type and
        // posh come from its BiometricData, and the ts attribute must equal getTimestamp.
        assertEquals("<Pid ts=\"" + block.getTimestamp() + "\" ver=\"2.0\"><Bios>"
                + "<Bio type=\"FMR\" posh=\"LEFT_INDEX\">" + Base64.getEncoder().encodeToString(left) + "</Bio>"
                + "<Bio type=\"FMR\" posh=\"RIGHT_THUMB\">" + Base64.getEncoder().encodeToString(thumb) + "</Bio>"
                + "</Bios></Pid>", openBlock(block, "FMR"));
        // The timestamp has whole seconds, with no zone and no fraction.
        assertTrue(block.getTimestamp().matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void otpBlockCarriesTheOtpEncrypted() throws Exception {
        PidData block = PIDGenerator.generateOTPPIDBlock("2.0", "123456", new ByteArrayInputStream(certificate));

        // The expected text has two spaces after Pv and must match exactly.
        assertEquals("<Pid ts=\"" + block.getTimestamp() + "\" ver=\"2.0\"><Pv  otp=\"123456\" /></Pid>", openBlock(block, "OTP"));
    }

    @Test
    public void filePathFormsReadTheCertificateFile() throws Exception {
        File file = folder.newFile("uidai.cer");
        Files.write(file.toPath(), certificate);

        // Both generator methods also accept a certificate path; the IIR capture checks that the
        // block's type follows the capture type.
        openBlock(PIDGenerator.generateOTPPIDBlock("2.0", "123456", file.getPath()), "OTP");
        openBlock(PIDGenerator.generateBiometricPIDBlock("2.0", Arrays.asList(
                new BiometricData(BiometricPosition.LEFT_IRIS, BioMetricType.IIR, new byte[] {9})), file.getPath()), "IIR");
    }

    @Test
    public void notACertificateGivesNoBlock() {
        // A fixed seed gives the same 512 bytes on every run, and any exception type passes the
        // assertion.
        byte[] junk = new byte[512];
        new Random(1).nextBytes(junk);

        assertThrows(Exception.class, () -> PIDGenerator.generateOTPPIDBlock("2.0", "123456", new ByteArrayInputStream(junk)));
    }
}
