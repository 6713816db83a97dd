/*
 * Map-based response payload with the same JSON round-trip getters as Request but no session
 * accessor. Each getter serializes the stored entry with JsonUtil and parses it back as the
 * requested type, so nested maps can become entity classes or generic lists.
 */
package com.cysabex.xyztb.vue.service;

import com.cysabex.xyztb.vue.vueUtils.JsonUtil;

import java.lang.reflect.Type;

public class Response extends Message {
	private static final long serialVersionUID = 52548008187987999L;
	
	//=====================get方法===================================
    public Object getParamsByName(String name){
        return this.get(name);
    }

    /**
     * A missing key passes null through the conversion; only the dv overloads return a chosen
     * default.
     */
    public <T> T getObjectByName(String name,Class<T> entiyClass){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj),entiyClass);
    }

    /**
     * Use this overload for generic targets, for example the Type from a Gson TypeToken such as
     * ListPhotos.
     */
    public <T> T getObjectByName(String name,Type entiyClass){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj),entiyClass);
    }

    /**
     * Numeric readers differ only in the boxed class that the JSON text is parsed into.
     */
    public Long getLongByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Long.class);
    }

    public Integer getIntegerByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Integer.class);
    }

    public Short getShortByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Short.class);
    }

    public Byte getByteByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Byte.class);
    }

    public Boolean getBooleanByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Boolean.class);
    }

    /**
     * dv covers both an absent key and a key mapped to null, since HashMap.get returns null for
     * either.
     */
    public Boolean getBooleanByName(String name,Boolean dv){
        Object obj=getParamsByName(name);
        return obj == null ? dv : JsonUtil.fromJson(JsonUtil.toJson(obj), Boolean.class);
    }

    public String getStringByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), String.class);
    }

    public String getStringByName(String name,String dv){
        Object obj=getParamsByName(name);
        // Example: with no message entry, getStringByName("message", "") returns the empty string
        // without calling JsonUtil.
        return obj == null ? dv : JsonUtil.fromJson(JsonUtil.toJson(obj), String.class);
    }

    public Float getFloatByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Float.class);
    }

    public Double getDoubleByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Double.class);
    }

    public Character getCharacterByName(String name){
        Object obj=getParamsByName(name);
        return JsonUtil.fromJson(JsonUtil.toJson(obj), Character.class);
    }
}
