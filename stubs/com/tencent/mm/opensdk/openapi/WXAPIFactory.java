// Stand-in for the WeChat open SDK's factory: no WeChat app here, so every pay request is answered
// "not paid" (errCode -2) on the main thread to the context, the IWXAPIEventHandler that asked.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return req -> new Handler(Looper.getMainLooper()).post(() -> {
            BaseResp resp = new BaseResp();
            resp.errCode = -2;
            ((IWXAPIEventHandler) context).onResp(resp);
        });
    }
}
