// Stand-in for the native sc-lib behind iie.dcs.securecore (JNI bridge, not available): the calls the Java side makes, done
// with spongycastle (SM2 encryption, SM3 KDF keystream).
package iie.dcs.securecore;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.data.ResultCode;

import org.spongycastle.asn1.gm.GMNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.digests.SM3Digest;
import org.spongycastle.crypto.engines.SM2Engine;
import org.spongycastle.crypto.params.ECDomainParameters;
import org.spongycastle.crypto.params.ECPublicKeyParameters;
import org.spongycastle.crypto.params.ParametersWithRandom;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

public class CoreLib {
    private static final CoreLib instance = new CoreLib();

    public static CoreLib getInstance() {
        return instance;
    }

    /** No native handles exist here, so there is nothing to release. */
    public int CloseHandle(int type, int handle) {
        return ResultCode.SAR_OK.value();
    }

    /** SM2-encrypts plain to the key; the blob gets C1 (X, Y), C3 (HASH) and C2 (Cipher). */
    public int ExtECCEncrypt(ECCPublicKeyBlob key, byte[] plain, ECCCipherBlob out) {
        try {
            X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN());
            ECPublicKeyParameters pub = new ECPublicKeyParameters(x9.getCurve().createPoint(
                    new BigInteger(1, key.XCoordinate), new BigInteger(1, key.YCoordinate)), domain);
            SM2Engine engine = new SM2Engine();
            engine.init(true, new ParametersWithRandom(pub, new SecureRandom()));
            byte[] c = engine.processBlock(plain, 0, plain.length); // 04 || X || Y || C2 || C3
            out.XCoordinate = Arrays.copyOfRange(c, 1, 33);
            out.YCoordinate = Arrays.copyOfRange(c, 33, 65);
            out.Cipher = Arrays.copyOfRange(c, 65, c.length - 32);
            out.HASH = Arrays.copyOfRange(c, c.length - 32, c.length);
            return ResultCode.SAR_OK.value();
        } catch (Exception e) {
            return ResultCode.SAR_FAIL.value();
        }
    }

    /** XORs data in place with the SM3 KDF keystream of key: SM3(key || counter), counter from start, 32-bit big-endian. */
    public int SM3KDFDecrypt(byte[] data, byte[] key, int start) {
        SM3Digest sm3 = new SM3Digest();
        byte[] block = new byte[32];
        for (int i = 0, ct = start; i < data.length; i += 32, ct++) {
            sm3.update(key, 0, key.length);
            sm3.update(new byte[]{(byte) (ct >> 24), (byte) (ct >> 16), (byte) (ct >> 8), (byte) ct}, 0, 4);
            sm3.doFinal(block, 0);
            for (int j = 0; j < 32 && i + j < data.length; j++) {
                data[i + j] ^= block[j];
            }
        }
        return ResultCode.SAR_OK.value();
    }
}
