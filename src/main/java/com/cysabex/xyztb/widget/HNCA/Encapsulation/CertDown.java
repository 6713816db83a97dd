/*
 * Bundles the four String inputs for a certificate download: the serial number, Downcode and one
 * or two P10 payloads. Each passes through its getter and setter unchanged.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class CertDown {
	private String BusinessNum;//       业务流水号         否
	private String Downcode;//          加密因子Code       否
	private String P10;//               P10数据      　     否
	/**
	 * Kept apart from P10 and may stay null; the class does not check whether the dual-certificate
	 * case applies.
	 */
	private String DoubleP10;//         双证P10数据        双证必须为 1.联合证书  2.双证书
	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getDowncode() {
		return Downcode;
	}
	public void setDowncode(String downcode) {
		Downcode = downcode;
	}
	public String getP10() {
		return P10;
	}
	public void setP10(String p10) {
		P10 = p10;
	}
	public String getDoubleP10() {
		return DoubleP10;
	}
	public void setDoubleP10(String doubleP10) {
		DoubleP10 = doubleP10;
	}
	
	
}
