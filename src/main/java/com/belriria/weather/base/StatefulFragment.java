/*
 * Switches a fragment between loading, content, generic error and network error screens by
 * toggling the visibility of views the layout must provide. onViewCreated first lets the parent
 * create the presenter, then looks up the state views and rejects layouts missing any of them.
 * Taps on the retry button or the error view go to reload().
 */
package com.belriria.weather.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.presenter.BasePresenter;

public abstract class StatefulFragment<T extends BasePresenter> extends MvpFragment<T> {

    View contentView;

    TextView errorView;
    FrameLayout loadingView;
    RelativeLayout networkErrorView;
    Button retryButton;

    /**
     * Loading keeps the content view visible under the loading view; every other state hides the
     * views it does not show.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * Content is hidden as well, so only the network error layout and its retry button remain.
     */
    public void showNetworkError() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorView = view.findViewById(R.id.errorView);

        loadingView = view.findViewById(R.id.loadingView);

        contentView = view.findViewById(R.id.contentView);

        networkErrorView = view.findViewById(R.id.networkErrorView);

        retryButton = view.findViewById(R.id.retryButton);


        // Fails fast when the layout lacks a state view, before any show method could dereference
        // a null field.
        if (errorView == null) {
            throw new IllegalStateException("根视图必须包含一个ErrorView");
        }

        if (loadingView == null) {
            throw new IllegalStateException("根视图必须包含一个LoadingView");
        }

        if (contentView == null) {
            throw new IllegalStateException("根视图必须包含一个ContentView");
        }

        if (networkErrorView == null) {
            throw new IllegalStateException("根视图必须包含一个NewWorkError");
        }

        // Both the retry button and the error text call reload(), so either one can restart a
        // failed load.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });


        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });


    }
}
