/*
 * Holds a full applicant and certificate record as sixteen String fields. These cover identity,
 * company and location data, a months value, the agreement hash and signature, an existing
 * certificate, SDevType and seal data. It has Bmgg's fields plus Month. Every method is a plain
 * getter or setter, so calls can come in any order and unset fields read as null.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class Xnvi {
	private String BusinessNum;//        业务流水号         否
	private String CertType;//           证书类型           否          1：个人;2：企业
	private String ApplyName;//          申请人姓名         否
	private String ApplyID;//            申请人证件号码     否          1 身份证号;2 护照号;3 港澳居住证号;4港澳通行证号;5台湾通行证号;6 营业执照号
	/**
	 * setCompanyName accepts any value, including null, whatever CertType holds. The rule written
	 * beside this field is left for callers to apply.
	 */
	private String CompanyName;//        单位名称                       证件类型=2时为必填项
	private String Province;//           所在地省份         否
	private String City;//               所在地地市         否
	private String ApplyPhone;//         申请人手机号       否
	/**
	 * Kept as text such as "6"; no parsing or range check happens in this class.
	 */
	private String Month;//              延期月数           否
	private String JTIDCODE;//           交易码             否
	/**
	 * setOU stores the value as passed and does not change letter case, so upper-case letters must
	 * already be supplied.
	 */
	private String OU;//                 证书属性用于区分个证/企证/政务/学生/临时等                 OU 值字母为大写
	//属性(排序) 发卡机构简称  订单号  操作类型
	private String AgreementHash;//      协议hash数据       否
	private String CertBase64;//        存量证书Base64     否
	private String SDevType;//           厂商类型           否
	private String SignData;//           协议Hash数据签名   否
	private String SealInfo;//           印章base64
	
	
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
	 * The parameter shadows the field, so this. is required for the assignment to reach JTIDCODE.
	 */
	public void setJTIDCODE(String JTIDCODE) {
		this.JTIDCODE = JTIDCODE;
	}
	public String getOU() {
		return OU;
	}
	/**
	 * The parameter shadows the field as in setJTIDCODE; dropping this. would leave OU null.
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
