/*
 * Asks for message to be signed with a key id within a session, under fixed message type 37.
 */
package iie.dcs.securecore.comm.message;

/**
 * 签名请求。
 */
public final class SignRequest extends BaseMessage {
    private String keyId;
    private String message;

    public SignRequest(String sessionId, String keyId, String message) {
        super(37, sessionId);
        this.keyId = keyId;
        this.message = message;
    }
}
