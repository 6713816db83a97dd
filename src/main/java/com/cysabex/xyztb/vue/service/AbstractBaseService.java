/*
 * Base for HTTP services: builds endpoint URLs from the API base address and a module path, posts
 * a Request as JSON, and parses the reply into a Response.
 */
package com.cysabex.xyztb.vue.service;

import com.cysabex.xyztb.api.Api;
import com.cysabex.xyztb.api.RetrofitUtils;
import com.cysabex.xyztb.vue.vueUtils.JsonUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口服务基类：按模块拼接地址，以 JSON 提交 Request 并解析 Response（失败返回 null）
 */
public abstract class AbstractBaseService implements BaseService {

    protected abstract String getModule();

    @Override
    public String getBaseUrl() {
        return Api.API_BASE_URL;
    }

    String concatUrl(String name) {
        // The module's first character is dropped, e.g. module "/user/" and name "list.json" give
        // the base plus "user/list.json".
        return getBaseUrl() + getModule().substring(1) + name;
    }

    Response sendRequest(String url, Request request) {
        // execute() is synchronous, so call this off the main thread; any network, body or JSON
        // failure yields null.
        try {
            okhttp3.Response resp = RetrofitUtils.getInstance().addToken("").addTimeOut(20).build()
                    .newCall(new okhttp3.Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.toJson(request)))
                            .build())
                    .execute();
            return JsonUtil.fromJson(resp.body().string(), Response.class);
        } catch (Exception e) {
            return null;
        }
    }
}
