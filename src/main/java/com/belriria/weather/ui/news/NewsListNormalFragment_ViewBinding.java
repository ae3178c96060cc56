/*
 * Binds the fragment's recycler view and refresh layout from an inflated view, and unbind clears
 * them again. findRequiredViewAsType fails when a view is missing or of the wrong type, and its
 * message names the field.
 */
package com.belriria.weather.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.weather.widget.recyclerview.PullToRefreshLayout;

public class NewsListNormalFragment_ViewBinding implements Unbinder {
    private NewsListNormalFragment target;

    @UiThread
    public NewsListNormalFragment_ViewBinding(NewsListNormalFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycelrview_news_list, "field 'mRecyclerView'", LoadMoreRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListNormalFragment target = this.target;
        // The target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
