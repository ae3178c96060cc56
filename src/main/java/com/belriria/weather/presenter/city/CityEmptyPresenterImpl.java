/*
 * A presenter that adds nothing to BasePresenter except a public field holding the shared
 * UpdateChecker instance.
 */
package com.belriria.weather.presenter.city;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.city.current.CityEmptyPresenter;
import com.belriria.weather.city.current.CityEmptyView;
import com.belriria.weather.util.download.UpdateChecker;

/**
 * Presenter for CityEmptyView with no behaviour of its own; it only exposes the UpdateChecker
 * instance.
 */
public class CityEmptyPresenterImpl extends BasePresenter<CityEmptyView> implements CityEmptyPresenter {
    /**
     * Looked up once, when the presenter is constructed; being public, the view can reach the
     * checker directly.
     */
    public UpdateChecker updateChecker = UpdateChecker.getInstance();
}
