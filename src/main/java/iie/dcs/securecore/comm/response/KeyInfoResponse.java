package iie.dcs.securecore.comm.response;

/**
 * 密钥信息应答。
 */
public class KeyInfoResponse extends BaseResponse {
}
