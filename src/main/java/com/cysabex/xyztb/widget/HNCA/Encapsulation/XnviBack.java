/*
 * Holds BusinessNum, RespValue and Downcode as Strings behind plain accessors, each null until
 * set. It has exactly the fields of BubjBack and DelayBack.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class XnviBack {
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
