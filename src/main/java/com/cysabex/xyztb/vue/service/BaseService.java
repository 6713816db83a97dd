package com.cysabex.xyztb.vue.service;

/**
 * 接口服务抽象接口
 */
public interface BaseService {
    /**
     * 返回请求头的URl
     * @return baseUrl
     */
    public String getBaseUrl();
}
