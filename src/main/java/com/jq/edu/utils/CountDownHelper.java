/*
 * Runs a countdown on a button: start() disables it and starts the timer, each tick shows the
 * seconds left, and the finish re-enables it and puts back the text read at construction.
 */
package com.jq.edu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时中按钮不可点，结束后恢复原文字。
 */
public class CountDownHelper {

    private final TextView mButton;
    private final CharSequence mOriginalText;
    private final CountDownTimer mTimer;

    /**
     * @param button   按钮
     * @param seconds  倒计时秒数
     * @param interval 间隔秒数
     */
    public CountDownHelper(TextView button, int seconds, int interval) {
        mButton = button;
        mOriginalText = button.getText();
        mTimer = new CountDownTimer(seconds * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, so 4,200 ms left shows 5 rather than 4.
                mButton.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mOriginalText);
            }
        };
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }
}
