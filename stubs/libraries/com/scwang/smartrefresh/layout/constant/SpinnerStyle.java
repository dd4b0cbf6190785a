// Stands in for SmartRefreshLayout's SpinnerStyle: where a header/footer's text sits.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Text stays at the top while the area opens. */
    FixedBehind,
    /** Text centred in the area as it grows. */
    Scale
}
