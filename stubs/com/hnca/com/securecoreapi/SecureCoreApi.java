// Stand-in for the HNCA mobile-certificate SDK: a soft device in the app's SharedPreferences holding the one TEST certificate
// pair (TestCert), its PIN (locked after 3 wrong tries) and seal image; SM2/SM3 through spongycastle; PIN unlock codes from
// the CA service (the replacement server), whose SMS shows as a notification.
package com.hnca.com.securecoreapi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.cysabex.xyztb.api.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1String;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.crypto.params.ParametersWithID;
import org.spongycastle.crypto.signers.SM2Signer;
import org.spongycastle.util.encoders.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SecureCoreApi {
    private static final String CA_URL = "http://ca.tender-platform.example/hnca/";
    private static final int MAX_TRIES = 3;
    private static Context app;
    private static SharedPreferences sp;

    private boolean opened;
    private String cert;
    private String signature = "";
    private String sealBase64 = "";

    public ResultCodes InitDevice(Context context) {
        app = context.getApplicationContext();
        sp = app.getSharedPreferences("securecore_device", Context.MODE_PRIVATE);
        return ResultCodes.SUCCESS;
    }

    public ResultCodes OpenDevice() {
        opened = true;
        return ResultCodes.SUCCESS;
    }

    public ResultCodes CloseDevice() {
        opened = false;
        cert = null;
        return ResultCodes.SUCCESS;
    }

    /** Installs the certificate pair for a download code, with the PIN the user sets. */
    public ResultCodes CertDownload(String downcode, String pin) {
        sp.edit().putBoolean("installed", true).putString("pin", pin).putInt("tries", 0)
                .putBoolean("unlock", false).putString("seal", TestCert.SEAL_PNG).apply();
        return ResultCodes.SUCCESS;
    }

    private ResultCodes ready() {
        if (!opened) {
            return ResultCodes.DEVICE_NOT_OPENED;
        }
        return sp.getBoolean("installed", false) ? ResultCodes.SUCCESS : ResultCodes.CERT_NOT_FOUND;
    }

    public ResultCodes ExportCertificate(boolean sign) {
        ResultCodes rs = ready();
        if (rs == ResultCodes.SUCCESS) {
            cert = sign ? TestCert.SIGN_CERT : TestCert.ENC_CERT;
        }
        return rs;
    }

    public String getCertificate() {
        return cert == null ? "" : cert;
    }

    /** 1 subject DN, 2 issuer DN, 3 serial (hex), 4 not after, 5 not before (yyyyMMddHHmmss, GMT). */
    public String GetCertInfo(int type) {
        if (cert == null) {
            return "";
        }
        Certificate c = Certificate.getInstance(Base64.decode(cert));
        switch (type) {
            case 1:
                return c.getSubject().toString();
            case 2:
                return c.getIssuer().toString();
            case 3:
                return c.getSerialNumber().getValue().toString(16).toUpperCase();
            case 4:
                return format(c.getEndDate().getDate());
            case 5:
                return format(c.getStartDate().getDate());
            default:
                return "";
        }
    }

    private static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    public String GetCertExtension(String oid) {
        if (cert == null) {
            return "";
        }
        Extension ext = Certificate.getInstance(Base64.decode(cert)).getTBSCertificate().getExtensions()
                .getExtension(new ASN1ObjectIdentifier(oid));
        try {
            ASN1Primitive value = ext == null ? null : ASN1Primitive.fromByteArray(ext.getExtnValue().getOctets());
            return value instanceof ASN1String ? ((ASN1String) value).getString() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public ResultCodes VerifyPin(String pin) {
        ResultCodes rs = ready();
        if (rs != ResultCodes.SUCCESS) {
            return rs;
        }
        int tries = sp.getInt("tries", 0);
        if (tries >= MAX_TRIES) {
            return ResultCodes.PIN_LOCKED;
        }
        if (sp.getString("pin", "").equals(pin)) {
            sp.edit().putInt("tries", 0).apply();
            return ResultCodes.SUCCESS;
        }
        sp.edit().putInt("tries", ++tries).apply();
        return tries >= MAX_TRIES ? ResultCodes.PIN_LOCKED : ResultCodes.PIN_INCORRECT;
    }

    /** SM2 signature with SM3 (default user id) over data; getSignature gives Base64 of DER SEQUENCE{r,s}. */
    public ResultCodes EccSign(byte[] data, String pin) {
        ResultCodes rs = VerifyPin(pin);
        if (rs != ResultCodes.SUCCESS) {
            return rs;
        }
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithID(TestCert.privateKey(TestCert.SIGN_KEY), "1234567812345678".getBytes()));
        BigInteger[] sig = signer.generateSignature(data);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(sig[0]));
        v.add(new ASN1Integer(sig[1]));
        try {
            signature = Base64.toBase64String(new DERSequence(v).getEncoded("DER"));
        } catch (IOException e) {
            return ResultCodes.FAILED;
        }
        return ResultCodes.SUCCESS;
    }

    public String getSignature() {
        return signature;
    }

    public ResultCodes EccSignWithSM3(byte[] hash, String pin) {
        return EccSign(hash, pin);
    }

    public String getSignatureForHNCA() {
        return signature;
    }

    /** Envelope = Base64 of the SM2 ciphertext (C1||C2||C3) of data under the certificate's key; "" on failure. */
    public String GMSM2EncryptEnvelop(String certBase64, byte[] data) {
        try {
            return Base64.toBase64String(TestCert.encrypt(certBase64, data));
        } catch (Exception e) {
            return "";
        }
    }

    public byte[] GMSM2DecryptEnvelop(String envelope, String pin) {
        if (VerifyPin(pin) != ResultCodes.SUCCESS) {
            return null;
        }
        try {
            return TestCert.decrypt(Base64.decode(envelope));
        } catch (Exception e) {
            return null;
        }
    }

    public ResultCodes GetSealInfo(String pin, Context context) {
        ResultCodes rs = VerifyPin(pin);
        if (rs == ResultCodes.SUCCESS) {
            sealBase64 = sp.getString("seal", "");
        }
        return rs;
    }

    public String getSealBase64() {
        return sealBase64;
    }

    /** Asks the CA service to send an unlock code to the phone (its SMS shown as a notification); 0 on success. */
    public int GetUnlockCode(String dn, String sn, String phone) throws InterruptedException, JSONException {
        JSONObject rs = post("getUnlockCode.json", new JSONObject().put("dn", dn).put("sn", sn).put("phone", phone));
        if (rs.optInt("code", -1) == 0) {
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("sms", "短信", NotificationManager.IMPORTANCE_DEFAULT));
            nm.notify(1, new Notification.Builder(app, "sms").setSmallIcon(android.R.drawable.sym_action_email)
                    .setContentTitle(phone).setContentText(rs.optString("sms")).build());
        }
        return rs.optInt("code", -1);
    }

    /** Checks the unlock code with the CA service; 0 allows UnclockPin on this device. */
    public int CertUnlock(String dn, String sn, String phone, String code) throws InterruptedException, JSONException {
        int rs = post("certUnlock.json", new JSONObject().put("dn", dn).put("sn", sn).put("phone", phone).put("code", code))
                .optInt("code", -1);
        if (rs == 0) {
            sp.edit().putBoolean("unlock", true).apply();
        }
        return rs;
    }

    private static JSONObject post(String path, JSONObject body) throws JSONException {
        Request request = new Request.Builder().url(RetrofitUtils.redirect(CA_URL + path))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        try {
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (IOException e) {
            return new JSONObject();
        }
    }

    public ResultCodes IsCanUnclockPin() {
        ResultCodes rs = ready();
        if (rs != ResultCodes.SUCCESS) {
            return rs;
        }
        return sp.getBoolean("unlock", false) ? ResultCodes.SUCCESS : ResultCodes.NOT_PERMITTED;
    }

    public ResultCodes UnclockPin(String newPin) {
        ResultCodes rs = IsCanUnclockPin();
        if (rs == ResultCodes.SUCCESS) {
            sp.edit().putString("pin", newPin).putInt("tries", 0).putBoolean("unlock", false).apply();
        }
        return rs;
    }
}
