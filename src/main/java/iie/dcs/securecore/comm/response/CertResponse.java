package iie.dcs.securecore.comm.response;

/**
 * 证书应答。
 */
public class CertResponse extends BaseResponse {
}
