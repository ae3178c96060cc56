/*
 * Provides the same loading, error, network error and normal states as RootActivity, using
 * identical view ids and behavior, for activities that derive from this class. The state views are
 * found once in initViews, after the superclass's initViews has run. Every show method afterwards
 * relies on those lookups having succeeded.
 */
package com.belriria.weather.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.presenter.BasePresenter;

public abstract class StatusBarRootActivity<T extends BasePresenter> extends BaseActivity<T> {

    TextView errorView;
    ImageView errorImage;
    FrameLayout loadingView;
    RelativeLayout errorContainer;
    RelativeLayout networkErrorLayout;
    Button retryButton;

    @Override
    protected void initViews() {
        super.initViews();
        errorContainer = findViewById(R.id.error_container);
        errorView = findViewById(R.id.error_view);
        errorImage = findViewById(R.id.image);
        loadingView = findViewById(R.id.loading_view);
        networkErrorLayout = findViewById(R.id.network_error_view);
        retryButton = findViewById(R.id.retry);
        // Throws IllegalStateException at view setup if the layout lacks the error view, loading
        // view or network error layout, so a wrong layout fails immediately.
        if (errorView == null) {
            throw new IllegalStateException("根视图必须包含一个ErrorView");
        }
        if (loadingView == null) {
            throw new IllegalStateException("根视图必须包含一个LoadingView");
        }
        if (networkErrorLayout == null) {
            throw new IllegalStateException("根视图必须包含一个NetWorkError");
        }

        // A tap on the retry button calls reload. What gets restarted is up to the implementing
        // class.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Same as showError, but first replaces the error text with the given message.
     */
    public void showErrorMsg(String error) {
        loadingView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the network error layout. The generic error container and its text stay hidden.
     */
    public void showNetWorkError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    public void showNormal() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }
}
