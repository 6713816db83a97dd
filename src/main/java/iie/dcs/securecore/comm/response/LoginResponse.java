package iie.dcs.securecore.comm.response;

/**
 * 会话登录应答。
 */
public class LoginResponse extends BaseResponse {
}
