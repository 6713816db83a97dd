// Replacement for the platform's backend, which can't be had: serves the app's REST paths (/appsrv/...) in the
// {"state","text","data"} envelope from an in-memory store seeded from seed.json, the files the app downloads, and
// (through SealSocket) the seal WebSocket of the QR seal job.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1String;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.crypto.digests.SM3Digest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;

public class ReplacementServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern DAY = Pattern.compile("@([+-]\\d+)d(\\d{4})");
    private static final String[] PROJECT = {"xmid", "xmmc", "xmlx", "xmbh", "xmjbr", "cgfs", "xmly", "kbsj", "bmjzsj",
            "lxdh", "xmzt", "sfzgys"};
    private static final String[] BMGYS = {"bmid", "gys", "gyslxr", "gyslxdh", "email", "cz", "zt", "shyj", "shsj",
            "tjsj", "pslb"};
    private static final String[] TASK = {"rwid", "xmly", "hjid", "hjbs", "rwlb", "ywbh", "lcclmc", "hjmc", "rwcjsj"};
    private static final String[] XMLX = {"", "货物", "工程", "服务"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final KeyPair rsa;
    private final String publicKey;
    private int seq = 1000;
    private HttpServer http;
    private ExecutorService pool;
    private SealSocket seal;

    private ReplacementServer() throws Exception {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/backend/seed.json")) {
            db = dates(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        for (JsonObject f : (Iterable<JsonObject>) all("files")::iterator) {
            files.put(s(f, "path"), f.has("b64") ? Base64.getDecoder().decode(s(f, "b64"))
                    : s(f, "text").getBytes(StandardCharsets.UTF_8));
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        rsa = g.generateKeyPair();
        // Base64 of the key's Base64 text (216 chars for 1024 bits, so the outer text has no '/' or '=').
        String inner = Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
        publicKey = Base64.getEncoder().encodeToString(inner.getBytes(StandardCharsets.US_ASCII));
    }

    public static ReplacementServer start(String host, int port) {
        try {
            ReplacementServer s = new ReplacementServer();
            s.http = HttpServer.create(new InetSocketAddress(host, port), 0);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.start();
            s.seal = new SealSocket(s, host);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start("127.0.0.1", Integer.getInteger("xyztb.port", 8585)).origin());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public int sealPort() {
        return seal.getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            seal.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the seal QR code for seal record id (shown by the PC side, scanned by the app). */
    public synchronized String sealQr(String id) {
        JsonObject r = find("seals", "Id", id);
        JsonObject qr = new JsonObject();
        qr.addProperty("MainKey", s(r, "MainKey"));
        qr.addProperty("Id", id);
        qr.addProperty("Server", "http://127.0.0.1:" + sealPort() + "/seal");
        return qr.toString();
    }

    /** Outcome stored on seal record id: "OK" when the signature checked, else the failure; "" before. */
    public synchronized String sealResult(String id) {
        return s(find("seals", "Id", id), "result");
    }

    /** Account id a QR code key was confirmed for through updateRetmsg ("" before), as the PC side sees it. */
    public synchronized String qrUser(String key) {
        return s(find("qr", "key", key), "userid");
    }

    synchronized JsonObject sealHash(String id, String cert, String sealPng) {
        JsonObject r = find("seals", "Id", id);
        JsonObject reply = new JsonObject();
        if (r == null) {
            reply.addProperty("Error", "Can not find the QR record in db");
        } else if (find("accounts", "keyid", certId(cert)) == null) {
            reply.addProperty("Error", "cert is not authorized for this product");
        } else {
            SM3Digest d = new SM3Digest();
            byte[] b = (s(r, "nr") + sealPng).getBytes(StandardCharsets.UTF_8);
            d.update(b, 0, b.length);
            byte[] hash = new byte[32];
            d.doFinal(hash, 0);
            r.addProperty("hash", Base64.getEncoder().encodeToString(hash));
            r.addProperty("cert", cert);
            r.addProperty("seal", sealPng);
            reply.addProperty("Error", "OK");
            reply.addProperty("HashBase64", s(r, "hash"));
        }
        return reply;
    }

    synchronized void sealSigned(String id, String sig) {
        JsonObject r = find("seals", "Id", id);
        boolean ok = !sig.isEmpty() && ServerCrypto.verify(s(r, "cert"), Base64.getDecoder().decode(s(r, "hash")), sig);
        r.addProperty("result", sig.isEmpty() ? "sig is empty" : ok ? "OK" : "sig is invalid");
        r.addProperty("qzsj", now());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            byte[] file;
            JsonObject res;
            synchronized (this) {
                file = files.get(path);
                if (path.equals("/appsrv/pub/download.json")) {
                    String q = ex.getRequestURI().getQuery();
                    JsonObject fj = find("attachments", "id", q == null ? "" : q.replaceFirst("^id=", ""));
                    file = fj == null ? null : files.get(s(fj, "path"));
                    if (file == null) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                res = file != null ? null : route(path.replaceFirst("^/appsrv/", ""), ex, body);
            }
            if (file != null) {
                send(ex, 200, type(path), file);
            } else {
                send(ex, res == null ? 404 : 200, "application/json;charset=UTF-8",
                        gson.toJson(res == null ? fail("接口不存在") : res).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static String type(String path) {
        return path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    private JsonObject route(String p, HttpExchange ex, byte[] body) {
        try {
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            List<Part> parts = ct != null && ct.startsWith("multipart/") ? multipart(ct, body) : new ArrayList<>();
            JsonObject q = parts.isEmpty() ? json(new String(body, StandardCharsets.UTF_8)) : new JsonObject();
            if (q == null) {
                return fail("请求参数错误");
            }
            if (p.startsWith("app/msg/updatemsg/")) {
                return readMsg(p.substring(18).replace(".json", ""));
            }
            if (p.startsWith("app/msg/updateallmsg/")) {
                return readAllMsg(p.substring(21).replace(".json", ""));
            }
            switch (p) {
                case "app/login/applogin.json": return applogin(q);
                case "app/login/mobileLogin.json": return mobileLogin(q);
                case "app/login/ydzslogin.json": return ydzslogin(q);
                case "appsrv/zc/getsjhyzm.json": return smsCode(q);
                case "appsrv/pub/uploadFileAtt.json": return upload(parts);
                case "appsrv/zc/sendzc.json": return register(q);
                case "appsrv/pub/getKeyid.json": return keyid(q);
                case "/hnca/getUnlockCode.json": return unlockCode(q);
                case "/hnca/certUnlock.json": return certUnlock(q);
                case "appsrv/pub/getcgfs.json": return ok("查询成功", db.get("cgfs"));
                case "appsrv/pub/getAppggList.json": return banners(ex.getRequestHeaders().getFirst("Host"));
                case "appsrv/pub/getjrjyxmlist.json": return today();
                case "appsrv/download/android/gys/app.json": return ok("查询成功", db.get("version"));
                case "app/qrcode/scan.json": return scan(q);
                case "app/qrcode/updateRetmsg.json": return retmsg(q);
                case "app/gys/getGysMm.json": return gysMm(q);
                case "app/gys/saveGysJmxx.json": return saveJmxx(q);
                case "app/gys/getwdxmlist.json": return myProjects(q);
                case "app/gys/getlxrlist.json": return contacts(q);
                case "app/gys/sendbmlblist.json": return openProjects(q);
                case "app/gys/getbmfblist.json": return openSections(q);
                case "app/gys/sendbmxx.json": return enroll(parts);
                case "app/gys/getbmgyslist.json": return listOf(regs(q).filter(b -> s(b, "gysbh").equals(s(q, "gysbh"))), q, BMGYS);
                case "app/xmph/getbmgyslist.json": return listOf(regs(q), q, BMGYS);
                case "app/gys/getybmxmlist.json": return enrolledProjects(q);
                case "app/gys/getybmfblist.json": return enrolledSections(q);
                case "app/gys/getxmfblist.json": return quoteSections(q);
                case "app/gys/getckbjlist.json": return quotePage(q);
                case "app/gys/senddxbj.json": return saveQuotePage(q);
                case "app/gys/getckhzbjlist.json": return quoteSummary(q);
                case "app/gys/sendbj.json": return submitQuote(q);
                case "app/gys/getckbjlslist.json": return quoteHistory(q);
                case "app/gys/getfyjnlist.json": return fees(q);
                case "app/gys/payAction.json": return pay(q);
                case "app/gys/queryAction.json": return payState(q);
                case "app/msg/msglist.json": return messages(q);
                case "app/msg/msgcount.json": return ok("查询成功", new JsonPrimitive(String.valueOf(
                        all("messages").filter(m -> s(m, "jsr").equals(s(q, "jsr")) && s(m, "status").equals("0")).count())));
                case "app/xmph/getxmsplist.json": return listOf(tasks(q, "0"), q, TASK);
                case "app/xmph/checkrwslzt.json": return taskState(q);
                case "app/xmph/sendxmspyj.json": return approveTask(q);
                case "app/xmph/getsplslist.json": return doneTasks(q);
                case "app/xmph/getlzrzlist.json": return taskLog(q);
                case "app/xmph/getxmfjList.json": return attachments(q);
                case "app/xmph/getspxmxx.json": return projectHtml(q);
                case "app/xmph/getxmspfbxxlist.json": return feeSections(q);
                case "app/xmph/execxmspfy.json": return saveFeeSections(q);
                case "app/wf/cyylist.json": return phrases(q);
                case "app/xmph/getbmsplist.json": return approverProjects(q, true);
                case "app/xmph/getbmsplslist.json": return approverProjects(q, false);
                case "app/xmph/getbmxmfblist.json": return regSections(q);
                case "app/xmph/sendbmtjsh.json": return review(q);
                default: return null;
            }
        } catch (RuntimeException e) {
            return fail("请求参数错误");
        }
    }

    // ---------------------------------------------------------------- login, SMS, registration

    private JsonObject applogin(JsonObject q) {
        JsonObject acc = account(s(q, "phone"));
        if (acc == null || !s(acc, "mm").equals(s(q, "password"))) {
            return fail("用户名或密码错误");
        }
        return loginData(acc);
    }

    private JsonObject mobileLogin(JsonObject q) {
        String phone = s(q, "phone");
        if (!s(q, "password").equals(smsCodes.get(phone))) {
            return fail("短信验证码错误");
        }
        JsonObject acc = find("accounts", "sjh", phone);
        if (acc == null) {
            return fail("该手机号未注册");
        }
        smsCodes.remove(phone);
        return loginData(acc);
    }

    private JsonObject ydzslogin(JsonObject q) {
        String cert = s(q, "cert");
        if (!ServerCrypto.verify(cert, s(q, "sourcedata").getBytes(StandardCharsets.UTF_8), s(q, "signdata"))) {
            return fail("证书签名验证失败");
        }
        JsonObject acc = find("accounts", "keyid", certId(cert));
        if (acc == null || !s(q, "keyid").isEmpty() && !s(q, "keyid").equals(s(acc, "keyid"))) {
            return fail("该证书未绑定账号");
        }
        return loginData(acc);
    }

    private JsonObject loginData(JsonObject acc) {
        JsonObject d = new JsonObject();
        d.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        for (String k : new String[]{"id", "ryjs", "name", "zzmc"}) {
            d.addProperty(k, s(acc, k));
        }
        d.addProperty("publicKey", publicKey);
        // Menu array text in single quotes between two empty names: LoginPresenter's lenient re-read of the map text
        // keeps it one string; in hncaPresenter's as-is string the end tokens carry the quotes and match no menu.
        StringBuilder m = new StringBuilder("'[\"\"");
        for (JsonElement e : db.getAsJsonObject("menus").getAsJsonArray(s(acc, "ryjs"))) {
            m.append(",\"").append(e.getAsString()).append('"');
        }
        d.addProperty("jscd", m.append(",\"\"]'").toString());
        if (s(acc, "ryjs").equals("0")) {
            d.addProperty("jc_gys_id", s(acc, "jc_gys_id"));
        }
        return ok("登录成功", d);
    }

    private JsonObject smsCode(JsonObject q) {
        String sjh = s(q, "sjh");
        if (!sjh.matches("1\\d{10}")) {
            return fail("手机号码格式不正确");
        }
        String code = code();
        smsCodes.put(sjh, code);
        return ok("验证码已发送", new JsonPrimitive(code));
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private JsonObject upload(List<Part> parts) {
        Part p = part(parts, "uploadedfile");
        if (p == null || p.data.length == 0) {
            return fail("请选择上传文件");
        }
        return ok("上传成功", new JsonPrimitive(s(saveFile(p, "ZJZP", null), "id")));
    }

    private JsonObject register(JsonObject q) {
        String sjh = s(q, "sjh");
        if (s(q, "ztmc").isEmpty() || s(q, "lxr").isEmpty() || s(q, "shxydm").length() != 18
                || s(q, "mm").length() < 6 || s(q, "mm").length() > 16) {
            return fail("注册信息不完整");
        }
        if (!s(q, "sjyzm").equals(smsCodes.get(sjh))) {
            return fail("短信验证码错误");
        }
        if (account(sjh) != null) {
            return fail("该手机号已注册");
        }
        if (find("attachments", "id", s(q, "zjzp")) == null) {
            return fail("请上传证件照片");
        }
        smsCodes.remove(sjh);
        JsonObject acc = new JsonObject();
        String n = String.valueOf(++seq);
        acc.addProperty("id", "U" + n);
        acc.addProperty("zh", sjh);
        acc.addProperty("mm", s(q, "mm"));
        acc.addProperty("sjh", sjh);
        acc.addProperty("name", s(q, "lxr"));
        acc.addProperty("zzmc", s(q, "ztmc"));
        acc.addProperty("ryjs", "0");
        acc.addProperty("jc_gys_id", "G" + n);
        acc.addProperty("shxydm", s(q, "shxydm"));
        acc.addProperty("zjzp", s(q, "zjzp"));
        db.getAsJsonArray("accounts").add(acc);
        return ok("注册成功", new JsonPrimitive("U" + n));
    }

    private JsonObject keyid(JsonObject q) {
        JsonObject acc = find("accounts", "xzm", s(q, "xzm"));
        return acc == null ? fail("下载码无效") : ok("查询成功", new JsonPrimitive(s(acc, "keyid")));
    }

    /** The CA's PIN unlock (SDK stand-in's endpoints): a code for the certificate sent by SMS to a certificate holder's phone. */
    private JsonObject unlockCode(JsonObject q) {
        JsonObject r = new JsonObject();
        boolean holder = all("accounts").anyMatch(a -> s(a, "sjh").equals(s(q, "phone")) && !s(a, "keyid").isEmpty());
        r.addProperty("code", holder && !s(q, "sn").isEmpty() ? 0 : 1);
        if (holder && !s(q, "sn").isEmpty()) {
            String code = code();
            smsCodes.put(s(q, "sn") + "/" + s(q, "phone"), code);
            r.addProperty("sms", "您的移动证书解锁验证码为" + code);
        }
        return r;
    }

    private JsonObject certUnlock(JsonObject q) {
        String key = s(q, "sn") + "/" + s(q, "phone");
        boolean ok = !s(q, "code").isEmpty() && s(q, "code").equals(smsCodes.get(key));
        if (ok) {
            smsCodes.remove(key);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", ok ? 0 : 1);
        return r;
    }

    // ---------------------------------------------------------------- home

    private JsonObject banners(String host) {
        JsonArray a = new JsonArray();
        for (JsonObject b : (Iterable<JsonObject>) all("banners")::iterator) {
            JsonObject o = new JsonObject();
            o.addProperty("tplj", "http://" + host + s(b, "tplj"));
            a.add(o);
        }
        return ok("查询成功", new JsonPrimitive(a.toString()));
    }

    private JsonObject today() {
        String day = now().substring(0, 8);
        JsonArray a = new JsonArray();
        all("projects").filter(x -> s(x, "kbsj").startsWith(day)).forEach(x -> {
            JsonObject o = pick(x, "xmmc", "xmbh", "kbsj", "kbdd", "sfzgys");
            o.addProperty("xmzt", s(x, "xmzt"));
            a.add(o);
        });
        return ok(a.size() == 0 ? "今日无交易项目" : "查询成功", a);
    }

    // ---------------------------------------------------------------- QR jobs

    private JsonObject scan(JsonObject q) {
        JsonObject r = find("qr", "key", s(q, "gg_smjl_key"));
        if (r == null || r.has("retmsg")) {
            return fail("二维码已失效");
        }
        return ok("扫描成功", new JsonPrimitive(r.get("body").toString()));
    }

    private JsonObject retmsg(JsonObject q) {
        JsonObject m = json(s(q, "gg_smjl_retmsg"));
        if (m == null || m.entrySet().isEmpty()) {
            return fail("回传数据为空");
        }
        JsonObject r = find("qr", "key", s(q, "gg_smjl_key"));
        if (r == null || r.has("retmsg")) {
            return fail("二维码已失效");
        }
        String type = s(r.getAsJsonObject("body"), "type");
        JsonObject acc = null;
        if (type.equals("encode") && m.has("jmqmdatas")) {
            for (JsonElement e : m.getAsJsonObject("jmqmdatas").getAsJsonArray("data")) {
                JsonObject i = e.getAsJsonObject();
                boolean good = s(i, "bz").equals("1")
                        ? ServerCrypto.verify(s(m, "qmzs"), s(i, "nr").getBytes(StandardCharsets.UTF_8), s(i, "jg"))
                        : s(i, "nr").equals(ServerCrypto.open(s(i, "jg")));
                if (!good) {
                    return fail("加密签名数据验证失败");
                }
            }
            acc = find("accounts", "keyid", certId(s(m, "qmzs")));
        } else if (type.equals("login") && s(m, "type").equals("android")) {
            JsonObject lr = json(rsaOpen(s(m, "msg")));
            acc = lr == null ? null : account(s(lr, "name"));
            if (acc == null || !s(acc, "mm").equals(s(lr, "password"))) {
                return fail("用户名或密码错误");
            }
        } else if (type.equals("login") && m.has("cert")) {
            if (!ServerCrypto.verify(s(m, "cert"), s(m, "sourcedata").getBytes(StandardCharsets.UTF_8), s(m, "signdata"))) {
                return fail("证书签名验证失败");
            }
            acc = find("accounts", "keyid", certId(s(m, "cert")));
        }
        if (acc == null) {
            return fail("回传数据验证失败");
        }
        r.addProperty("retmsg", s(q, "gg_smjl_retmsg"));
        r.addProperty("userid", s(acc, "id"));
        r.addProperty("hfsj", now());
        return ok("确认成功", null);
    }

    private String rsaOpen(String b64) {
        try {
            byte[] c = Base64.getMimeDecoder().decode(b64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < c.length; i += 128) {
                Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                ci.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                out.write(ci.doFinal(c, i, Math.min(128, c.length - i)));
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private JsonObject gysMm(JsonObject q) {
        JsonObject x = find("projects", "xmbh", s(q, "xmbh"));
        if (x == null) {
            return fail("项目不存在");
        }
        if (all("registrations").noneMatch(b -> s(b, "xmid").equals(s(x, "xmid")) && s(b, "gysbh").equals(s(q, "jc_gys_id")))) {
            return fail("未报名该项目");
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", "SUCCESS");
        d.addProperty("msg", ServerCrypto.envelope(s(x, "gysmm").getBytes(StandardCharsets.UTF_8)));
        return ok("查询成功", new JsonPrimitive(d.toString()));
    }

    private JsonObject saveJmxx(JsonObject q) {
        JsonObject x = find("projects", "xmbh", s(q, "xmbh"));
        if (x == null || !s(x, "gysmm").equals(s(q, "gyskm"))) {
            return fail("解密失败，密钥不一致");
        }
        JsonObject j = pick(q, "jc_gys_id", "xmbh");
        j.addProperty("jmsj", now());
        table("decrypts").add(j);
        return ok("解密成功", null);
    }

    // ---------------------------------------------------------------- supplier: projects and registration

    private JsonObject myProjects(JsonObject q) {
        return listOf(all("projects").filter(x -> all("registrations").anyMatch(b -> s(b, "xmid").equals(s(x, "xmid"))
                && s(b, "gysbh").equals(s(q, "jc_gys_id")) && s(b, "zt").equals("1"))), q, PROJECT);
    }

    private JsonObject contacts(JsonObject q) {
        JsonArray a = new JsonArray();
        all("lxr").filter(l -> s(l, "czy_id").equals(s(q, "czy_id")))
                .forEach(l -> a.add(pick(l, "lxr", "lxrsjh", "dzyx", "bgdh", "cz")));
        return ok("查询成功", a);
    }

    private JsonObject openProjects(JsonObject q) {
        String cgfs = s(q, "cgfs");
        return listOf(all("projects").filter(x -> (cgfs.isEmpty() || cgfs.equals("all") || s(x, "cgfs").equals(cgfs))
                && s(x, "xmmc").contains(s(q, "xmmc")) && s(x, "xmbh").contains(s(q, "xmbh"))), q,
                "xmid", "xmly", "xmmc", "xmbh", "xmlx", "kbsj", "bmjzsj", "xmjbr", "lxdh", "yqhdz");
    }

    private JsonObject openSections(JsonObject q) {
        return listOf(all("sections").filter(f -> s(f, "xmid").equals(s(q, "xmid"))
                && enrolled(s(q, "gysbh"), s(f, "xmfbid")) == null), q, "xmfbid", "xmfbmc", "xmfbbh");
    }

    /** The supplier's live (not rejected or withdrawn) registration covering the section, or null. */
    private JsonObject enrolled(String gysbh, String xmfbid) {
        return all("registrations").filter(b -> s(b, "gysbh").equals(gysbh) && (s(b, "zt").equals("0")
                || s(b, "zt").equals("1")) && b.getAsJsonArray("xmfbids").contains(new JsonPrimitive(xmfbid)))
                .findFirst().orElse(null);
    }

    private JsonObject enroll(List<Part> parts) {
        Part cj = part(parts, "contantJson");
        JsonObject q = cj == null ? null : json(new String(cj.data, StandardCharsets.UTF_8));
        if (q == null) {
            return fail("报名信息为空");
        }
        JsonObject acc = find("accounts", "id", s(q, "userid"));
        JsonObject x = find("projects", "xmid", s(q, "xmid"));
        if (acc == null || !s(acc, "ryjs").equals("0") || x == null) {
            return fail("报名信息不正确");
        }
        if (now().compareTo(s(x, "bmjzsj")) > 0) {
            return fail("项目报名时间已结束");
        }
        if (s(q, "lxr").isEmpty() || s(q, "lxrsjh").isEmpty()) {
            return fail("请填写联系人和联系电话");
        }
        JsonArray ids = new JsonArray();
        for (String id : s(q, "xmfbid").split(",")) {
            JsonObject f = find("sections", "xmfbid", id);
            if (f == null || !s(f, "xmid").equals(s(x, "xmid")) || enrolled(s(acc, "jc_gys_id"), id) != null) {
                return fail("请选择可报名的分包");
            }
            ids.add(id);
        }
        JsonObject b = new JsonObject();
        b.addProperty("bmid", "B" + ++seq);
        b.addProperty("xmid", s(x, "xmid"));
        b.addProperty("gysbh", s(acc, "jc_gys_id"));
        b.add("xmfbids", ids);
        b.addProperty("gys", s(acc, "zzmc"));
        b.addProperty("gyslxr", s(q, "lxr"));
        b.addProperty("gyslxdh", s(q, "lxrsjh"));
        b.addProperty("email", s(q, "dzyx"));
        b.addProperty("cz", s(q, "cz"));
        b.addProperty("zt", 0);
        b.addProperty("shyj", "");
        b.addProperty("shsj", "");
        b.addProperty("tjsj", now());
        b.addProperty("pslb", "1");
        table("registrations").add(b);
        parts.stream().filter(p -> "fj".equals(p.name)).forEach(p -> saveFile(p, "BMSH", s(b, "bmid")));
        if (all("lxr").noneMatch(l -> s(l, "czy_id").equals(s(acc, "id")) && s(l, "lxr").equals(s(q, "lxr"))
                && s(l, "lxrsjh").equals(s(q, "lxrsjh")))) {
            JsonObject l = pick(q, "lxr", "lxrsjh", "dzyx", "bgdh", "cz");
            l.addProperty("czy_id", s(acc, "id"));
            table("lxr").add(l);
        }
        return ok("报名成功，请等待审核", null);
    }

    private Stream<JsonObject> regs(JsonObject q) {
        return all("registrations").filter(b -> s(b, "xmid").equals(s(q, "xmid")));
    }

    private JsonObject enrolledProjects(JsonObject q) {
        return listOf(all("projects").filter(x -> all("registrations").anyMatch(b -> s(b, "xmid").equals(s(x, "xmid"))
                && s(b, "gysbh").equals(s(q, "gysbh")))), q, PROJECT);
    }

    private JsonObject enrolledSections(JsonObject q) {
        return listOf(sectionsOf(regs(q).filter(b -> s(b, "gysbh").equals(s(q, "gysbh")))), q, "xmfbmc", "xmfbbh");
    }

    private Stream<JsonObject> sectionsOf(Stream<JsonObject> registrations) {
        List<JsonObject> bs = registrations.collect(Collectors.toList());
        return all("sections").filter(f -> bs.stream().anyMatch(b ->
                b.getAsJsonArray("xmfbids").contains(new JsonPrimitive(s(f, "xmfbid")))));
    }

    // ---------------------------------------------------------------- supplier: quotation

    private JsonObject quoteSections(JsonObject q) {
        String gysbh = s(q, "gysbh");
        List<JsonObject> l = sectionsOf(regs(q).filter(b -> s(b, "gysbh").equals(gysbh) && s(b, "zt").equals("1")))
                .map(f -> {
                    JsonObject o = pick(f, "xmfbid", "xmfbmc", "xmfbbh", "fblc", "zbbf", "bjkssj", "bjjzsj");
                    o.addProperty("sfjf", all("fees").anyMatch(d -> s(d, "gysbh").equals(gysbh) && s(d, "xmfbid")
                            .equals(s(f, "xmfbid")) && s(d, "fylb").equals("5") && !s(d, "ddzt").equals("1")) ? "0" : "1");
                    o.addProperty("sfbj", all("summaries").anyMatch(h -> s(h, "xmfbid").equals(s(f, "xmfbid"))
                            && s(h, "userid").equals(s(q, "userId")) && s(h, "zt").equals("1")) ? "1" : "0");
                    return o;
                }).collect(Collectors.toList());
        JsonObject r = listOf(l.stream(), q);
        if (l.isEmpty()) {
            r.addProperty("text", "暂无可报价的分包");
        }
        return r;
    }

    /** Round of section f that q asks for ("" = the current round, the last of fblc), 0 if none for q's user. */
    private int round(JsonObject f, JsonObject q) {
        if (pages(f).size() == 0 || find("accounts", "id", s(q, "userid")) == null) {
            return 0;
        }
        int lc = Integer.parseInt(s(q, "fblc").isEmpty() ? s(f, "fblc") : s(q, "fblc"));
        return lc >= 1 && lc <= Integer.parseInt(s(f, "fblc")) ? lc : 0;
    }

    private JsonArray pages(JsonObject f) {
        JsonObject t = f == null ? null : db.getAsJsonObject("bjmb").getAsJsonObject(s(f, "bjmb"));
        return t == null ? new JsonArray() : t.getAsJsonArray("pages");
    }

    private JsonArray hz(JsonObject f) {
        return db.getAsJsonObject("bjmb").getAsJsonObject(s(f, "bjmb")).getAsJsonArray("hz");
    }

    private static String bjId(String userid, JsonObject f, int lc, int sxh) {
        return "BJ" + s(f, "xmfbid") + "L" + lc + "P" + sxh + userid;
    }

    private static String tbId(String userid, JsonObject f, int lc) {
        return "TB" + s(f, "xmfbid") + "L" + lc + userid;
    }

    private JsonObject quote(String userid, JsonObject f, int lc, int sxh) {
        String id = bjId(userid, f, lc, sxh);
        JsonObject r = find("quotes", "bjjlid", id);
        if (r == null) {
            r = json("{\"values\":{}}");
            r.addProperty("bjjlid", id);
            r.addProperty("userid", userid);
            r.addProperty("xmfbid", s(f, "xmfbid"));
            r.addProperty("lc", lc);
            r.addProperty("sxh", sxh);
            table("quotes").add(r);
        }
        return r;
    }

    private JsonObject summary(String userid, JsonObject f, int lc) {
        String id = tbId(userid, f, lc);
        JsonObject r = find("summaries", "tblcid", id);
        if (r == null) {
            r = json("{\"values\":{},\"zt\":\"0\"}");
            r.addProperty("tblcid", id);
            r.addProperty("userid", userid);
            r.addProperty("xmfbid", s(f, "xmfbid"));
            r.addProperty("lc", lc);
            table("summaries").add(r);
        }
        return r;
    }

    private static BigDecimal qty(JsonObject page) {
        for (JsonElement e : page.getAsJsonArray("bjzs")) {
            if (s(e.getAsJsonObject(), "dmzy").equals("XJX5")) {
                return new BigDecimal(s(e.getAsJsonObject(), "zynr"));
            }
        }
        return BigDecimal.ONE;
    }

    private static BigDecimal price(JsonObject values) {
        String p = s(values, "XJX4").isEmpty() ? s(values, "XJX10") : s(values, "XJX4");
        return p.isEmpty() ? null : new BigDecimal(p);
    }

    /** The page's editable rows with the saved values; XJX6/XJX9 (line total) computed, always present. */
    private static JsonArray filled(JsonArray rows, JsonObject values, BigDecimal qty) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            String v = s(values, s(o, "dmzy"));
            if (s(o, "dmzy").matches("XJX[69]")) {
                BigDecimal p = price(values);
                v = p == null ? "0" : p.multiply(qty).stripTrailingZeros().toPlainString();
            }
            if (!v.isEmpty()) {
                o.addProperty("zynr", v);
            }
            a.add(o);
        }
        return a;
    }

    private String total(String userid, JsonObject f, int lc) {
        BigDecimal t = BigDecimal.ZERO;
        JsonArray pages = pages(f);
        for (int i = 0; i < pages.size(); i++) {
            JsonObject r = find("quotes", "bjjlid", bjId(userid, f, lc, i + 1));
            BigDecimal p = r == null ? null : price(r.getAsJsonObject("values"));
            if (p != null) {
                t = t.add(p.multiply(qty(pages.get(i).getAsJsonObject())));
            }
        }
        return t.stripTrailingZeros().toPlainString();
    }

    private int quoted(String userid, JsonObject f, int lc) {
        return (int) all("quotes").filter(r -> s(r, "userid").equals(userid) && s(r, "xmfbid").equals(s(f, "xmfbid"))
                && s(r, "lc").equals(String.valueOf(lc)) && price(r.getAsJsonObject("values")) != null).count();
    }

    private JsonObject quotePage(JsonObject q) {
        JsonObject f = find("sections", "xmfbid", s(q, "xmfbid"));
        JsonArray pages = pages(f);
        int sxh = Integer.parseInt(s(q, "sxh"));
        JsonArray data = new JsonArray();
        int lc = round(f, q);
        if (lc > 0 && sxh >= 1 && sxh <= pages.size()) {
            JsonObject page = pages.get(sxh - 1).getAsJsonObject();
            JsonObject r = quote(s(q, "userid"), f, lc, sxh);
            JsonObject cs = new JsonObject();
            cs.add("bjzs", page.get("bjzs"));
            cs.add("bjbj", filled(page.getAsJsonArray("bjbj"), r.getAsJsonObject("values"), qty(page)));
            JsonObject o = new JsonObject();
            o.add("cs", cs);
            o.addProperty("xmfbmc", s(f, "xmfbmc"));
            o.addProperty("sxh", String.valueOf(sxh));
            o.addProperty("bzs", String.valueOf(pages.size()));
            o.addProperty("zj", total(s(q, "userid"), f, lc));
            o.addProperty("bjjlid", s(r, "bjjlid"));
            data.add(o);
        }
        return ok("查询成功", data);
    }

    /** Why round lc of section f can't take quotes now, or null. */
    private String closed(JsonObject f, int lc, String userid) {
        if (lc != Integer.parseInt(s(f, "fblc"))) {
            return "该轮报价已结束";
        }
        if (now().compareTo(s(f, "bjkssj")) < 0 || now().compareTo(s(f, "bjjzsj")) > 0) {
            return "不在报价时间内";
        }
        return s(summary(userid, f, lc), "zt").equals("1") ? "本轮报价已提交" : null;
    }

    /** Merges the posted [{sjx, sjz}] into values; an error text, or null. */
    private static String merge(JsonObject values, String sjxJson, JsonArray rows, boolean required) {
        JsonObject v = values.deepCopy();
        for (JsonElement e : new JsonParser().parse(sjxJson).getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            if (s(i, "sjx").matches("XJX4|XJX10|ZHXJX4") && !s(i, "sjz").matches("(\\d+(\\.\\d+)?)?")) {
                return "报价金额须为数字";
            }
            v.addProperty(s(i, "sjx"), s(i, "sjz"));
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (required && s(r, "sfbt").equals("1") && s(v, s(r, "dmzy")).isEmpty()) {
                return s(r, "mc") + "不能为空";
            }
        }
        v.entrySet().forEach(en -> values.add(en.getKey(), en.getValue()));
        return null;
    }

    private JsonObject saveQuotePage(JsonObject q) {
        JsonObject r = find("quotes", "bjjlid", s(q, "bjjlid"));
        if (r == null) {
            return fail("报价记录不存在");
        }
        JsonObject f = find("sections", "xmfbid", s(r, "xmfbid"));
        int lc = Integer.parseInt(s(r, "lc"));
        String err = closed(f, lc, s(r, "userid"));
        if (err == null) {
            err = merge(r.getAsJsonObject("values"), s(q, "sjxJson"),
                    pages(f).get(Integer.parseInt(s(r, "sxh")) - 1).getAsJsonObject().getAsJsonArray("bjbj"),
                    s(f, "zbbf").equals("1"));
        }
        if (err != null) {
            return fail(err);
        }
        JsonObject zj = new JsonObject();
        zj.addProperty("zj", total(s(r, "userid"), f, lc));
        return ok("保存成功", new JsonPrimitive(zj.toString()));
    }

    private JsonArray summaryRows(JsonObject f, JsonObject h, String userid, int lc) {
        JsonObject v = h.getAsJsonObject("values").deepCopy();
        if (s(v, "ZHXJX4").isEmpty()) {
            v.addProperty("ZHXJX4", total(userid, f, lc));
        }
        return filled(hz(f), v, BigDecimal.ONE);
    }

    private JsonObject quoteSummary(JsonObject q) {
        JsonObject f = find("sections", "xmfbid", s(q, "xmfbid"));
        JsonArray data = new JsonArray();
        String userid = s(q, "userid");
        int lc = round(f, q);
        if (lc > 0) {
            JsonObject h = summary(userid, f, lc);
            JsonObject cs = new JsonObject();
            cs.add("bjbj", summaryRows(f, h, userid, lc));
            JsonObject o = row(f, cs, userid, lc);
            o.addProperty("tblcid", s(h, "tblcid"));
            data.add(o);
        }
        return ok("查询成功", data);
    }

    private JsonObject submitQuote(JsonObject q) {
        JsonObject h = find("summaries", "tblcid", s(q, "bjjlid"));
        if (h == null) {
            return fail("报价记录不存在");
        }
        JsonObject f = find("sections", "xmfbid", s(h, "xmfbid"));
        int lc = Integer.parseInt(s(h, "lc"));
        String err = closed(f, lc, s(h, "userid"));
        if (err == null && quoted(s(h, "userid"), f, lc) < pages(f).size()) {
            err = "请完成所有单项报价";
        }
        JsonObject v = h.getAsJsonObject("values");
        if (err == null) {
            if (s(v, "ZHXJX4").isEmpty()) {
                v.addProperty("ZHXJX4", total(s(h, "userid"), f, lc));
            }
            err = merge(v, s(q, "sjxJson"), hz(f), s(f, "zbbf").equals("1"));
        }
        if (err != null) {
            return fail(err);
        }
        h.addProperty("zt", "1");
        h.addProperty("tjsj", now());
        return ok("报价提交成功", null);
    }

    private JsonObject quoteHistory(JsonObject q) {
        JsonObject f = find("sections", "xmfbid", s(q, "xmfbid"));
        String userid = s(q, "userid");
        JsonArray data = new JsonArray();
        int lc = round(f, q);
        JsonObject h = find("summaries", "tblcid", tbId(userid, f, lc));
        if (lc > 0 && (quoted(userid, f, lc) > 0 || h != null)) {
            JsonArray dxbj = new JsonArray();
            JsonArray pages = pages(f);
            for (int i = 0; i < pages.size(); i++) {
                JsonObject page = pages.get(i).getAsJsonObject();
                JsonObject r = find("quotes", "bjjlid", bjId(userid, f, lc, i + 1));
                JsonArray rows = page.getAsJsonArray("bjzs").deepCopy();
                rows.addAll(filled(page.getAsJsonArray("bjbj"), r == null ? new JsonObject()
                        : r.getAsJsonObject("values"), qty(page)));
                JsonObject o = new JsonObject();
                o.add("bjzs", rows);
                dxbj.add(o);
            }
            JsonObject cs = new JsonObject();
            cs.add("dxbj", dxbj);
            cs.add("hzbj", h == null ? new JsonArray() : summaryRows(f, h, userid, lc));
            data.add(row(f, cs, userid, lc));
        }
        return ok("查询成功", data);
    }

    /** A row of section f's quotation lists: cs, the section name, the quoted and unquoted page counts of round lc. */
    private JsonObject row(JsonObject f, JsonObject cs, String userid, int lc) {
        int n = quoted(userid, f, lc);
        JsonObject o = new JsonObject();
        o.add("cs", cs);
        o.addProperty("xmfbmc", s(f, "xmfbmc"));
        o.addProperty("ybjxsl", String.valueOf(n));
        o.addProperty("wbjxsl", String.valueOf(pages(f).size() - n));
        return o;
    }

    // ---------------------------------------------------------------- fees and payment

    private JsonObject fees(JsonObject q) {
        JsonArray a = new JsonArray();
        all("fees").filter(d -> s(d, "gysbh").equals(s(q, "gysbh")) && s(d, "xmfbid").equals(s(q, "bbh")))
                .forEach(d -> a.add(pick(d, "ysddid", "fylb", "ddzt")));
        return ok("查询成功", a);
    }

    private JsonObject pay(JsonObject q) {
        JsonObject d = find("fees", "ysddid", s(q, "ysddid"));
        if (d == null || !s(d, "gysbh").equals(s(q, "jc_gys_id")) || !s(d, "xmfbid").equals(s(q, "bbh"))) {
            return fail("订单不存在");
        }
        if (s(d, "ddzt").equals("1")) {
            return fail("该订单已支付");
        }
        if (!s(d, "fylb").matches("5|12")) {
            return fail("请在电脑端完成缴费");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (s(q, "zflb").equals("1")) {
            // This Alipay order string holds only the order id, amount, subject and a nonce. A
            // signed Alipay order string also carries app_id, biz_content and sign.
            return ok("下单成功", new JsonPrimitive("out_trade_no=" + s(d, "ysddid") + "&total_amount=" + s(d, "je")
                    + "&subject=" + s(d, "fylb") + "&nonce=" + nonce));
        }
        JsonObject w = new JsonObject();
        // Every field here is built locally. appid and partnerid are fixed values, and prepayid
        // comes from the order id plus the nonce, not from a WeChat Pay unified order call. sign
        // is only the upper-cased nonce, not the signature over these fields made with the
        // merchant key, which is what WeChat Pay checks.
        w.addProperty("appid", "wx0000000000000000");
        w.addProperty("partnerid", "1900000000");
        w.addProperty("prepayid", "wx" + s(d, "ysddid") + nonce.substring(0, 12));
        w.addProperty("noncestr", nonce);
        w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("sign", nonce.toUpperCase());
        return ok("下单成功", new JsonPrimitive(w.toString()));
    }

    private JsonObject payState(JsonObject q) {
        boolean unpaid = all("fees").anyMatch(d -> s(d, "xmfbid").equals(s(q, "bbh")) && !s(d, "ddzt").equals("1"));
        return ok("查询成功", new JsonPrimitive(unpaid ? "未支付" : "已支付"));
    }

    // ---------------------------------------------------------------- messages

    private JsonObject messages(JsonObject q) {
        return listOf(all("messages").filter(m -> s(m, "jsr").equals(s(q, "jsr")))
                .sorted(Comparator.comparing((JsonObject m) -> s(m, "fssj")).reversed()), q,
                "id", "title", "msg", "fssj", "status");
    }

    private JsonObject readMsg(String id) {
        JsonObject m = find("messages", "id", id);
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("status", 1);
        return ok("已读", null);
    }

    private JsonObject readAllMsg(String userid) {
        all("messages").filter(m -> s(m, "jsr").equals(userid)).forEach(m -> m.addProperty("status", 1));
        return ok("全部消息已设为已读", null);
    }

    // ---------------------------------------------------------------- platform business approval

    private Stream<JsonObject> tasks(JsonObject q, String zt) {
        return all("tasks").filter(t -> s(t, "czyid").equals(s(q, "userid")) && s(t, "zt").equals(zt))
                .sorted(Comparator.comparing((JsonObject t) -> s(t, "rwcjsj")).reversed());
    }

    private JsonObject taskState(JsonObject q) {
        JsonObject t = find("tasks", "rwid", s(q, "rwid"));
        return t == null ? fail("任务不存在") : s(t, "zt").equals("0") ? ok("任务待审批", null) : fail("该任务已审批");
    }

    private JsonObject approveTask(JsonObject q) {
        JsonObject t = find("tasks", "rwid", s(q, "rwid"));
        JsonObject acc = find("accounts", "id", s(q, "czyid"));
        if (t == null || acc == null || !s(t, "czyid").equals(s(acc, "id"))) {
            return fail("无权审批该任务");
        }
        if (!s(t, "zt").equals("0")) {
            return fail("该任务已审批");
        }
        if (!s(q, "spjg").matches("[01]")) {
            return fail("请选择审批结果");
        }
        String yj = s(q, "spyj").isEmpty() ? (s(q, "spjg").equals("0") ? "同意" : "退回") : s(q, "spyj");
        t.addProperty("zt", "1");
        t.add("spjg", q.get("spjg"));
        if (q.has("sfjg")) {
            t.add("sfjg", q.get("sfjg"));
        }
        t.addProperty("spyj", yj);
        t.addProperty("spsj", now());
        JsonObject l = new JsonObject();
        l.addProperty("rwid", s(t, "rwid"));
        l.addProperty("zxr", s(acc, "name"));
        l.addProperty("rwmc", s(t, "hjmc"));
        l.addProperty("clyl", yj);
        l.addProperty("sjclsj", now());
        table("logs").add(l);
        return ok(s(q, "spjg").equals("0") ? "审批通过" : "已退回", null);
    }

    private JsonObject doneTasks(JsonObject q) {
        return listOf(tasks(q, "1").sorted(Comparator.comparing((JsonObject t) -> s(t, "spsj")).reversed()).map(t -> {
            JsonObject o = pick(t, "rwid", "xmly", "hjid", "hjbs", "ywbh", "lcclmc", "hjmc", "rwcjsj", "sfjg", "spyj", "spsj");
            o.add("splb", t.get("rwlb"));
            return o;
        }), q);
    }

    private JsonObject taskLog(JsonObject q) {
        JsonObject t = find("tasks", "rwid", s(q, "rwclid"));
        if (t == null) {
            return fail("任务不存在");
        }
        JsonArray a = new JsonArray();
        all("logs").filter(l -> s(l, "rwid").equals(s(t, "rwid"))).forEach(l -> a.add(pick(l, "zxr", "rwmc", "clyl", "sjclsj")));
        if (s(t, "zt").equals("0")) {
            JsonObject l = new JsonObject();
            l.addProperty("zxr", s(find("accounts", "id", s(t, "czyid")), "name"));
            l.addProperty("rwmc", s(t, "hjmc"));
            l.addProperty("clyl", "");
            l.addProperty("sjclsj", "");
            a.add(l);
        }
        return ok("查询成功", a);
    }

    private JsonObject attachments(JsonObject q) {
        JsonArray a = new JsonArray();
        all("attachments").filter(f -> s(q, "hjbs").equals("BMSH") ? s(f, "bmid").equals(s(q, "bmid"))
                : s(f, "hjbs").equals(s(q, "hjbs")) && s(f, "ywbh").equals(s(q, "ywbh"))).forEach(f -> {
                    JsonObject o = pick(f, "fjmc");
                    o.addProperty("xzdz", s(f, "host") + s(f, "path"));
                    a.add(o);
                });
        return ok("查询成功", a);
    }

    private JsonObject projectHtml(JsonObject q) {
        JsonObject x = find("projects", "xmid", s(q, "ywbh"));
        if (x == null) {
            return fail("未找到项目信息");
        }
        JsonObject cg = find("cgfs", "cgfsk", s(x, "cgfs"));
        String[][] rows = {{"项目编号", s(x, "xmbh")}, {"项目类型", XMLX[Integer.parseInt(s(x, "xmlx"))]},
                {"采购方式", s(cg, "cgfsv")}, {"报名截止时间", fmt(s(x, "bmjzsj"))}, {"开标时间", fmt(s(x, "kbsj"))},
                {"开标地点", s(x, "kbdd")}, {"项目经办人", s(x, "xmjbr")}, {"联系电话", s(x, "lxdh")}};
        StringBuilder h = new StringBuilder("<h3>").append(s(x, "xmmc")).append("</h3><table>");
        for (String[] r : rows) {
            h.append("<tr><td>").append(r[0]).append("</td><td>").append(r[1]).append("</td></tr>");
        }
        h.append("<tr><td>分包</td><td>");
        all("sections").filter(f -> s(f, "xmid").equals(s(x, "xmid")))
                .forEach(f -> h.append(s(f, "xmfbbh")).append(' ').append(s(f, "xmfbmc")).append("<br/>"));
        return ok("查询成功", new JsonPrimitive(h.append("</td></tr></table>").toString()));
    }

    private JsonObject feeSections(JsonObject q) {
        return listOf(all("sections").filter(f -> s(f, "xmid").equals(s(q, "xmid"))).map(f -> {
            JsonObject o = pick(f, "sfsq");
            o.addProperty("id", s(f, "xmfbid"));
            return o;
        }), q);
    }

    private JsonObject saveFeeSections(JsonObject q) {
        String[] ids = s(q, "fbids").split(",");
        String[] sf = s(q, "sfsqs").split(",");
        if (ids.length != sf.length || s(q, "fbids").isEmpty()) {
            return fail("请选择分包");
        }
        List<JsonObject> fs = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject f = find("sections", "xmfbid", ids[i]);
            if (f == null || !s(f, "xmid").equals(s(q, "xmid")) || !sf[i].matches("[01]")) {
                return fail("分包信息不正确");
            }
            fs.add(f);
        }
        for (int i = 0; i < ids.length; i++) {
            fs.get(i).addProperty("sfsq", Integer.parseInt(sf[i]));
        }
        return ok("平台服务费设置成功", null);
    }

    private JsonObject phrases(JsonObject q) {
        return listOf(all("cyy").filter(c -> (s(c, "userid").isEmpty() || s(c, "userid").equals(s(q, "userid")))
                && s(c, "nr").contains(s(q, "query"))), q, "nr");
    }

    // ---------------------------------------------------------------- registration approval

    private JsonObject approverProjects(JsonObject q, boolean pending) {
        return listOf(all("projects").filter(x -> s(x, "jbr").equals(s(q, "userid"))).map(x -> {
            List<JsonObject> bs = regs(x).collect(Collectors.toList());
            long open = bs.stream().filter(b -> s(b, "zt").equals("0")).count();
            if (pending ? open == 0 : open == bs.size()) {
                return null;
            }
            JsonObject o = pick(x, "xmid", "xmly", "xmmc", "zsdjjssj", "zgyszt", "sfzgys");
            o.addProperty("zs", bs.size());
            o.addProperty("wshs", open);
            return o;
        }).filter(o -> o != null), q);
    }

    private JsonObject regSections(JsonObject q) {
        JsonObject b = find("registrations", "bmid", s(q, "bmid"));
        return listOf(b == null ? Stream.empty() : sectionsOf(Stream.of(b)), q, "xmfbmc", "xmfbbh");
    }

    private JsonObject review(JsonObject q) {
        JsonObject b = find("registrations", "bmid", s(q, "bmsqxh"));
        JsonObject x = b == null ? null : find("projects", "xmid", s(b, "xmid"));
        if (x == null || !s(x, "jbr").equals(s(q, "czyid"))) {
            return fail("无权审核该报名");
        }
        if (!s(b, "zt").equals("0")) {
            return fail("该报名已审核");
        }
        b.addProperty("zt", s(q, "shjg").equals("1") ? 1 : 2);
        b.addProperty("shyj", s(q, "shyj"));
        b.addProperty("shsj", now());
        return ok("审核完成", null);
    }

    // ---------------------------------------------------------------- store helpers

    private static JsonObject ok(String text, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("state", 1);
        r.addProperty("text", text);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("state", 0);
        r.addProperty("text", text);
        return r;
    }

    /** One page (request key "page" or "pageno", 1-based) of the rows, each cut to keys when given. */
    private static JsonObject listOf(Stream<JsonObject> rows, JsonObject q, String... keys) {
        String pg = s(q, q.has("pageno") ? "pageno" : "page");
        int n = pg.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pg));
        JsonArray a = new JsonArray();
        rows.skip((n - 1) * (long) PAGE_SIZE).limit(PAGE_SIZE).forEach(o -> a.add(keys.length == 0 ? o : pick(o, keys)));
        return ok("查询成功", a);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k));
            }
        }
        return r;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonArray table(String t) {
        if (!db.has(t)) {
            db.add(t, new JsonArray());
        }
        return db.getAsJsonArray(t);
    }

    private Stream<JsonObject> all(String t) {
        List<JsonObject> l = new ArrayList<>();
        table(t).forEach(e -> l.add(e.getAsJsonObject()));
        return l.stream();
    }

    private JsonObject find(String t, String k, String v) {
        return v.isEmpty() ? null : all(t).filter(o -> s(o, k).equals(v)).findFirst().orElse(null);
    }

    private JsonObject account(String login) {
        return login.isEmpty() ? null : all("accounts").filter(a -> s(a, "zh").equals(login) || s(a, "sjh").equals(login))
                .findFirst().orElse(null);
    }

    private JsonObject saveFile(Part p, String hjbs, String bmid) {
        String id = "A" + ++seq;
        String name = p.file == null || p.file.isEmpty() ? id : p.file;
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("hjbs", hjbs);
        f.addProperty("bmid", bmid);
        f.addProperty("fjmc", name);
        f.addProperty("path", "/appsrv/upload/fj/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        f.addProperty("host", "http://localhost");
        files.put(s(f, "path"), p.data);
        table("attachments").add(f);
        return f;
    }

    /** The JT id (extension 1.2.86.11.7.14) of a Base64 certificate, "" if none. */
    private static String certId(String cert) {
        try {
            ASN1Primitive v = ASN1Primitive.fromByteArray(Certificate.getInstance(Base64.getMimeDecoder().decode(cert))
                    .getTBSCertificate().getExtensions().getExtension(new ASN1ObjectIdentifier("1.2.86.11.7.14"))
                    .getExtnValue().getOctets());
            return ((ASN1String) v).getString();
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = new JsonParser().parse(text.isEmpty() ? "{}" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private static String fmt(String t) {
        return t.length() < 12 ? t : t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                + t.substring(8, 10) + ":" + t.substring(10, 12);
    }

    /** Seed dates "@+Nd" + HHmm are days from today, turned into yyyyMMddHHmmss. */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(dates(en.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, dates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DAY.matcher(e.getAsString());
            if (m.matches()) {
                return new JsonPrimitive(LocalDate.now().plusDays(Long.parseLong(m.group(1)))
                        .format(DateTimeFormatter.BASIC_ISO_DATE) + m.group(2) + "00");
            }
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Part {
        String name;
        String file;
        byte[] data;
    }

    private static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"))
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(h, "name");
            p.file = attr(h, "filename");
            p.data = Arrays.copyOfRange(body, head + 4, next - 2);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static Part part(List<Part> parts, String name) {
        return parts.stream().filter(x -> name.equals(x.name)).findFirst().orElse(null);
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
