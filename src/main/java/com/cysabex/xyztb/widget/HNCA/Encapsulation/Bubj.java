/*
 * Carries eight String values: the existing certificate with its agreement hash and signature,
 * plus the phone, JTIDCODE, SDevType and seal data. Getters and setters pass values through
 * unchanged, and unset fields read as null. Its fields match Delay's, except that Delay also has
 * Month.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class Bubj {
	private String BusinessNum;//		String	业务流水号	
	private String ApplyPhone;//		String	申请人手机号	
	private String JTIDCODE;//		String	交易码	
	private String AgreementHash;//		String	协议hash数据	
	private String CertBase64;//		String	存量证书Base64	
	private String SDevType;//		String	厂商类型	
	/**
	 * Stored apart from AgreementHash. This class neither computes the signature nor checks that
	 * it belongs to that hash.
	 */
	private String SignData;//		String	协议Hash数据签名	
	private String SealInfo;//		String	印章base64	

	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getApplyPhone() {
		return ApplyPhone;
	}
	public void setApplyPhone(String applyPhone) {
		ApplyPhone = applyPhone;
	}
	public String getJTIDCODE() {
		return JTIDCODE;
	}
	/**
	 * this. is needed because the parameter has the field's name; without it the field would stay
	 * unchanged.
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
