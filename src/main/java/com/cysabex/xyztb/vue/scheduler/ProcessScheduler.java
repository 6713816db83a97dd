/*
 * Singleton scheduler created eagerly at class load, with a core pool of ten threads per available
 * processor.
 */
package com.cysabex.xyztb.vue.scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 耗时计算线程池管理器
 */
public class ProcessScheduler extends AbstractScheduler{

    private ProcessScheduler() {

    }

    /**
     * Created when the class loads, so newInstance returns this same object every time.
     */
    private static ProcessScheduler instance = new ProcessScheduler();

    public static ProcessScheduler newInstance(){
        return instance;
    }

    @Override
    protected String getThreadName() {
        return "processThread";
    }

    @Override
    protected void initialize() {
    }

    @Override
    public int getCorePoolSize() {
        // 10倍的硬件处理器
        return Runtime.getRuntime().availableProcessors() * 10;
    }

    /**
     * The cast throws ClassCastException if the inherited executors field holds any other executor
     * type.
     */
    public ScheduledThreadPoolExecutor getExecutor(){
        return (ScheduledThreadPoolExecutor) executors;
    }
}
