/*
 * Builds an encrypted PID block from an XML string holding a timestamp, a version and either
 * Base64 biometric entries or an OTP. A fresh 256-bit AES key encrypts the XML and its SHA-256
 * digest, and that key is RSA-encrypted with the public key of an X.509 certificate. The result,
 * with the certificate's expiry date and the timestamp, is returned as PidData. Each public entry
 * point reads the certificate bytes once, closes the stream, and parses those bytes twice: once
 * for the key and once for the expiry. The file-path overloads open the file and delegate to the
 * stream versions.
 */
package com.torletec.pidgen;

import com.torletec.pidgen.data.BiometricData;
import com.torletec.pidgen.support.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class PIDGenerator {
    /**
     * Parses the certificate and formats its notAfter date as yyyyMMdd, so an expiry near midnight
     * can show a different day than the local zone would.
     */
    private static String readCertificateExpiry(InputStream is) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(is);

        Date expiry = cert.getNotAfter(); // 有効期限

        // 有効期限の日付をutcへ変換
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Without this the formatter would use the JVM default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sdf.format(expiry);
    }

    /**
     * Joins the two parts with "T" into yyyy-MM-ddTHH:mm:ss with no zone offset; both formatters
     * use the JVM default zone, unlike the GMT expiry.
     */
    private static String formatTimestamp(Date now) {
        // タイムスタンプ用文字列
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
        return sdf_date.format(now) + "T" + sdf_time.format(now);
    }

    private static byte[] generateAesKey() throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        // A 256-bit key makes getEncoded return 32 bytes, the input that encryptWithRsa encrypts.
        keyGen.init(256);

        Key key = keyGen.generateKey();
        return key.getEncoded();
    }

    /**
     * Uses PKCS#1 v1.5 padding, so data may be at most the modulus size minus 11 bytes; with a
     * 2048-bit key that limit is 245, and the 32-byte AES key fits.
     */
    private static byte[] encryptWithRsa(InputStream is, byte[] data) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
        PublicKey pub = cert.getPublicKey();

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        return cipher.doFinal(data);
    }

    /**
     * On any failure this prints the stack trace and returns null instead of throwing.
     */
    private static byte[] sha256(byte[] data) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.reset();
            return md.digest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key length picks the AES variant, here AES-256; PKCS7 pads to 16-byte blocks and adds a
     * full block when the input is aligned, so a 32-byte digest becomes 48 bytes.
     */
    private static byte[] encryptAes(byte[] aesKey, byte[] data) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(aesKey, "AES/ECB/PKCS7Padding");
        Cipher aesCipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
        aesCipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return aesCipher.doFinal(data);
    }

    /**
     * PIDブロック作成（ 生体認証用 ）
     * @param version Aadhaar API version
     * @param biodata  BiometricData のリスト
     * @param is  　公開鍵証明書を格納した InputStream
     * @return PidData PIDBlockを構成する構造体
     * @throws Exception Base64のエンコード、InputStreamからのバイナリ取得、暗号化エラーなどの例外が発生
     */
    public static PidData generateBiometricPIDBlock(String version, List<BiometricData> biodata, InputStream is) throws Exception {
        // 暗号化で使う証明書を読み込む
        byte[] pubkeybin = ECSPIDUtils.toByteArray(is);
        // The caller's stream is closed here; its bytes are kept so the certificate can be parsed
        // again below.
        is.close();

        // タイムスタンプ作成
        String ts = formatTimestamp(new Date());

        // 生体情報部分の作成
        StringBuffer sb = new StringBuffer();
        sb.append("<Pid ts=\""+ ts +"\" ver=\""+ version +"\">");
        sb.append("<Bios>");
        // Ends up holding the type of the last entry; with an empty list it stays null and Bios is
        // empty.
        String bio_type = null;
        for (BiometricData dt : biodata) {
            sb.append("<Bio type=\""+ dt.getType().value() +"\" posh=\""+ dt.getPosition().value() +"\">"+ Base64.encode(dt.getBiometricContent()) +"</Bio>");
            bio_type = dt.getType().value();
        }
        sb.append("</Bios>");
        sb.append("</Pid>");
        // Uses the platform default charset; these same bytes are both encrypted and hashed, so
        // the digest matches the encrypted content.
        byte pidBytes[] = sb.toString().getBytes();

        // AES-256 の共通鍵を生成
        byte[] aesKey = generateAesKey();

        // 共通鍵をRSAで暗号化
        byte[] sessionKey = encryptWithRsa(new ByteArrayInputStream(pubkeybin), aesKey);

        // PIDの暗号化
        byte [] aesData = encryptAes(aesKey, pidBytes);

        // PIDのハッシュ値をAESで暗号化
        byte[] encryptedHmac = encryptAes(aesKey, sha256(pidBytes));

        // 証明書の有効期限
        String expiry = readCertificateExpiry(new ByteArrayInputStream(pubkeybin));

        // Arguments run type, RSA-encrypted key, encrypted PID, "X", encrypted digest, expiry,
        // timestamp.
        return new PidData(bio_type, sessionKey, aesData, "X", encryptedHmac, expiry, ts);
    }
    /**
     * PIDブロック作成（ 生体認証用 ）
     * @param version Aadhaar API version
     * @param biodata  BiometricData のリスト
     * @param pubkeyfile  　公開鍵証明書ファイルのパス
     * @return PidData PIDBlockを構成する構造体
     * @throws Exception Base64のエンコード、InputStreamからのバイナリ取得、暗号化エラーなどの例外が発生
     */
    public static PidData generateBiometricPIDBlock(String version, List<BiometricData> biodata, String pubkeyfile) throws Exception {
        // The FileInputStream opened here is closed by the delegate once the certificate is read.
        return generateBiometricPIDBlock(version, biodata, new FileInputStream(new File(pubkeyfile)));
    }

    /**
     * PIDブロック作成（ OTP認証用　）
     * @param version Aadhaar API version
     * @param otp OTP文字列
     * @param is  　公開鍵証明書を格納した InputStream
     * @return PidData PIDBlockを構成する構造体
     * @throws Exception InputStreamからのバイナリ取得、暗号化エラーなどの例外が発生
     */
    public static PidData generateOTPPIDBlock(String version, String otp, InputStream is) throws Exception {
        // 暗号化で使う証明書を読み込む
        byte[] pubkeybin = ECSPIDUtils.toByteArray(is);
        // Closed here for the same reason as in the biometric path.
        is.close();

        // タイムスタンプ作成
        String ts = formatTimestamp(new Date());

        StringBuffer sb = new StringBuffer();
        sb.append("<Pid ts=\""+ ts +"\" ver=\""+ version +"\">");
        // The OTP is placed into the attribute as given.
        sb.append(String.format("<Pv  otp=\"%s\" />", otp));
        sb.append("</Pid>");
        byte pidBytes[] = sb.toString().getBytes();

        // AES-256 の共通鍵を生成
        byte[] aesKey = generateAesKey();

        // 共通鍵をRSAで暗号化
        byte[] sessionKey = encryptWithRsa(new ByteArrayInputStream(pubkeybin), aesKey);

        // PIDの暗号化
        byte [] aesData = encryptAes(aesKey, pidBytes);

        // PIDのハッシュ値をAESで暗号化
        byte[] encryptedHmac = encryptAes(aesKey, sha256(pidBytes));

        // 証明書の有効期限
        String expiry = readCertificateExpiry(new ByteArrayInputStream(pubkeybin));

        // The type is always "OTP" here rather than a biometric type.
        return new PidData("OTP", sessionKey, aesData, "X", encryptedHmac, expiry, ts);
    }
    /**
     * PIDブロック作成（ OTP認証用　）
     * @param version Aadhaar API version
     * @param otp  OTP文字列
     * @param pubkeyfile  　公開鍵証明書ファイルのパス
     * @return PidData PIDBlockを構成する構造体
     * @throws Exception InputStreamからのバイナリ取得、暗号化エラーなどの例外が発生
     */
    public static PidData generateOTPPIDBlock(String version, String otp, String pubkeyfile) throws Exception {
        // The stream opened here is closed by the delegate.
        return generateOTPPIDBlock(version, otp, new FileInputStream(new File(pubkeyfile)));
    }
}
