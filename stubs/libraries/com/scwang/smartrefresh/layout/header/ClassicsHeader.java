// Stands in for SmartRefreshLayout's ClassicsHeader: a text line showing the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        setGravity(style == SpinnerStyle.FixedBehind ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        return this;
    }

    /** The header shows no time line here, as the app asks. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }
}
