/*
 * Wraps CountDownTimer so callers supply its tick and finish behaviour as a listener object
 * instead of writing a subclass.
 */
package com.norreza.android.youqiwu.util;

import android.os.CountDownTimer;

/**
 * 倒计时（如验证码重发），每次计时和结束都交给监听
 */
public class MyCountDownTimer extends CountDownTimer {

    /**
     * Must not be null, since both callbacks call it without a check.
     */
    private onCountDownTimerListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, onCountDownTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface onCountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
