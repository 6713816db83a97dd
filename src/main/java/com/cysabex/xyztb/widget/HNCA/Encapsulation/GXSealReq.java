/*
 * Groups three Strings: an Id, Base64 certificate data and Base64 image data. They pass through
 * plain getters and setters without any decoding, and each stays null until set.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class GXSealReq {
	/****
	 * 印章请求参数
	 */
	private String Id;//            resid						
	private String CertBase64;//			Cert列表(CA证书和证书链)	
	private String SealBase64;//			png图片base64	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCertBase64() {
		return CertBase64;
	}
	public void setCertBase64(String certBase64) {
		CertBase64 = certBase64;
	}
	public String getSealBase64() {
		return SealBase64;
	}
	public void setSealBase64(String sealBase64) {
		SealBase64 = sealBase64;
	}	
	
}
