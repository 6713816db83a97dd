/*
 * Builds a new Log for the given class on every call; nothing is cached.
 */
package com.cysabex.xyztb.vue.scheduler;

/**
 * 日志工厂类
 */
public class LogFactory {
    public static Log getLog(Class<?> clazz){
        return new Log(clazz);
    }
}
