/*
 * Counts down on a TextView: each tick disables it and shows the whole seconds left followed by
 * tip. On finish it re-enables the view and either calls the listener or writes a fixed text.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView textView;
    private String tip;
    private onFinishLiner listener;
    /**
     *
     * @param millisInFuture 获取倒计时长
     * @param countDownInterval 获取多久刷新一次回调
     * @param textView 效果显示tiew
     * @param listener
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String tip, onFinishLiner listener) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.tip = tip;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时中改变按钮文本
        textView.setEnabled(false);
        // Integer division truncates; for example, 59999 ms left shows "59" followed by tip.
        textView.setText(millisUntilFinished / 1000 + tip);
    }

    @Override
    public void onFinish() {
        //计时结束按钮文字随之改变
        textView.setEnabled(true);
        // When a listener is set, the default text is not written, so the last tick's text stays
        // unless the listener changes it.
        if (listener!=null){
            listener.finish();
        }else{
            textView.setText("重新获取");
        }
    }

    public interface onFinishLiner{
        void finish();
    }
}
