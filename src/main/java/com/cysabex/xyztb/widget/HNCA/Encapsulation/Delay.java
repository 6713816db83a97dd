/*
 * Carries the String values for a request built on an existing certificate, its agreement hash and
 * signature, a phone number, seal data and a number of months. It has Bubj's eight fields plus
 * Month. Like Bubj, it offers only pass-through getters and setters with no checks.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class Delay {
	/***
	 * 证书延期数据处理
	 */
	private String BusinessNum;//		String	业务流水号	
	/**
	 * Held as text, for example "12". Nothing here parses it, so a non-numeric or negative value
	 * is stored as given.
	 */
	private String Month;//		String	延期月数
	private String JTIDCODE;//		String	交易码	
	private String AgreementHash;//		String	协议hash数据	
	private String ApplyPhone;//		String	申请人手机号	
	private String CertBase64;//		String	存量证书Base64	
	private String SDevType;//		String	厂商类型	
	private String SignData;//		String	协议Hash数据签名	
	private String SealInfo;//		String	印章base64	

	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		Month = month;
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
	public String getAgreementHash() {
		return AgreementHash;
	}
	public void setAgreementHash(String agreementHash) {
		AgreementHash = agreementHash;
	}
	public String getApplyPhone() {
		return ApplyPhone;
	}
	public void setApplyPhone(String applyPhone) {
		ApplyPhone = applyPhone;
	}
	public String getCertBase64() {
		return CertBase64;
	}
	public void setCertBase64(String certBase64) {
		CertBase64 = certBase64;
	}
	public String getSDevType() {
		return SDevType;
	}
	public void setSDevType(String sDevType) {
		SDevType = sDevType;
	}
	public String getSignData() {
		return SignData;
	}
	public void setSignData(String signData) {
		SignData = signData;
	}
	public String getSealInfo() {
		return SealInfo;
	}
	public void setSealInfo(String sealInfo) {
		SealInfo = sealInfo;
	}
	
}
