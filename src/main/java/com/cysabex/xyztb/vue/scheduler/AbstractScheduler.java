/*
 * Base for thread pools: subclasses supply the core size, thread name and a setup step, and the
 * constructor builds a scheduled pool from them.
 */
package com.cysabex.xyztb.vue.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池管理器基类
 */
public abstract class AbstractScheduler {

    protected ExecutorService executors;

    protected AbstractScheduler() {
        executors = new ScheduledThreadPoolExecutor(getCorePoolSize(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, getThreadName());
            }
        });
        // initialize and getCorePoolSize run inside this constructor, before subclass fields are
        // assigned, so they must not depend on those fields.
        initialize();
    }

    protected abstract String getThreadName();

    protected abstract void initialize();

    public abstract int getCorePoolSize();
}
