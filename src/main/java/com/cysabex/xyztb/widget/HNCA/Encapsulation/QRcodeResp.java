/*
 * Holds three Strings, MainKey, Id and Server, set and read through plain accessors with no
 * checks. Server is stored as text; the class neither parses it nor connects to it.
 */
package com.cysabex.xyztb.widget.HNCA.Encapsulation;

public class QRcodeResp {
	private String MainKey;//            主密钥，生成二维码使用                               
	private String Id;//                 资源id                                                       
	private String Server	;//         服务地址                                               
	public String getMainKey() {
		return MainKey;
	}
	public void setMainKey(String mainKey) {
		MainKey = mainKey;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getServer() {
		return Server;
	}
	public void setServer(String server) {
		Server = server;
	}
	
	
}
