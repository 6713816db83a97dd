/*
 * Holds the seven String values of a download result: the serial number, the signing and
 * encryption certificates, Encode, seal data, and an error code and message. Setters store values
 * as given, so one object may carry certificates and error fields together. The class does not
 * decide which of them counts.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

/***
 * 证书下载返回数据
 */
public class CertDowninfo {
	private String BusinessNum;//              业务流水号       否
	private String SignCert;//                 签名证书         否
	private String Encert;//                   加密证书         否
	private String Encode;//                                    否
	private String SealInfo;//                 印章base64       否
	/**
	 * Nothing links ErrorCode to ErrorMsg; each is set and read on its own.
	 */
	private String ErrorCode;//                错误码           否
	private String ErrorMsg;//                 错误信息         否
	public String getBusinessNum() {
		return BusinessNum;
	}
	public void setBusinessNum(String businessNum) {
		BusinessNum = businessNum;
	}
	public String getSignCert() {
		return SignCert;
	}
	public void setSignCert(String signCert) {
		SignCert = signCert;
	}
	public String getEncert() {
		return Encert;
	}
	public void setEncert(String encert) {
		Encert = encert;
	}
	public String getEncode() {
		return Encode;
	}
	public void setEncode(String encode) {
		Encode = encode;
	}
	public String getSealInfo() {
		return SealInfo;
	}
	public void setSealInfo(String sealInfo) {
		SealInfo = sealInfo;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public String getErrorMsg() {
		return ErrorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}
	
	
}
