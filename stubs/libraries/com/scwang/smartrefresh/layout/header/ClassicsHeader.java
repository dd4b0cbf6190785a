// Stands in for SmartRefreshLayout's ClassicsHeader: a text line showing the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView {
    private boolean lastTime = true;
    private long last;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        setGravity(style == SpinnerStyle.FixedBehind ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        lastTime = enable;
        return this;
    }

    /** Shows a state, with the time of the last finished refresh when enabled. */
    public void show(String state) {
        setText(lastTime && last != 0 ? state + "\n上次更新 " + DateFormat.format("MM-dd HH:mm", last) : state);
    }

    public void refreshed() {
        last = System.currentTimeMillis();
    }
}
