/*
 * Carries a device id and a flag, with the session id passed to BaseMessage; Gson writes them
 * under the keys "id" and "t", the flag as 0 or 1.
 */
package iie.dcs.securecore.comm.message;

import com.google.gson.annotations.SerializedName;

/**
 * 身份标识消息的封装
 */
public final class IdentityMessage extends BaseMessage {
	
	/**
	 * 设备身份标识。
	 */
	@SerializedName("id")
	private String deviceId;
	
	/**
	 * 标识类型:
	 * 0---false, 1---true.
	 */
	@SerializedName("t")
	private int type;

	public IdentityMessage(String sessionId, String deviceId, boolean type) {
		// 35 为该消息的类型编号
		super(35, sessionId);
		this.deviceId = deviceId;
		this.type = type ? 1 : 0;
	}
}
