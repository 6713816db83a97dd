/*
 * Common message header: a numeric type and session id fixed at construction, plus a public token
 * field left for callers to set.
 */
package iie.dcs.securecore.comm.message;

/**
 * 请求消息的公共部分。
 */
public class BaseMessage {
    private int type;
    private String sessionId;
    public String token;

    public BaseMessage(int type, String sessionId) {
        this.type = type;
        this.sessionId = sessionId;
    }
}
