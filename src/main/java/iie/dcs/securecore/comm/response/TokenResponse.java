/*
 * Adds the token string to the common errorCode reply field.
 */
package iie.dcs.securecore.comm.response;

/**
 * 应用认证应答。
 */
public class TokenResponse extends BaseResponse {
    public String token;
}
