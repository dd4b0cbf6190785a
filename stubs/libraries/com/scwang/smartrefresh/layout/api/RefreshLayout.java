// Stands in for SmartRefreshLayout's RefreshLayout: what a listener may call back on.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh in flight. */
    void finishRefresh();

    /** Ends a load-more and stops further ones until the next refresh. */
    void finishLoadMoreWithNoMoreData();
}
