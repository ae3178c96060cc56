/*
 * Connects AddressAddActivity's view fields to views found by id under a source view, and routes
 * clicks on five of them to the activity's handler methods. The constructor fills the fields and
 * attaches the listeners. unbind clears the fields, detaches every listener and drops the
 * activity. It may run only once.
 */
package com.belriria.weather.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the bindings as cleared for any later call.
   */
  private AddressAddActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener, including views with no matching
   * field in the activity.
   */
  private View clearIconView;

  private View resetTextView;

  private View locationDescView;

  private View backView;

  private View cancelView;

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source; the quoted text names the
    // field or method in the error message.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_icon_image, "field 'clearIconImage' and method 'clearEdit'");
    target.clearIconImage = Utils.castView(view, R.id.clear_icon_image, "field 'clearIconImage'", ImageView.class);
    clearIconView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, then
    // calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_reset, "field 'mResetText' and method 'onLocationReset'");
    target.mResetText = Utils.castView(view, R.id.tv_location_reset, "field 'mResetText'", TextView.class);
    resetTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLocationReset();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_btn, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mLocationDesc' and method 'locationDesc'");
    target.mLocationDesc = Utils.castView(view, R.id.tv_desc, "field 'mLocationDesc'", TextView.class);
    locationDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.locationDesc();
      }
    });
    target.loadingIcon = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'loadingIcon'", ImageView.class);
    // Back and cancel have no field in the activity; their views are kept here only so their
    // listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onSearchCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivity target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mEditText = null;
    target.clearIconImage = null;
    target.mResetText = null;
    target.mRecyclerView = null;
    target.mLocationDesc = null;
    target.loadingIcon = null;

    // Removing listeners stops the views from holding the activity through the anonymous click
    // handlers.
    clearIconView.setOnClickListener(null);
    clearIconView = null;
    resetTextView.setOnClickListener(null);
    resetTextView = null;
    locationDescView.setOnClickListener(null);
    locationDescView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
