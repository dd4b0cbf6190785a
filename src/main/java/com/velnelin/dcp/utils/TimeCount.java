/*
 * Drives a "get verification code" TextView as a countdown. On each tick the view stops taking
 * clicks and shows the seconds left. On finish it shows a retry prompt and takes clicks again.
 */
package com.velnelin.dcp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView mTvGetCode;

    public TimeCount(long millisInFuture, long countDownInterval, TextView mTvGetCode) {
        super(millisInFuture, countDownInterval);
        this.mTvGetCode = mTvGetCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != mTvGetCode) {
            mTvGetCode.setClickable(false);
            // Integer division drops the remainder, e.g. 59999 ms shows 59.
            String content = millisUntilFinished / 1000 + "秒后获取验证码";
            mTvGetCode.setText(content);
        }
    }

    @Override
    public void onFinish() {
        // A null view is skipped, but the timer still finishes and is cancelled.
        if (null != mTvGetCode) {
            mTvGetCode.setText("重新获取验证码");
            mTvGetCode.setClickable(true);
        }
        cancel();
    }


}
