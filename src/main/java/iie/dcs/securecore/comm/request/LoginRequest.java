/*
 * Session login message carrying a PIN and token id, always sent with message type 2.
 */
package iie.dcs.securecore.comm.request;

import iie.dcs.securecore.comm.message.BaseMessage;

/**
 * 会话登录请求。
 */
public final class LoginRequest extends BaseMessage {
    private String pin;
    private String tokenId;

    public LoginRequest(String sessionId, String pin, String tokenId) {
        super(2, sessionId);
        this.pin = pin;
        this.tokenId = tokenId;
    }
}
