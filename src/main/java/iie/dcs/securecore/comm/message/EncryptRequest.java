/*
 * Asks for plainText to be encrypted with a key id within a session, under fixed message type 36.
 */
package iie.dcs.securecore.comm.message;

/**
 * 加密请求。
 */
public final class EncryptRequest extends BaseMessage {
    private String keyId;
    private String plainText;

    public EncryptRequest(String sessionId, String keyId, String plainText) {
        super(36, sessionId);
        this.keyId = keyId;
        this.plainText = plainText;
    }
}
