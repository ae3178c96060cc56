/*
 * A SmartRefreshLayout set up for pull-down refresh only. The constructor puts a ClassicsHeader at
 * child index 0, full width and wrapping its height, with its last-update time hidden. It then
 * turns off both manual and automatic load-more.
 */
package com.belriria.weather.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class PullToRefreshLayout extends SmartRefreshLayout {

  public PullToRefreshLayout(Context context) {
    this(context, null);
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs);
    ViewGroup.LayoutParams lyParams =
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    ClassicsHeader header = new ClassicsHeader(context);
    header.setEnableLastTime(false);
    header.setLayoutParams(lyParams);
    //添加顶部
    addView(header, 0);
    setupRefresh();
  }

  private void setupRefresh() {
    setEnableAutoLoadMore(false);
    setEnableLoadMore(false);
  }
}
