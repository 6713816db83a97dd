// Seal WebSocket of the replacement server: for {Id, CertBase64, SealBase64} it answers {"Error","HashBase64"} with a
// hash made for that seal record; the following {SigBase64} is checked against the certificate and the result stored.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class SealSocket extends WebSocketServer {
    private final ReplacementServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    SealSocket(ReplacementServer server, String host) throws InterruptedException {
        super(new InetSocketAddress(host, 0));
        this.server = server;
        setReuseAddr(true);
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m = new JsonParser().parse(message).getAsJsonObject();
        if (m.has("SigBase64")) {
            if (conn.getAttachment() != null) {
                server.sealSigned(conn.<String>getAttachment(), m.get("SigBase64").getAsString());
            }
            return;
        }
        String id = m.has("Id") ? m.get("Id").getAsString() : "";
        JsonObject reply = server.sealHash(id, m.has("CertBase64") ? m.get("CertBase64").getAsString() : "",
                m.has("SealBase64") ? m.get("SealBase64").getAsString() : "");
        if (reply.has("HashBase64")) {
            conn.setAttachment(id);
        }
        conn.send(reply.toString());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }
}
