/*
 * Pairs an Error string with a Base64 hash string. Neither is decoded or checked against the
 * other, and both read null until set.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

/****
 * 广西地标使用返回参数
 */
public class GXHashResp {
	private String Error;//            	错误类型
	private String HashBase64;//			需要加密数据hash（base64格式）
	public String getError() {
		return Error;
	}
	public void setError(String error) {
		Error = error;
	}
	public String getHashBase64() {
		return HashBase64;
	}
	public void setHashBase64(String hashBase64) {
		HashBase64 = hashBase64;
	}
	
	
}
