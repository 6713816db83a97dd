// Stand-in for the WeChat open SDK's factory: no WeChat app here, so every pay request is answered
// "not paid" (errCode -2) on the main thread to the context, when it implements IWXAPIEventHandler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof IWXAPIEventHandler) {
                            BaseResp resp = new BaseResp();
                            resp.errCode = -2;
                            ((IWXAPIEventHandler) context).onResp(resp);
                        }
                    }
                });
                return true;
            }
        };
    }
}
