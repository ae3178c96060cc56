/*
 * Base activity lifecycle. onCreate inflates the subclass layout, binds the annotated views, then
 * runs initViews before initData. onDestroy releases the view binding. Subclasses supply the
 * layout id and both hooks.
 */
package com.belriria.weather.base.activity;

import app.analytics.AnalyticsClient;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbstractActivity extends AppCompatActivity {

    private Unbinder unbinder;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        unbinder = ButterKnife.bind(this);
        context = this;
        initViews();
        initData();
        AnalyticsClient.getInstance().attachSessionFragment(this);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();
}
