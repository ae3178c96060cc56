/*
 * Base screen that ties a presenter to the activity: initViews builds the presenter, attaches this
 * screen and then calls initView, and onDestroy detaches it.
 */
package com.belriria.weather.base.activity;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.view.RetryView;

/**
 * Creates the screen's presenter and attaches the screen to it before the subclass sets up its
 * views in initView; the presenter is detached when the screen is destroyed.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AbstractActivity implements RetryView {

    protected T presenter;

    protected abstract T createPresenter();

    @Override
    protected void initViews() {
        // createPresenter must return a non-null presenter, since attachView is called on it at
        // once. Because of this order, initView can rely on presenter being set.
        presenter = createPresenter();
        presenter.attachView(this);
        initView();
    }

    /**
     * Sets up the screen's views; runs once the views are bound and the presenter is attached.
     */
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // The check covers an activity that is destroyed before initViews ever ran.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
