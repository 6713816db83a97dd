/*
 * Holds four String values, Downcode, JTIDCODE, RespValue and RespData, each read and written
 * through a plain getter and setter and null until set. FBback repeats these fields and adds
 * Secret.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class Fback {
	/****
	 * 发包返回值
	 */
	private String Downcode;//		String	加密因子Code	
	private String JTIDCODE;//		String	交易码	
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
	 * this. is required because the parameter shadows the field.
	 */
	public void setJTIDCODE(String JTIDCODE) {
		this.JTIDCODE = JTIDCODE;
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
