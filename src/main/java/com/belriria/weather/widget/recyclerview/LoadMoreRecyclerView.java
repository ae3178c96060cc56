/*
 * A RecyclerView that adds a LoadMoreFooter to a HeaderFooterAdapter and asks a listener for more
 * data when scrolling stops near the end of the list. An internal scroll listener records the last
 * visible position each time scrolling goes idle. It starts a load only while the footer is hidden
 * and loading is enabled. The caller then ends the cycle with hideFooter, showNoMoreFooter or
 * showLoadError. The footer's state is what keeps a second load from starting while one is still
 * shown.
 */
package com.belriria.weather.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belriria.weather.recycler.multitype.HeaderFooterAdapter;
import com.belriria.weather.util.ViewUtils;

public class LoadMoreRecyclerView extends RecyclerView implements View.OnClickListener {

  private OnLoadMoreListener loadMoreListener;

  private View emptyView;

  private OnScrollListener userScrollListener;

  LoadMoreFooter footer;

  private boolean loadMoreEnabled = true;

  /**
   * 最后一个可见的item的位置
   */
  private int lastVisiblePosition = -1;

  public LoadMoreRecyclerView(Context context) {
    this(context, null);
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    addInternalScrollListener();
  }

  public void showNoMoreFooter() {
    // Needs a recorded last visible position above 0, which only an idle scroll sets. Before any
    // scroll it is still -1, so the footer stays as it was.
    if (lastVisiblePosition > 0) {
      setFooterLoadingState(LoadMoreFooter.STATE_NO_MORE);
    }
  }

  /**
   * 显示加载错误
   */
  public void showLoadError() {
    setFooterLoadingState(LoadMoreFooter.STATE_ERROR);
    // Turning off scroll loading keeps the list from retrying by itself. A click on the error
    // footer still calls triggerLoadMore, which does not check this flag, and scroll loading
    // resumes only after setLoadMore(true).
    setLoadMore(false);
  }

  public void triggerLoadMore() {
    setFooterLoadingState(LoadMoreFooter.STATE_LOADING);
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore();
    }
  }

  @Override
  public void onClick(View v) {
    // A click on the footer starts a load again only in the error state.
    if (v == footer && footer.getState() == LoadMoreFooter.STATE_ERROR) {
      triggerLoadMore();
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    if (adapter != null) {
      if (adapter instanceof HeaderFooterAdapter) {
        HeaderFooterAdapter footerAdapter = (HeaderFooterAdapter) adapter;
        // An adapter that already has a footer gets no new one, so the footer field keeps whatever
        // value it had before.
        if (footerAdapter.getFooterCount() == 0) {
          footer = new LoadMoreFooter(getContext());
          footer.setOnClickListener(this);
          footer.setState(LoadMoreFooter.STATE_HIDDEN);
          footerAdapter.addFooterView(footer);
          footer.setVisibility(View.GONE);
        }
      }
    }

    // Only a HeaderFooterAdapter gets a footer. The footer methods below need one to have been set
    // first.
    super.setAdapter(adapter);
  }

  /**
   * 设置空View
   */
  public void setEmptyView(View view) {
    if (this.emptyView == null) {
      emptyView = view;
    }
  }

  /**
   * 设置加载中
   */
  public void setFooterLoadingState(int state) {
    // Shows the footer before setting its state, so even STATE_HIDDEN passed here leaves the
    // footer visible with both of its inner views gone.
    ViewUtils.setVisibility(VISIBLE, footer);
    footer.setState(state);
  }

  /**
   * 隐藏Footer
   */
  public void hideFooter() {
    footer.setState(LoadMoreFooter.STATE_HIDDEN);
    ViewUtils.setVisibility(GONE, footer);
  }

  /**
   * 加Listener
   */
  private void addInternalScrollListener() {
    addOnScrollListener(new ScrollStateListener());
  }

  public void setLoadMore(boolean enabled) {
    loadMoreEnabled = enabled;
  }

  public void setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  public void setOnLoadScrollListener(OnScrollListener onScrollListener) {
    this.userScrollListener = onScrollListener;
  }

  public interface OnLoadMoreListener {

    void onLoadMore();
  }

  public class ScrollStateListener extends OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (userScrollListener != null) {
        userScrollListener.onScrollStateChanged(recyclerView, newState);
      }
      if (newState == SCROLL_STATE_IDLE) {

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
          lastVisiblePosition = linearManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
          int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
          staggeredGridLayoutManager.findLastVisibleItemPositions(into);
          lastVisiblePosition = findMax(into);
        }

        // Starts a load when one of the last two positions is visible and the footer is hidden.
        // For 20 items, a last visible position of 18 or 19 qualifies.
        if (lastVisiblePosition > 0
            && lastVisiblePosition >= layoutManager.getItemCount() - 2
            && footer.getState() == LoadMoreFooter.STATE_HIDDEN
            && loadMoreEnabled) {
          triggerLoadMore();
        }
      }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      if (userScrollListener != null) {
        userScrollListener.onScrolled(recyclerView, dx, dy);
      }
    }
  }

  private int findMax(int[] into) {
    // Returns the largest last-visible position across spans, for example 17 for {14, 17}, since
    // the span that reaches furthest decides how close the list is to its end.
    int max = into[0];
    for (int value : into) {
      if (value > max) {
        max = value;
      }
    }
    return max;
  }
}
