/*
 * Runs a mobile sealing exchange over a WebSocket. createConnect connects to the static uri and,
 * once the socket opens, sends the certificate, the seal and the static ID. It then waits for the
 * server to return a document hash. On a hash reply, the hash is signed with SM3 on the device
 * held in _securecoreapi using userPin, and the signature is sent back on the same socket. All
 * state is static and shared, so uri, ID, userPin and _securecoreapi must be set, and a Listener
 * registered if results are wanted, before createConnect runs. Results and errors reach the caller
 * only through that listener.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import com.google.gson.Gson;
import com.hnca.com.securecoreapi.ResultCodes;
import com.hnca.com.securecoreapi.SecureCoreApi;
import com.orhanobut.logger.Logger;
import com.cysabex.xyztb.widget.HNCA.Encapsulation.GXHashResp;
import com.cysabex.xyztb.widget.HNCA.Encapsulation.GXSealReq;
import com.cysabex.xyztb.widget.HNCA.Encapsulation.GXSignReq;

import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.spongycastle.util.encoders.Base64;

public class Clientsocket {
    /**
     * Device used for opening, signing and closing in the hash branch of onMessage; nothing here
     * assigns it, so a caller must set it before a hash reply arrives.
     */
    public static SecureCoreApi _securecoreapi;
    /**
     * Separate instance created here; the error, pong and close paths call CloseDevice on this one
     * rather than on _securecoreapi.
     */
    private static SecureCoreApi _secureCoreApi = new SecureCoreApi();
    private static Listener mListener;
    public static WebSocketClient websocketclient;
    public static String userPin ="";
    public  static  String uri = "";
    public  static  String ID = "";
    public static void setListener( Listener listener) {
        mListener = listener;
    }

    /**
     * The handler captures certbase64 and sealbase64 and sends them only after the handshake
     * opens. The method returns as soon as connect() starts, without waiting for the socket or any
     * result. Each call replaces websocketclient, so send afterwards targets the newest
     * connection.
     */
    public static void createConnect(final String certbase64, final String sealbase64) throws Exception {
        final URI url = new URI(uri);
        final   Draft d = new Draft_6455() ;
        // Uses the RFC 6455 draft, no extra headers and a 3000 ms connect timeout.
        websocketclient = new WebSocketClient(url, d, null, 3000) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Logger.d("开始建立连接......");
                GXSealReq gxSealReq = new GXSealReq();
                gxSealReq.setId(ID);
                gxSealReq.setCertBase64(certbase64);
                System.out.println("certbase64==" +certbase64);
                gxSealReq.setSealBase64(sealbase64);
                Gson gson= new Gson();
                System.out.println("开始发送数据");
                Logger.d("开始发送数据");
                String postparams = gson.toJson(gxSealReq);
                websocketclient.send(postparams);
                System.out.println("发送完毕等待返回");
                Logger.d("发送完毕等待返回");
            }
            @Override
            public void onMessage(String message) {
                Logger.d("检测到服务器请求..." +message);
               // Empty frames are ignored without notifying the listener.
               if (message.length() > 0) {
                   Gson gson = new Gson();
                   GXHashResp hashresp = gson.fromJson(message, GXHashResp.class);
                   // The reply type is chosen by searching the raw text for HashBase64, not by the
                   // parsed fields. A reply without it is treated as a server error, and its Error
                   // text is translated by getWrongMsg.
                   if (message.indexOf("HashBase64") != -1) {
                        if (hashresp.getError().equals("OK"))
                        {
                            String pdfhash = hashresp.getHashBase64();
                            // The hash arrives Base64 encoded and is decoded to raw bytes, which
                            // are what EccSignWithSM3 signs.
                            byte[] ab = Base64.decode(pdfhash.getBytes());
                            System.out.print("开始signdata=ab=" +ab);
                            System.out.print("开始signdata=userPin=***");
                            // If opening the device fails, the handler returns without calling the
                            // listener; a failed signature closes the device and is reported.
                            ResultCodes rs = _securecoreapi.OpenDevice();
                            if (!rs.equals(ResultCodes.SUCCESS)) {
                                System.out.print("打开设备失败");
                                return;
                            }
                            ResultCodes rs1 = _securecoreapi.EccSignWithSM3(ab, userPin);
                            if (!rs1.equals(ResultCodes.SUCCESS))
                            {
                                System.out.print("EccSignWithSM3签名失败");
                                _securecoreapi.CloseDevice();
                                if (mListener != null){
                                    mListener.onErrorResult("移动证书签名失败");
                                }
                                return;
                            }
                            String signdata = _securecoreapi.getSignatureForHNCA();
                            System.out.print("开始signdata=1=" +signdata);
                            // The device is closed before the signature is sent, so each hash
                            // reply opens and closes it once.
                            _securecoreapi.CloseDevice();
                            GXSignReq signreq = new GXSignReq();
                            signreq.setSigBase64(signdata);
                            String postparams = gson.toJson(signreq);
                            Logger.d("开始发送签章签名==", postparams);
                            websocketclient.send(postparams);
                            Logger.d("发送签章签名完毕");
                            // Success is reported right after sending, without waiting for any
                            // acknowledgement from the server.
                            if (mListener != null){
                                mListener.onSuccResult("签章成功");
                            }
                        }
                        else
                        {
                            // The reply carried a hash field but its Error was not OK.
                            if (mListener != null){
                                mListener.onErrorResult("发送证书和印章失败");
                            }
                            _secureCoreApi.CloseDevice();
                        }
                   }else {
                       if (mListener != null){
                           mListener.onErrorResult(getWrongMsg(hashresp.getError()));
                       }
                       _secureCoreApi.CloseDevice();
                   }
               }
            }
            @Override
            public void onWebsocketPong(WebSocket conn, Framedata f) {
                super.onWebsocketPong(conn, f);
                Logger.d("onWebsocketPong=========");
                // Each pong from the server also closes the device.
                _secureCoreApi.CloseDevice();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                _secureCoreApi.CloseDevice();
                Logger.d("\"客户端已关闭 argo=\" + arg0 + \"arg1+\" + arg1 + arg2" );
                System.out.println("客户端已关闭 argo=" + code + "arg1+" + reason + remote);
            }
            @Override
            public void onError(Exception ex) {
                // Connection failures reach the listener here, so a refused or timed-out connect
                // is reported as a sealing-service connection failure.
                ex.printStackTrace();
                Logger.d("客户端发生错误,即将关闭!");
                _secureCoreApi.CloseDevice();
                System.out.println("客户端发生错误,即将关闭!");
                if (mListener != null){
                    mListener.onErrorResult("签章服务连接失败");
                }

            }
        };
        websocketclient.connect();
    }

    /**
     * Maps known English server error strings to Chinese text for the user. For example, "sig is
     * empty" returns the message for an empty signature value. Any unlisted string is returned
     * unchanged.
     */
    public static String getWrongMsg(String mag) {
        switch (mag)
        {
            case "Can not find the QR record in db":
                mag = "无法找到对应此二维码的数据记录";
                break;
            case "Can not find the corresponding connection":
                mag = "无法找到对应此二维码的PC连接";
                break;
            case "PC software does not return hash and timeout":
                mag = "桌面客户端未返回散列值";
                break;
            case "OK":
                mag = "操作成功";
                break;
            case "sig is empty":
                mag = "签名值为空";
                break;
            case "cert is not authorized for this product":
                mag = "此证书未获得当前请求的产品授权";
                break;
            default:
                break;
        }

        return mag;
    }
    /**
     * Sends raw text on the most recent connection; createConnect must have run first, otherwise
     * websocketclient is still null.
     */
    public static  void send(String message){
        websocketclient.send(message);
    }

    /**
     * Outcome callbacks; onSuccResult and onErrorResult receive the Chinese messages produced by
     * the handlers above.
     */
    public interface Listener {
        void onSuccResult(String msg);
        void onErrorResult(String msg);
        void onFinalResult(String msg);

    }
}
