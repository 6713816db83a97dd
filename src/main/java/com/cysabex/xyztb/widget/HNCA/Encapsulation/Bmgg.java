/*
 * Holds one set of applicant, certificate and agreement-signature values as plain String fields,
 * each read and written through its own getter and setter. No method checks, converts or links
 * fields, so a caller can fill the object field by field in any order, and values come back
 * exactly as stored. Any field never set reads as null.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class Bmgg {
	private String BusinessNum;//          业务流水号        否
	/**
	 * Kept as text, so a code such as "2" is a String, not a number. Nothing here ties CompanyName
	 * to this value.
	 */
	private String CertType;//             证书类型        否          证书类型(1 个人;2 企业)
	private String ApplyName;//             申请人姓名        否
	private String ApplyID;//               申请人证件号码    否          1 身份证号;2 护照号;3 港澳居住证号;4港澳通行证号;5台湾通行证号;6 营业执照号
	private String CompanyName;//           单位名称                    证件类型=2时为必填项
	private String Province;//              所在地省份        否
	private String City;//                  所在地地市        否
	private String ApplyPhone;//            申请人手机号      否
	private String JTIDCODE;//              交易码            否
	private String SealInfo;//              印章base64
	/**
	 * setOU does not apply the format rule written beside this field; it stores the value exactly
	 * as passed.
	 */
	private String OU;//                    证书属性用于区分个证/企证/政务/学生/临时等                 仅数字、字母,满足用户2字段标识证书属性。
	
	private String AgreementHash;//         协议hash数据      否
	private String CertBase64;//           证书Base64        否
	private String SDevType;//              厂商类型
	private String SignData;//              签名数据          否          协议Hash数据签名
	public String getSealInfo() {
		return SealInfo;
	}
	/**
	 * This assigns through this. although the parameter differs from the field in case, so it
	 * behaves the same as the plain assignments in the other setters.
	 */
	public void setSealInfo(String sealInfo) {
		this.SealInfo = sealInfo;
	}
	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getCertType() {
		return CertType;
	}
	public void setCertType(String certType) {
		CertType = certType;
	}
	public String getApplyName() {
		return ApplyName;
	}
	public void setApplyName(String applyName) {
		ApplyName = applyName;
	}
	public String getApplyID() {
		return ApplyID;
	}
	public void setApplyID(String applyID) {
		ApplyID = applyID;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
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
	 * The parameter has the field's exact name, so this. is required. A bare JTIDCODE = JTIDCODE
	 * would assign the parameter to itself and leave the field null.
	 */
	public void setJTIDCODE(String JTIDCODE) {
		this.JTIDCODE = JTIDCODE;
	}
	public String getOU() {
		return OU;
	}
	/**
	 * The parameter shadows the field in the same way as in setJTIDCODE; without this. the OU
	 * field would never change.
	 */
	public void setOU(String OU) {
		this.OU = OU;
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
		this.SDevType = sDevType;
	}
	public String getSignData() {
		return SignData;
	}
	public void setSignData(String signData) {
		SignData = signData;
	}
	
	
}
