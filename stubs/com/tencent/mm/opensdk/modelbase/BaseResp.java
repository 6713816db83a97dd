// Stand-in for the WeChat open SDK's response: errCode 0 = paid, -2 = cancelled (not paid).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
