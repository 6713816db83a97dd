package iie.dcs.securecore.comm.response;

/**
 * 加密应答。
 */
public class EncryptResponse extends BaseResponse {
}
