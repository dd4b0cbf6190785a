// Stands in for SmartRefreshLayout's ClassicsFooter: a text line showing the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        setGravity(style == SpinnerStyle.FixedBehind ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        return this;
    }

    /** The text colour, from a colour resource. */
    public ClassicsFooter setAccentColorId(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }
}
