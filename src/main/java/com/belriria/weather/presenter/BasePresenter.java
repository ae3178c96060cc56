/*
 * Base presenter that holds the attached view and the data and preference helpers from static
 * accessors. It collects Rx subscriptions so that detachView can cancel all of them at once.
 */
package com.belriria.weather.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.belriria.weather.model.DataManager;
import com.belriria.weather.model.prefs.PreferenceHelper;
import com.belriria.weather.model.prefs.PreferenceHelperImpl;
import com.belriria.weather.view.RetryView;

public class BasePresenter<T extends RetryView> implements MvpPresenter<T> {
    protected PreferenceHelper preferenceHelper;
    protected DataManager dataManager;
    protected T mvpView;

    private CompositeDisposable compositeDisposable;

    protected BasePresenter() {
        this.preferenceHelper = PreferenceHelperImpl.getPreferenceHelperImpl();
        this.dataManager = DataManager.getDataManager();
    }

    @Override
    public void attachView(T mvpView) {
        this.mvpView = mvpView;
    }

    // 添加请求，解绑时统一取消

    protected void addSubscription(Disposable disposable) {
        // Created lazily on the first subscription, so a presenter that never subscribes allocates
        // no container.
        if (compositeDisposable == null) {  // 为空时创建
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable); // 添加到容器中去
    }

    @Override
    public void detachView() {
        this.mvpView = null;

        // 取消已添加的请求
        if (compositeDisposable != null) {  // 销毁
            // The container is disposed, not cleared, and kept; by RxJava's contract any
            // disposable added to it afterwards is disposed immediately.
            compositeDisposable.dispose();
        }
    }
}
