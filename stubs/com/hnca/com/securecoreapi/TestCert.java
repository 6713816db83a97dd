// Stand-in for the HNCA mobile-certificate SDK: the one fixed TEST certificate pair (SM2, issued by a test CA), its keys and
// seal image, shared by SecureCoreApi and the replacement server (backend.ServerCrypto). Test material only, no licence key.
package com.hnca.com.securecoreapi;

import org.spongycastle.asn1.gm.GMNamedCurves;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.engines.SM2Engine;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.ParametersWithRandom;
import org.spongycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class TestCert {
    public static final String SIGN_CERT = "MIICBTCCAaugAwIBAgIGWgAAAAABMAoGCCqBHM9VAYN1MEAxCzAJBgNVBAYTAkNOMRswGQYDVQQKDBLmtYvor5Xor4HkuabkuK3l"
            + "v4MxFDASBgNVBAMMC1Rlc3QgU00yIENBMB4XDTI0MDEwMTAwMDAwMFoXDTQ0MDEwMTAwMDAwMFowgYExCzAJBgNVBAYTAkNOMRIw"
            + "EAYDVQQIDAnmsrPljZfnnIExEjAQBgNVBAcMCemDkeW3nuW4gjEkMCIGA1UECgwb5rWL6K+V5L6b5bqU5ZWG5pyJ6ZmQ5YWs5Y+4"
            + "MSQwIgYDVQQDDBvmtYvor5XkvpvlupTllYbmnInpmZDlhazlj7gwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAR5E4jQQjwaBaGU"
            + "sBcYFH0wk2+tgI+wTP7RM70OwLW40vc/ekM1eL8khN9oAlqKy4gwSSThy7mRtVp6rXLUdjJGo08wTTAOBgNVHQ8BAf8EBAMCBsAw"
            + "GQYFKlYLBw4EEAwOSlQ0MTAxMDAwMDAwMDEwIAYIKoEc0BQEAQQEFAwSOTE0MTAxMDBNQTQwMDAwMDAxMAoGCCqBHM9VAYN1A0gA"
            + "MEUCIAglWsWY4BMAHkQbGeMTLmx5q1NcJRMPaupF3tXt+0sRAiEAtd14hIaYjs+/Bxgi6+qw1lC9H2Eru3BHmiu2/L5RbQg=";
    public static final String ENC_CERT = "MIIByTCCAW6gAwIBAgIGWgAAAAACMAoGCCqBHM9VAYN1MEAxCzAJBgNVBAYTAkNOMRswGQYDVQQKDBLmtYvor5Xor4HkuabkuK3l"
            + "v4MxFDASBgNVBAMMC1Rlc3QgU00yIENBMB4XDTI0MDEwMTAwMDAwMFoXDTQ0MDEwMTAwMDAwMFowgYExCzAJBgNVBAYTAkNOMRIw"
            + "EAYDVQQIDAnmsrPljZfnnIExEjAQBgNVBAcMCemDkeW3nuW4gjEkMCIGA1UECgwb5rWL6K+V5L6b5bqU5ZWG5pyJ6ZmQ5YWs5Y+4"
            + "MSQwIgYDVQQDDBvmtYvor5XkvpvlupTllYbmnInpmZDlhazlj7gwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAQnXqRExeflIZlI"
            + "8V6ULvT9fMhFWkPzb0ckZdKMGSzZOZWwZZKPtNna8J4VCSZQ2H42QLr5kpQnCdTqDxuqVpGpoxIwEDAOBgNVHQ8BAf8EBAMCAzgw"
            + "CgYIKoEcz1UBg3UDSQAwRgIhAMzCKK5PZT5RbIXzO3mEDhIAoOED5TxNOEXf4GsIYEG4AiEAiy3Juz8Y+ZHMCtSOJtVTGeTTuaKw"
            + "WCSSOHUolo/O/7U=";
    static final String SIGN_KEY = "263181f76e6a60156ad804623acd9641aac6456f6cf5b1b78e1d9a11c1e69e31";
    private static final String ENC_KEY = "c3046d63a75452f3ea78ee0164c65695ffba38e6ed85c4ae56dcd46b5cd6c365";
    static final String SEAL_PNG = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAA5klEQVR4XtWPyw2DQBBDKYH+q0pHiXJAGp7s3fECkfIkX3b8gW37"
            + "J177/h6J/tvgUEfsWIKlK2JnC5Z0y+jv5k4wHBdsuqPdsxQyxF1xoEHU2TaGtD5iarjItH9quAG7YQ8NkozdsQdD9SdZ67UHAUcp"
            + "+ivWZw8CDioxU5E++WjgmBIzFemTjwIOOTF3YD32IOCYEjMH1mMPAo5R9FeGvuERcLSbHfqGR0Ey/GXqnxou0upumRZo/1zbGBB3"
            + "xoEBy13LwQI7oh4GkzBzaf4ES1Qh36natwQLE7HrEiwfidlH+OnYk3wA4YRsztOj7IYAAAAASUVORK5CYII=";

    private static final X9ECParameters X9 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters SM2 = new ECDomainParameters(X9.getCurve(), X9.getG(), X9.getN());

    public static ECPublicKeyParameters publicKey(String certBase64) {
        Certificate cert = Certificate.getInstance(Base64.decode(certBase64));
        byte[] q = cert.getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
        return new ECPublicKeyParameters(X9.getCurve().decodePoint(q), SM2);
    }

    static ECPrivateKeyParameters privateKey(String hex) {
        return new ECPrivateKeyParameters(new BigInteger(hex, 16), SM2);
    }

    /** SM2 public-key encryption (GM/T 0003, SM3, output C1||C2||C3) to the certificate's key. */
    public static byte[] encrypt(String certBase64, byte[] plain) throws Exception {
        SM2Engine engine = new SM2Engine();
        engine.init(true, new ParametersWithRandom(publicKey(certBase64), new SecureRandom()));
        return engine.processBlock(plain, 0, plain.length);
    }

    /** Decrypts with the test encryption key. */
    public static byte[] decrypt(byte[] cipher) throws Exception {
        SM2Engine engine = new SM2Engine();
        engine.init(false, privateKey(ENC_KEY));
        return engine.processBlock(cipher, 0, cipher.length);
    }
}
