/*
 * Certificate request for a key id and algorithm within a session, always sent with message type
 * 33.
 */
package iie.dcs.securecore.comm.message;

/**
 * 证书请求。
 */
public final class CertRequest extends BaseMessage {
    private String keyId;
    private String algorithm;

    public CertRequest(String sessionId, String keyId, String algorithm) {
        super(33, sessionId);
        this.keyId = keyId;
        this.algorithm = algorithm;
    }
}
