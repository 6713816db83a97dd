package iie.dcs.securecore.comm.response;

/**
 * 应答消息的公共部分，errorCode 为 0 表示成功。
 */
public class BaseResponse {
    public int errorCode;
}
