/*
 * A list footer that shows one of four load-more states through a tip text and a progress spinner
 * inflated from a layout. setState stores the state and switches which of the two views is visible
 * and what the tip says. LoadMoreRecyclerView reads the state back through getState to decide
 * whether to start a load or to retry on a click.
 */
package com.belriria.weather.widget.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belriria.weather.R;
import com.belriria.weather.util.ViewUtils;

public class LoadMoreFooter extends FrameLayout {

  private TextView tipView;

  private ProgressBar progressView;

  /**
   * Holds one of the STATE_ constants. It starts at STATE_HIDDEN's value, but the views only match
   * a state after setState has run.
   */
  public int state = 0;

  private Context context;

  /**
   * Custom error text; when it is null or empty, the error state falls back to the net_err string.
   */
  private String tipText;

  public LoadMoreFooter(@NonNull Context context) {
    this(context, null);
  }

  public LoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    // Inflating with this footer as root attaches the layout's views inside it, so both lookups
    // below search the footer's own children.
    View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer, this);
    tipView = view.findViewById(R.id.tvInfo);
    progressView = view.findViewById(R.id.progressBar);
  }

  /**
   * 获取状态
   */
  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
    switch (state) {
      case STATE_HIDDEN:
        //隐藏
        ViewUtils.setVisibility(GONE, tipView, progressView);
        break;
      case STATE_LOADING:
        //加载中
        ViewUtils.setVisibility(VISIBLE, tipView, progressView);
        tipView.setText(getResources().getString(R.string.loading_more));
        break;
      case STATE_ERROR:
        //错误
        ViewUtils.setVisibility(VISIBLE, tipView);
        ViewUtils.setVisibility(GONE, progressView);
        tipView.setText(TextUtils.isEmpty(tipText) ? getResources().getString(R.string.net_err) : tipText);
        break;
      case STATE_NO_MORE:
        //没有更多
        ViewUtils.setVisibility(VISIBLE, tipView);
        ViewUtils.setVisibility(GONE, progressView);
        tipView.setText(getResources().getString(R.string.no_more_data));
        break;
      // Any other value is still stored in state but leaves both views and the tip text as they
      // were.
      default:
        break;
    }
  }


  public static final int STATE_HIDDEN = 0;

  public static final int STATE_LOADING = 1;

  public static final int STATE_ERROR = 2;

  /**
   * No-more is -1, not 3.
   */
  public static final int STATE_NO_MORE = -1;
}
