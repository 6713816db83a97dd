/*
 * Returns the service of the TokenApi_2 singleton, so both classes share one Retrofit instance and
 * one HTTP client.
 */
package com.cysabex.xyztb.api;

/**
 * 供应商带token的接口
 */
public class GysTokenApi {

    public static IApiService apiService() {
        return TokenApi_2.apiService();
    }
}
