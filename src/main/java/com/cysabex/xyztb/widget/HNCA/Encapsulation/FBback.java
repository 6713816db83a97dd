/*
 * Holds five returned String values: Downcode, JTIDCODE, Secret, RespValue and RespData. It is
 * Fback plus the single Secret field, and like Fback it only stores and returns values.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class FBback {
	/***
	 * 证书获取返回值
	 */
	private String Downcode;//		String	加密因子Code	
	private String JTIDCODE;//		String	交易码	
	private String Secret;//		String	密文包	
	private String RespValue;//		String	返回值	
	private String RespData;//		String	返回数据	
	public String getDowncode() {
		return Downcode;
	}
	public void setDowncode(String downcode) {
		Downcode = downcode;
	}
	public String getJTIDCODE() {
		return JTIDCODE;
	}
	/**
	 * this. keeps the shadowing parameter from being assigned to itself.
	 */
	public void setJTIDCODE(String JTIDCODE) {
		this.JTIDCODE = JTIDCODE;
	}
	public String getSecret() {
		return Secret;
	}
	public void setSecret(String secret) {
		Secret = secret;
	}
	public String getRespValue() {
		return RespValue;
	}
	public void setRespValue(String respValue) {
		RespValue = respValue;
	}
	public String getRespData() {
		return RespData;
	}
	public void setRespData(String respData) {
		RespData = respData;
	}
	
	
}
