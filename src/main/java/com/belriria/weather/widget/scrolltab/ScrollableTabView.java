/*
 * A horizontally scrolling row of tabs tied to a ViewPager, with one tab per pager page, each
 * built by a TabItemFactory. Tabs are built only once both the factory and the pager are set, in
 * either order. They are rebuilt from scratch each time one of them is set again. selectTab marks
 * one tab and its indicator as selected and scrolls so that the tab sits in the middle of the row.
 */
package com.belriria.weather.widget.scrolltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belriria.weather.R;
import com.belriria.weather.util.Logger;

import java.util.ArrayList;

public class ScrollableTabView extends HorizontalScrollView {

  private Context context;

  private LinearLayout tabContainer;

  private ViewPager viewPager = null;

  private TabItemFactory adapter = null;

  private final ArrayList<View> tabViews = new ArrayList<View>();

  public ScrollableTabView(Context context) {
    this(context, null);
  }

  public ScrollableTabView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollableTabView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs);
    this.context = context;
    setHorizontalScrollBarEnabled(false);
    setHorizontalFadingEdgeEnabled(false);
    tabContainer = new LinearLayout(context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    tabContainer.setBackgroundColor(this.context.getResources().getColor(R.color.day_window_bg));
    tabContainer.setLayoutParams(layoutParams);
    tabContainer.setOrientation(LinearLayout.HORIZONTAL);
    addView(tabContainer);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Tabs have no size before layout, so the current page is reselected after a layout change to
    // center it with real positions.
    if (changed && viewPager != null) {
      selectTab(viewPager.getCurrentItem());
    }
  }

  public void setAdapter(TabItemFactory factory) {
    adapter = factory;
    if (viewPager != null && factory != null) {
      populateTabs();
    }
  }

  public void setViewPager(ViewPager pager) {
    viewPager = pager;
    if (viewPager != null && adapter != null) {
      populateTabs();
    }
  }

  private void populateTabs() {
    tabContainer.removeAllViews();
    tabViews.clear();

    if (adapter == null) {
      return;
    }

    if (viewPager == null) {
      return;
    }

    // The page count comes from the pager's adapter, which must be set before the tabs are built.
    for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
      View tabView = adapter.createTabView(i);
      Button title = tabView.findViewById(R.id.tab_title);
      tabContainer.addView(tabView);
      title.setFocusable(true);
      tabViews.add(title);

      final int index = i;
      title.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Clicking the current page's tab only re-centers it. Another tab just asks the pager to
          // move with animation, and no tab is reselected here.
          if (viewPager.getCurrentItem() == index) {
            selectTab(index);
          } else {
            viewPager.setCurrentItem(index, true);
          }
        }
      });
    }
    tabContainer.setTag(tabContainer.getChildAt(1));
    selectTab(viewPager.getCurrentItem());
  }

  public void selectTab(int num) {
    View targetButtonView = null;
    for (int i = 0; i < tabContainer.getChildCount(); i++) {
      View button = tabContainer.getChildAt(i);
      if (i == num) {
        button.setSelected(true);
        button.findViewById(R.id.tab_indicator).setBackgroundColor(getResources().getColor(R.color.date_info_bg));
        targetButtonView = button;
      } else {
        button.setSelected(false);
        // Color 0 is fully transparent, so the indicators of unselected tabs show nothing.
        button.findViewById(R.id.tab_indicator).setBackgroundColor(0);
      }
    }
    if (targetButtonView != null) {
      int w = targetButtonView.getMeasuredWidth();
      targetButtonView.getWidth();
      int l = targetButtonView.getLeft();
      // Centers the tab. A left edge of 300, tab width 100 and row width 400 give 300 - 200 + 50 =
      // 150, which puts the tab's middle at 350, the middle of the visible row.
      int scrollPos = l - (getWidth() / 2) + w / 2;

      Logger.log("test", "width:" + getWidth() + "/MeasuredWidth:" + w + "/Left:" + l);

      this.smoothScrollTo(scrollPos, getScrollY());
    }
  }
}
