/*
 * Key server address: an IP string and a port, exposed through getters only.
 */
package iie.dcs.securecore.comm;

/**
 * 密钥服务器地址。
 */
public class ServerInfo {
    private String ip;
    private int port;

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
