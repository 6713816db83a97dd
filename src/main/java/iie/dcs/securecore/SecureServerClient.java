/*
 * Client for a set of key servers. Each JSON request is wrapped in a length-framed packet
 * encrypted to a fixed ECC server key and sent over a short-lived TCP socket. The reply is
 * decrypted with a random key carried inside that request. The two public request methods go
 * through sendWithFailover, which moves servers with a cached token to the front, logs in where no
 * token is cached, and returns the first reply that decrypts and parses as JSON. Tokens are cached
 * per server, app and device, and a login-authorization error evicts one. The single instance
 * keeps the latest reply buffer, reply text and cipher blob in fields that no lock guards.
 */
package iie.dcs.securecore;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.comm.ServerAuthInfo;
import iie.dcs.securecore.comm.ServerInfo;
import iie.dcs.securecore.comm.message.AppAuthRequest;
import iie.dcs.securecore.comm.message.BaseMessage;
import iie.dcs.securecore.comm.message.CertRequest;
import iie.dcs.securecore.comm.message.EncryptRequest;
import iie.dcs.securecore.comm.message.IdentityMessage;
import iie.dcs.securecore.comm.request.LoginRequest;
import iie.dcs.securecore.comm.message.SignRequest;
import iie.dcs.securecore.comm.response.BaseResponse;
import iie.dcs.securecore.comm.response.CertResponse;
import iie.dcs.securecore.comm.response.EncryptResponse;
import iie.dcs.securecore.comm.response.KeyInfoResponse;
import iie.dcs.securecore.comm.response.LoginResponse;
import iie.dcs.securecore.comm.response.SignResponse;
import iie.dcs.securecore.comm.response.TokenResponse;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.utils.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class SecureServerClient {

    static {
        // Loads the native library when the class is initialized; if it cannot be loaded, the
        // class cannot be used.
        System.loadLibrary("sc-lib");
    }

    // server client settings
    private static final int protocolVersion = 1;
    /**
     * Timeouts for each reply read and for opening the connection, in milliseconds.
     */
    private static final int readTimeoutMs = 5000;
    private static final int connectTimeoutMs = 3000;
    private static final String serverTag = "SC-SVR";
    /**
     * Mapped result code for a server that refuses the token; sendWithFailover compares mapped
     * reply codes against it.
     */
    private static final int noLoginAuthCode = ResultCode.SAR_SERVERNOLOGINAUTH.value();
    // --- singleton

    private static SecureServerClient instance = null;
    /**
     * Lazily creates the single client; only this method is synchronized.
     */
    public static synchronized SecureServerClient getInstance() {
        if (null == instance) {
            instance = new SecureServerClient();
        }
        return instance;
    }

    private SecureServerClient(){
        // Every request is encrypted to this fixed public key, loaded once from its hex form.
        serverPublicKey.readFromByteArray(StringUtils.hexStringToBytes(
                "09f9df311e5421a150dd7d161e4bc5c672179fad1833fc076bb08ff356f35020" +
                        "ccea490ce26775a52dc6ea718cc1aa600aed05fbf35e084a6632f6072da9ad13"));
    }

    /**
     * Translates the server's raw status number into this library's ResultCode values; for example
     * 5 becomes SAR_SERVERNOLOGINAUTH, and any value outside 0 to 0xb becomes
     * SAR_SERVERUNKNOWNERROR. Callers apply it to the code parsed from reply JSON, so errorCode
     * then holds ResultCode values.
     */
    private static int mapErrorCode(int errorCode) {
        switch (errorCode) {
            case 0: {
                return ResultCode.SAR_OK.value(); //操作成功
            }
            case 1: {
                return ResultCode.SAR_SERVERPARAMMISSING.value(); //参数有误
            }
            case 2: {
                return ResultCode.SAR_SERVERFAILEDSPECIFIED.value(); //指定操作失败
            }
            case 3: {
                return ResultCode.SAR_SERVERITEMNOTFOUND.value(); //找不到指定的操作目标
            }
            case 4: {
                return ResultCode.SAR_SERVERNOMORESERVICE.value(); //没有剩余服务
            }
            case 5: {
                return ResultCode.SAR_SERVERNOLOGINAUTH.value(); //没有登录授权
            }
            case 6: {
                return ResultCode.SAR_SERVERDBERROR.value(); //数据库错误
            }
            case 7: {
                return ResultCode.SAR_SERVERITEMEXISTS.value(); //指定目标已存在
            }
            case 8: {
                return ResultCode.SAR_SERVERVERSIONERROR.value(); //版本错误
            }
            case 9: {
                return ResultCode.SAR_SERVEROPCODEERROR.value(); //操作码错误
            }
            case 0xa: {
                return ResultCode.SAR_SERVERKEYHANGUP.value(); //密钥被挂起
            }
            case 0xb: {
                return ResultCode.SAR_SERVERTEMPUNAVAIL.value(); //暂时不可用
            }
            default: {
                return ResultCode.SAR_SERVERUNKNOWNERROR.value(); //返回码未知
            }
        }
    }

    // instance state
    private Gson gson = new Gson();
    /**
     * Entries are added on login and removed only when a server answers that the token has no
     * login authorization; they are never checked for age.
     */
    private Map tokenCache = new HashMap(); // key = ip_port_appId_deviceId, value = token
    /**
     * Used only to check that a decrypted reply is valid JSON before it is accepted.
     */
    private JsonParser jsonParser = new JsonParser();
    /**
     * Written by verifyResponse and read straight afterwards by the caller, so two requests
     * running at once would overwrite each other's reply.
     */
    private String lastResponse = "";
    /**
     * Raw reply body from the latest complete sendRequest; verifyResponse reads it as text after
     * the native decrypt call, so that call works on this buffer in place.
     */
    private byte[] responseBytes = null;
    private ECCPublicKeyBlob serverPublicKey = new ECCPublicKeyBlob();
    /**
     * One blob is reused for every encryption.
     */
    private ECCCipherBlob cipherBlob = new ECCCipherBlob();
    /**
     * SecureRandom supplies the 16-byte reply keys placed in each request.
     */
    private Random random = new SecureRandom();

    /**
     * Opens a new connection, writes the framed request, then reads a 2-byte big-endian length
     * followed by that many bytes into responseBytes. errorCode is advanced before each stage, so
     * an exception reports the stage it hit: socket creation, send, receive or parse. Returns
     * SAR_OK only when the whole body arrived.
     */
    private int sendRequest(@NonNull String ip, int port, @NonNull byte[] request) {
        int errorCode = ResultCode.SAR_SERVERCREATESOCKETERR.value();
        lastResponse = "";
        Socket socket = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), connectTimeoutMs);
            // The read timeout applies to each read below, so a silent server ends in the catch
            // block with the stage's code.
            socket.setSoTimeout(readTimeoutMs);
            // send request
            errorCode = ResultCode.SAR_SERVERSENDERR.value();
            out = socket.getOutputStream();
            out.write(request);
            out.flush();
            // receive reply
            errorCode = ResultCode.SAR_SERVERRECVERR.value();
            in = socket.getInputStream();
            int replyLen = 2;
            byte[] replyHeader = new byte[replyLen];
            // One read must return both header bytes; a short read counts as a receive error.
            if (replyLen != in.read(replyHeader)) {
                return errorCode;
            }
            errorCode = ResultCode.SAR_SERVERPARSERESPONSEERR.value();
            // Example: header bytes 0x01 0x2C give 1*256 + 44 = 300 body bytes; a zero length is
            // rejected as a parse error.
            replyLen = (replyHeader[0] & 0xFF) * 256 + (replyHeader[1] & 0xFF);
            if (0 == replyLen) {
                return errorCode;
            } else {
                responseBytes = new byte[replyLen];
            }
            // the payload may arrive in several parts
            int received = 0;
            while (received < replyLen) {
                int count = in.read(responseBytes, received, replyLen - received);
                // End of stream before the full length leaves received short, which the check
                // below reports as a parse error.
                if (count < 0) break;
                received += count;
            }
            if (replyLen != received) {
                return errorCode;
            } else {
                errorCode = ResultCode.SAR_OK.value();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // A failure while closing replaces whatever result was reached, even SAR_OK, with
            // SAR_SERVERRELEASESOCKETERR.
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
                if (null != socket) {
                    socket.close();
                }
            } catch (Exception ex) {
                errorCode = ResultCode.SAR_SERVERRELEASESOCKETERR.value();
            }
        }
        return errorCode;
    }
    /**
     * Gets a token from one server by sending the encrypted app credentials. On a reply that
     * decrypts, it maps the server code and caches the token only on success. Transport or framing
     * failures return just the error code, with no token.
     */
    @NonNull private TokenResponse login(
            @NonNull String serverIP,
            int serverPort,
            @NonNull String appId,
            @NonNull String appSecret,
            @NonNull String deviceId){
        // pack request as json string
        AppAuthRequest request = new AppAuthRequest(appId, appSecret, deviceId);
        String payloadJson = new Gson().toJson(request, AppAuthRequest.class);
        TokenResponse tokenResponse = new TokenResponse();

        // encrypt json request
        byte[] requestBytes;
        // encryptRequest refills this array with new random bytes before embedding it, so the
        // bytes that later decrypt the reply are the ones it wrote.
        byte[] kdfInput = new byte[16];
        random.nextBytes(kdfInput);
        requestBytes = encryptRequest(payloadJson, kdfInput);
        if(null == requestBytes){
            tokenResponse.errorCode = ResultCode.SAR_SERVERMAKEREQUESTERR.value();
            return tokenResponse;
        }

        // send request and read response
        int ret;
        if (ResultCode.SAR_OK.value() != (ret = sendRequest(serverIP, serverPort, requestBytes))) {
            tokenResponse.errorCode = ret;
            return tokenResponse;
        }

        // decrypt response
        if (verifyResponse(responseBytes, kdfInput)) {
            // The errorCode parsed here is the raw server number, which is why it is mapped on the
            // next line.
            tokenResponse = new Gson().fromJson(lastResponse, TokenResponse.class);
            tokenResponse.errorCode = mapErrorCode(tokenResponse.errorCode);
            // zero means success
            if (ResultCode.SAR_OK.value() == tokenResponse.errorCode){
                String cacheKey = buildCacheKey(serverIP, serverPort, appId, deviceId);
                cacheToken(cacheKey, tokenResponse.token);
            }
        } else {
            tokenResponse.errorCode = ResultCode.SAR_SERVERPARSERESPONSEERR.value();
        }
        return tokenResponse;
    }
    /**
     * Each request builder names the key ID and leaves the token empty for sendWithFailover to
     * fill in.
     */
    @NonNull private LoginResponse requestSession(
            @NonNull ServerAuthInfo auth, @NonNull String pin, @NonNull String tokenId) {
        LoginRequest request = new LoginRequest("'", pin, tokenId);
        return (LoginResponse) sendWithFailover(auth, request, new LoginResponse());
    }
    @NonNull private KeyInfoResponse requestKeyInfo(@NonNull ServerAuthInfo auth) {
        // The boolean is false here and true in requestKeyInfoRefresh, the only difference between
        // the two.
        IdentityMessage request = new IdentityMessage("", auth.getKeyID(), false);
        return (KeyInfoResponse) sendWithFailover(auth, request, new KeyInfoResponse());
    }
    private KeyInfoResponse requestKeyInfoRefresh(@NonNull ServerAuthInfo auth) {
        IdentityMessage request = new IdentityMessage("", auth.getKeyID(), true);
        return (KeyInfoResponse)sendWithFailover(auth, request, new KeyInfoResponse());
    }
    @NonNull private CertResponse requestCertificate(@NonNull ServerAuthInfo auth, @NonNull String algorithm) {
        CertRequest request = new CertRequest("", auth.getKeyID(), algorithm);
        return (CertResponse)sendWithFailover(auth, request, new CertResponse());
    }
    /**
     * The returned object's errorCode is a mapped ResultCode; on failure the other fields keep
     * whatever the empty response held.
     */
    @NonNull public final EncryptResponse requestEncryption(@NonNull ServerAuthInfo auth, @NonNull String plainText) {
        EncryptRequest request = new EncryptRequest("", auth.getKeyID(), plainText);
        return (EncryptResponse)sendWithFailover(auth, request, new EncryptResponse());
    }
    @NonNull public final SignResponse requestSignature(@NonNull ServerAuthInfo auth, @NonNull String message) {
        SignRequest request = new SignRequest("", auth.getKeyID(), message);
        return (SignResponse)sendWithFailover(auth, request, new SignResponse());
    }

    // token cache
    private String getCachedToken(String key){
        // An empty string, not null, means no token; every caller tests against "".
        if (tokenCache.containsKey(key)) return (String) tokenCache.get(key);
        return "";
    }
    /**
     * Example: host h, port 80, app a, device d give the key h_80_a_d.
     */
    private static String buildCacheKey(String host, int port, String appId, String deviceId){
        return String.format("%s_%d_%s_%s", host, port, appId, deviceId);
    }
    private void cacheToken(String key, String token){
        tokenCache.put(key, token);
    }

    // request message utils
    private boolean verifyResponse(@NonNull byte[] response, @NonNull byte[] kdfInput) {
        boolean verified = false;
        if (null != response) {
            if (ResultCode.SAR_OK.value() == CoreLib.getInstance().SM3KDFDecrypt(response, kdfInput, 1)) {
                String jsonStr = new String(response);
                try {
                    jsonParser.parse(jsonStr);
                    lastResponse = jsonStr;
                    verified = true;
                } catch (Exception ex) {
                    return false;
                }
            }
        }
        return verified;
    }
    /**
     * Builds the wire packet. A plaintext of 4 timestamp bytes, the 16-byte reply key and the
     * UTF-8 payload is ECC-encrypted to the server key, then placed after a 2-byte big-endian
     * length and a zero byte. It overwrites kdfInput with new random bytes, which the caller must
     * keep to decrypt the reply. Returns null when the packet would exceed 0xFFFF bytes or when
     * encryption fails.
     */
    private byte[] encryptRequest(@NonNull String payloadInJson, @NonNull byte[] kdfInput) {
        byte[] bytes = payloadInJson.getBytes(Charset.forName("UTF-8"));
        // framed request length: payload plus fixed overhead
        int requestLen = bytes.length + 120;
        if (requestLen > 0xFFFF) {
            return null;
        }
        byte[] plain = new byte[bytes.length + 20]; // buffer for plain text (timestamp + key + payload)

        byte[] pad = new byte[4]; // time stamp, 4 bytes
        // Only the low 32 bits of the millisecond time are kept, most significant byte first.
        long t = (new Date()).getTime();
        pad[0] = (byte) (t >> 24);
        pad[1] = (byte) (t >> 16);
        pad[2] = (byte) (t >> 8);
        pad[3] = (byte) t;
        // random key, later used to decrypt the reply
        random.nextBytes(kdfInput);
        System.arraycopy(pad, 0, plain, 0, pad.length);
        System.arraycopy(kdfInput, 0, plain, pad.length, 16);
        // append payload
        System.arraycopy(bytes, 0, plain, 20, bytes.length);
        // encrypt with public_key
        if (ResultCode.SAR_OK.value() != CoreLib.getInstance().ExtECCEncrypt(serverPublicKey, plain, cipherBlob)) {
            return null;
        }
        byte[] cipher = cipherBlob.toByteArray();
        byte[] result = new byte[requestLen];
        // The length field counts the bytes after itself, so 2 is subtracted: for a 320-byte
        // packet the header is 0x01 0x3E, that is 318.
        requestLen -= 2;
        result[0] = (byte) (requestLen >> 8);
        result[1] = (byte) requestLen;
        result[2] = 0;
        // The blob is copied after the three header bytes; any bytes past it stay zero.
        System.arraycopy(cipher, 0, result, 3, cipher.length);
        return result;
    }
    /**
     * Reorders the auth object's own server list in place so entries with a cached token move to
     * the front, and returns false for a null or empty list. Moving entry i to index 0 shifts the
     * earlier entries down one place, so each entry is still checked once. Example: [A,B,C] with B
     * and C cached becomes [B,A,C], then [C,B,A].
     */
    private boolean sortServerList(@NonNull ServerAuthInfo auth) {
        List servers = auth.getServerList();
        if (servers == null || servers.size() == 0) {
            return false;
        }
        String appId = auth.getAppID();
        String fp = auth.getDeviceID();
        for (int i = 0; i < servers.size(); i++) {
            ServerInfo si = (ServerInfo) servers.get(i);
            String ip = si.getIP();
            int port = si.getPort();
            String cacheKey = buildCacheKey(si.getIP(), si.getPort(), appId, fp);
            if (!"".equals(getCachedToken(cacheKey)))
                if (i > 0) {
                    servers.remove(i);
                    servers.add(0, si);
                }
        }
        return true;
    }
    /**
     * Sorts the servers, then tries each in turn. For each one it makes sure a token exists
     * (logging in if needed), attaches the token, encrypts, sends, and returns the first reply
     * that decrypts to JSON. Servers that fail at login, encryption, transport or decryption are
     * skipped, and if none answers, errorCode is SAR_SERVERNOTAVAILABLE. A decrypted reply
     * carrying a server error is returned, not retried on the next server.
     */
    final BaseResponse sendWithFailover(@NonNull ServerAuthInfo auth,
                                           @NonNull BaseMessage request, @NonNull BaseResponse response) {
        if (!sortServerList(auth)) {
            response.errorCode = ResultCode.SAR_SERVERLISTEMPTY.value();
            return response;
        }
        List servers = auth.getServerList();
        String appId = auth.getAppID();
        String secretKey = auth.getAppSecret();
        String fp = auth.getDeviceID();
        byte[] replyKey = new byte[16];
        // encryptRequest refills replyKey with new bytes on every attempt, so this first fill is
        // always replaced before use.
        this.random.nextBytes(replyKey);
        // try servers one by one
        for (int i = 0; i < servers.size(); i++) {
            ServerInfo si = (ServerInfo) servers.get(i);
            String ip = si.getIP();
            int port = si.getPort();
            // has auth token? if not, authorize
            if (!ensureAuthorized(ip, port, appId, secretKey, fp)) {
                continue;
            } else {
                // Read from the cache after ensureAuthorized, which may have just stored it
                // through login.
                request.token = getCachedToken(buildCacheKey(ip, port, appId, fp));
                String payLoadJson = gson.toJson(request, request.getClass());
                byte[] bytes = encryptRequest(payLoadJson, replyKey);
                if (null == bytes) continue;
                int replyRet;
                if (ResultCode.SAR_OK.value() != (replyRet = sendRequest(ip, port, bytes))) {
                    continue;
                }
                if (verifyResponse(responseBytes, replyKey)) {
                    // Creates a new object of the caller's response class, so callers must use the
                    // returned object rather than the one they passed in.
                    response = gson.fromJson(lastResponse, response.getClass());
                    response.errorCode = mapErrorCode(response.errorCode);
                    // the server no longer takes the cached token: drop it, so the next request logs in again
                    if (noLoginAuthCode == response.errorCode) {
                        tokenCache.remove(buildCacheKey(ip, port, appId, fp));
                    }
                    return response;
                }
            }
        }
        response.errorCode = ResultCode.SAR_SERVERNOTAVAILABLE.value();
        return response;
    }

    /**
     * Returns true at once when a token is cached for this server, app and device, without
     * checking that token with the server. Otherwise it logs in and reports whether that
     * succeeded; a successful login also caches the new token.
     */
    private boolean ensureAuthorized(@NonNull String ip, int port, @NonNull String appId, @NonNull String secretKey, @NonNull String deviceId) {
        String cacheKey = buildCacheKey(ip, port, appId, deviceId);
        String token = getCachedToken(cacheKey);
        if (!"".equals(token)) {
            return true;
        }
        return (ResultCode.SAR_OK.value() == login(ip, port, appId, secretKey, deviceId).errorCode);
    }
}
