/*
 * Builds one shared Retrofit-backed IApiService and turns request failures into messages for the
 * user. getInstance lazily constructs the singleton, whose constructor configures Retrofit with
 * the Rx call adapter, the Gson converter and a client from RetrofitUtils, then creates the
 * service that apiService hands out. okHttpClient separately and lazily builds a client whose
 * interceptor adds a token header, read from SPUtils, to each request. showErrorMsg maps the class
 * of an exception to a Chinese message.
 */
package com.cysabex.xyztb.api;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonSyntaxException;
import com.cysabex.xyztb.MainApplication;
import com.cysabex.xyztb.util.LogUtils;
import com.cysabex.xyztb.util.data.SPUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenApi {

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees its
     * fully built fields.
     */
    private static volatile TokenApi instance;
    public static final Integer RESPONSE_RESULT_OK = 1;
    private IApiService service;
    private volatile okhttp3.OkHttpClient httpClient;

    /**
     * Runs once via getInstance; the call adapter makes IApiService methods return Observable, and
     * the converter turns request beans into JSON and replies back into beans.
     */
    private TokenApi() {
        // Retrofit 实例化
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.tender-platform.example/appsrv/")
                // 定义请求返回参数解析器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // 定义请求参数解析器
                .addConverterFactory(GsonConverterFactory.create())
                .client(RetrofitUtils.getInstance().addToken("").addTimeOut(20).addHttpLog().build())
                .build();
        service = retrofit.create(IApiService.class);
    }

    /**
     * 通过单例模式获取Api实例
     *
     * @return
     */
    public static TokenApi getInstance() {
        if (instance == null) {
            synchronized (TokenApi.class) {
                // Second check inside the lock: a thread that waited while another thread
                // constructed the instance must not build a second one.
                if (instance == null) {
                    instance = new TokenApi();
                }
            }
        }
        return instance;
    }

    // 带token请求头的OkHttpClient
    private OkHttpClient okHttpClient() {
        if (httpClient == null) {
            // Locks the same class monitor as getInstance, so building this client and building
            // the singleton never run at the same time.
            synchronized (TokenApi.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request original = chain.request();
                                    Request.Builder builder = original.newBuilder();
                                    //添加token
                                    String token = (String) SPUtils.get(MainApplication.getInstance(), "token", "");

                                    // The token header is added to every request, with an empty
                                    // value when nothing is stored.
                                    Request request = builder.addHeader("token", token.length() == 0 ? "" :token).build();
                                    // Logs *** instead of the value, so the stored token never
                                    // reaches the log.
                                    LogUtils.e("token------：："+"返回数据:" + (token.length() == 0 ? "" : "***"));
                                    return chain.proceed(request);
                                }
                            })
                            .retryOnConnectionFailure(true)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return httpClient;
    }


    /**
     * 异常状态处理
     *
     * @param e 异常
     * @return 描述
     */
    public String showErrorMsg(Throwable e) {
        String msg;
        // Order matters here: ConnectException is a SocketException, so it lands in this branch as
        // a timeout rather than in the server-failure branch; SocketTimeoutException is also an
        // InterruptedIOException.
        if (e instanceof SocketTimeoutException
                || e instanceof java.io.InterruptedIOException
                || e instanceof TimeoutException
                || e instanceof ConnectException) {
            msg = "连接超时，请重新访问";
        } else if (e instanceof NetworkErrorException
                || e instanceof UnknownHostException) {
            msg = "网络中断，请检查您的网络状态";
        } else if (e instanceof JsonSyntaxException) {
            msg = "请求不合法";
        } else if (e instanceof HttpException
                || e instanceof SocketException) {
            // The Rx adapter raises HttpException for replies with a non-2xx status.
            msg = "连接服务器失败";
        } else {
            msg = "未知错误";
            // Only exceptions that match no branch above are logged.
            LogUtils.e(e.getMessage());
        }
        return msg;
    }

    public IApiService apiService() {
        return service;
    }

}
