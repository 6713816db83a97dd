/*
 * Derives a device identifier from the first usable value among the build serial, ANDROID_ID, the
 * Wi-Fi MAC address and the MAC read from wlan0's sysfs file, then hashes it into an MD5 hex
 * string. readWlan0Mac runs a shell cat and keeps one line of output, and md5Hex turns empty input
 * into an empty result. Further helpers join ANDROID_ID with the serial and check whether an
 * Intent has a matching activity.
 */
package iie.dcs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 设备相关信息获取的工具类。
 * <p>
 * 
 * 负责获取设备标识、wifi模块的Mac地址和md5处理。
 * 
 */
public final class DeviceIds {

	/**
	 * 读取wlan0的物理地址.
	 * <p>
	 * 
	 * 没有读到任何行时返回null，读取出错时返回空字符串。
	 */
	private static String readWlan0Mac() {
		// Stays null when the command prints nothing, because the loop leaves on the first null
		// line without assigning.
		String addrMac = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            // The loop ends at the first non-null line, so only that line is kept, trimmed of
            // surrounding whitespace.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    addrMac = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            addrMac = new String();
        }
        return addrMac;
	}


	/**
	 * 获取ANDROID_ID与序列号的拼接。
	 */
	private static String getSerialAndAndroidId(Context context) {
		final String androidId = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is joined as the text "null", so the result always contains the colon.
		return androidId + ":" + Build.SERIAL;
	}

	/**
	 * 对指定字符串进行md5处理，返回十六进制字符串。
	 * <p>
	 * 
	 * 需要使用类StringUtils.
	 */
	private static String md5Hex(String plain) {
		// isEmpty covers both null and "", so a null from readWlan0Mac also ends as "".
		if (TextUtils.isEmpty(plain)) {
			return "";
		} else {
			String cipher = null;
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				// Here the result is null, not "", because cipher has not been assigned yet.
				return cipher;
			}
			md5.update(plain.getBytes(), 0, plain.length());
			cipher = StringUtils.bytes2HexString(md5.digest());
			return cipher;
		}
	}

	/**
	 * 判断此请求是否在本机可被处理。
	 */
	private static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches under MATCH_DEFAULT_ONLY.
        return activities.size() > 0;
    }

	/**
	 * 获得deviceId.
	 * <p>
	 * 
	 * 依次尝试: 1.序列号; 2.ANDROID_ID; 3.WiFi的MAC地址;
	 * 均不可用或MAC地址为"02:00:00:00:00:00"时读取wlan0的地址，最后进行md5处理.
	 * 
	 */
	private static String getDeviceId(Context context) {
		String deviceId = null;
		// Sources are tried in order and the first non-empty one wins; later sources are not
		// queried once one succeeds. A serial of Build.UNKNOWN ("unknown", as Android 8 and later
		// report it without phone-state permission) is handled like an empty result.
		if(TextUtils.isEmpty(deviceId))
			deviceId = Build.SERIAL;
		// Example: a serial of "unknown" is dropped and ANDROID_ID is read instead.
		if(TextUtils.isEmpty(deviceId)||TextUtils.equals(deviceId,Build.UNKNOWN))
			deviceId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		if(TextUtils.isEmpty(deviceId))
			deviceId = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// A Wi-Fi MAC equal to "02:00:00:00:00:00" is treated like an empty one and replaced by
		// the wlan0 read.
		if(TextUtils.isEmpty(deviceId)||TextUtils.equals(deviceId,"02:00:00:00:00:00"))
			deviceId = readWlan0Mac();
		// All paths meet here, so callers get an MD5 hex string, "" when no source gave a value,
		// or null if MD5 is unavailable.
		return md5Hex(deviceId);
	}
}
