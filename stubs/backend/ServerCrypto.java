// Replacement server's crypto for the mobile certificate: checks the device stand-in's SM2 signatures against a certificate and
// makes/opens SM2 envelopes for the one TEST encryption certificate (com.hnca.com.securecoreapi.TestCert).
package backend;

import com.hnca.com.securecoreapi.TestCert;

import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.crypto.params.ParametersWithID;
import org.spongycastle.crypto.signers.SM2Signer;
import org.spongycastle.util.encoders.Base64;

import java.nio.charset.StandardCharsets;

public final class ServerCrypto {

    /** sigBase64: Base64 of DER SEQUENCE{r,s}, SM2 with SM3 (default user id) over data, by the certificate's key. */
    public static boolean verify(String certBase64, byte[] data, String sigBase64) {
        try {
            ASN1Sequence sig = ASN1Sequence.getInstance(Base64.decode(sigBase64));
            SM2Signer signer = new SM2Signer();
            signer.init(false, new ParametersWithID(TestCert.publicKey(certBase64), "1234567812345678".getBytes()));
            return signer.verifySignature(data, ASN1Integer.getInstance(sig.getObjectAt(0)).getValue(),
                    ASN1Integer.getInstance(sig.getObjectAt(1)).getValue());
        } catch (Exception e) {
            return false;
        }
    }

    /** Base64 of the SM2 ciphertext (C1||C2||C3) of plain under the test encryption certificate. */
    public static String envelope(byte[] plain) {
        try {
            return Base64.toBase64String(TestCert.encrypt(TestCert.ENC_CERT, plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens an envelope made by GMSM2EncryptEnvelop to the test encryption certificate (UTF-8 text); null if it does not open. */
    public static String open(String envelopeBase64) {
        try {
            return new String(TestCert.decrypt(Base64.decode(envelopeBase64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
