// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no Maven repository serves.
package com.lcodecore.tkrefreshlayout;

/**
 * Refresh callbacks of a TwinklingRefreshLayout; override the ones needed.
 */
public abstract class RefreshListenerAdapter {

    /** The user pulled past the header height and let go, or startRefresh() was called. */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** finishRefreshing() was called and the header has slid back. */
    public void onFinishRefresh() {
    }
}
