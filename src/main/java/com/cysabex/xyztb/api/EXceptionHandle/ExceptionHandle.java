/*
 * Turns any Throwable from a network call into a ResponseThrowable that carries a numeric code and
 * a user-facing Chinese message. HTTP errors keep their own status code, so 401 can be told apart
 * from other statuses. JSON parse failures, timeouts and connection failures map to the 1001–1003
 * constants, and everything else maps to 1004. These constants lie outside the HTTP status range,
 * so the two kinds of code never collide.
 */
package com.cysabex.xyztb.api.EXceptionHandle;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 网络异常处理：401 与 1000 表示需要重新登录。
 */
public class ExceptionHandle {

    public static final int UNAUTHORIZED = 401;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int UNKNOWN = 1004;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ResponseThrowable(e, code, code == UNAUTHORIZED ? "登录已过期，请重新登录" : "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponseThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR, "连接超时，请重新访问");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, NETWORK_ERROR, "连接失败，请检查您的网络状态");
        }
        return new ResponseThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponseThrowable extends Exception {
        public int code;
        /**
         * This field is separate from Throwable.getMessage(), which returns the wrapped cause's
         * text; callers must read this field to get the user-facing message.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code, String message) {
            super(throwable);
            this.code = code;
            this.message = message;
        }
    }
}
