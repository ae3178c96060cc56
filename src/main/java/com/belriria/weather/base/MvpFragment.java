/*
 * Gives each fragment view its own presenter: one is created and attached in onViewCreated and
 * detached in onDestroyView, so a rebuilt view gets a fresh presenter.
 */
package com.belriria.weather.base;

import android.os.Bundle;
import android.view.View;

import com.belriria.weather.presenter.MvpPresenter;
import com.belriria.weather.view.RetryView;

/**
 * 其中包含P层的初始化
 */
public abstract class MvpFragment<T extends MvpPresenter> extends BaseFragment implements RetryView {

    protected T presenter;

    /**
     * 创建P层
     */
    protected abstract T createPresenter();

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view exists; a null from createPresenter makes attachView throw.
        presenter = createPresenter(); // 返回绑定P 用于请求
        presenter.attachView(this); // this 指向继承自该类的fragment
    }


}
