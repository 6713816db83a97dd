/*
 * CountDownTimer that forwards each tick and the finish to a CountListener, boxing the remaining
 * milliseconds into a Long.
 */
package com.cysabex.xyztb.util;

import android.os.CountDownTimer;

/**
 * 验证码倒计时
 */
public class TimeCount extends CountDownTimer {
    private CountListener countListener;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Must be called before start(), because the callbacks call the listener directly.
     */
    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        countListener.onFinish();
    }

    public interface CountListener {
        void onTick(Long time);

        void onFinish();
    }
}
