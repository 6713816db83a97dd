/*
 * Holds three String values, BusinessNum, RespValue and Downcode, each stored and returned
 * unchanged and null until set. DelayBack and XnviBack declare the same three fields.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

/**
 * 补办返回数据
 */
public class BubjBack {
	private String BusinessNum;//		String	业务流水号	
	private String RespValue;//		String	返回值	
	private String Downcode;//		String	加密因子Code	
	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getRespValue() {
		return RespValue;
	}
	public void setRespValue(String respValue) {
		RespValue = respValue;
	}
	public String getDowncode() {
		return Downcode;
	}
	public void setDowncode(String downcode) {
		Downcode = downcode;
	}
	
}
