/*
 * Pull-to-refresh header made of a spinner and a white text label, laid out side by side. The
 * refresh layout drives it through the IHeaderView callbacks. While pulling, the label switches
 * between the pull and release prompts. startAnim shows the refreshing text and the spinner.
 * onFinish shows the done text, hides the spinner and reports the end. reset returns to the idle
 * prompt with the spinner hidden.
 */
package com.belriria.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-to-refresh header of the weather page: a prompt that follows the pull and a spinner while
 * refreshing.
 */
public class WeatherRefreshHeader extends LinearLayout implements IHeaderView {

    private final TextView tipText;
    private final ProgressBar progressBar;

    public WeatherRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // 20dp converted by hand and truncated: at density 3 the spinner is 60px square, and the
        // label's left padding is 30px.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setPadding(size / 2, 0, 0, 0);
        addView(tipText);
        // Starts in the idle state, with the spinner hidden.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The text flips exactly at fraction 1: below 1 it shows the pull prompt, at 1 or above
        // the release prompt.
        tipText.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        tipText.setText("下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        tipText.setText("正在刷新…");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        tipText.setText("刷新完成");
        progressBar.setVisibility(GONE);
        // The listener is called at once after the views update, with no finishing animation.
        listener.onAnimEnd();
    }

    @Override
    public void reset() {
        tipText.setText("下拉刷新");
        progressBar.setVisibility(GONE);
    }
}
