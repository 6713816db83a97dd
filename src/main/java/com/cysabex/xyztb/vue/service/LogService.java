/*
 * Sends a Request to the applogs path under the module prefix /scp/app/api/version/ through the
 * inherited sendRequest.
 */
package com.cysabex.xyztb.vue.service;

/**
 * 日志 服务
 */
public class LogService extends AbstractBaseService {

    @Override
    protected String getModule(){
        return "/scp/app/api/version/";
    }

    public Response upload(Request request){
        return sendRequest(concatUrl("applogs"),request);
    }
}
