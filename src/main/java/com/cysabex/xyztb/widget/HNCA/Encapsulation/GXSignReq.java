/*
 * Wraps a single Base64 signature String, stored and returned unchanged and null until set.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class GXSignReq {
	/****
	 * 广西地标使用签名参数
	 */
	private String SigBase64;//			签名数据（base64格式）
	public String getSigBase64() {
		return SigBase64;
	}
	public void setSigBase64(String sigBase64) {
		SigBase64 = sigBase64;
	}	
	
}
