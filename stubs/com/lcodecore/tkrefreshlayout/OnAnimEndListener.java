// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no Maven repository serves.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
