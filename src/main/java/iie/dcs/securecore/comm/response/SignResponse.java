package iie.dcs.securecore.comm.response;

/**
 * 签名应答。
 */
public class SignResponse extends BaseResponse {
}
