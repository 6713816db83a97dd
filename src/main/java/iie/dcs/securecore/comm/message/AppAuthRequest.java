/*
 * Application authentication message carrying app id, secret and device id; it always sends
 * message type 1 with an empty session id.
 */
package iie.dcs.securecore.comm.message;

/**
 * 应用认证请求，换取访问令牌。
 */
public final class AppAuthRequest extends BaseMessage {
    private String appId;
    private String appSecret;
    private String deviceId;

    public AppAuthRequest(String appId, String appSecret, String deviceId) {
        super(1, "");
        this.appId = appId;
        this.appSecret = appSecret;
        this.deviceId = deviceId;
    }
}
