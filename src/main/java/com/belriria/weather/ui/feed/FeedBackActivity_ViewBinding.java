/*
 * Connects FeedBackActivity to its layout. The constructor assigns the header and edit views and
 * sets click listeners that call back() and submitFeed(). The clicked views are kept in fields
 * only so that unbind can remove their listeners. unbind clears everything once and throws when
 * called again.
 */
package com.belriria.weather.ui.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.feedEdit = Utils.findRequiredViewAsType(source, R.id.feed_edit, "field 'feedEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backView = view;
    // The debouncing listener ignores clicks that come in quick succession after one it has
    // handled, so rapid repeat taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_feed, "method 'submitFeed'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitFeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.feedEdit = null;

    // Removing the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
