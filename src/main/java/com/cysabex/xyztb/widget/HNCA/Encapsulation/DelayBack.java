/*
 * Holds BusinessNum, RespValue and Downcode as Strings with plain getters and setters; any field
 * not set stays null. Field for field, it matches BubjBack and XnviBack.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class DelayBack {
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
