/*
 * Read-only holder of the app id, app secret, device id, key id and key server list; it exposes
 * only getters, and every field starts null.
 */
package iie.dcs.securecore.comm;

import java.util.List;

/**
 * 访问密钥服务器所需的认证信息和服务器列表。
 */
public class ServerAuthInfo {
    private List<ServerInfo> serverList;
    private String appID;
    private String appSecret;
    private String deviceID;
    private String keyID;

    public List<ServerInfo> getServerList() {
        return serverList;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getKeyID() {
        return keyID;
    }
}
