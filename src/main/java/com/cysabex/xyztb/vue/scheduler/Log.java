/*
 * Thin wrapper over android.util.Log whose tag is a fixed prefix joined to the fully qualified
 * name of the class it was built for.
 */
package com.cysabex.xyztb.vue.scheduler;

/**
 * 日志
 */
public class Log {
    private Class<?> clazz;

    public Log(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void info(String msg){
        android.util.Log.i("eachtech" + clazz.getName(), msg);
    }

    public void debug(String msg){
        android.util.Log.d("eachtech" + clazz.getName(), msg);
    }

    public void warn(String msg){
        android.util.Log.w("eachtech" + clazz.getName(), msg);
    }

    public void error(String msg){
        android.util.Log.e("eachtech" + clazz.getName(), msg);
    }

    public void error(String msg, Throwable e){
        // Only the throwable's message is appended, not its stack trace; a null message prints as
        // the text null.
        android.util.Log.e("eachtech" + clazz.getName(), msg + "-" + e.getMessage());
    }

    /**
     * Hard-coded to false, whatever the platform log level.
     */
    public boolean isDebugEnabled(){
        return false;
    }
}
