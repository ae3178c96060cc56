// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no Maven repository serves.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The header a TwinklingRefreshLayout shows above its content while it is pulled and refreshing.
 */
public interface IHeaderView {

    View getView();

    /** fraction = pulled distance / headHeight (above 1 past the refresh point). */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** Called while the header springs back without refreshing. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing has finished: call listener.onAnimEnd() when the header is ready to hide. */
    void onFinish(OnAnimEndListener listener);

    void reset();
}
