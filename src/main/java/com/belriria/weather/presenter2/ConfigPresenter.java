/*
 * A presenter for a RetryView whose only member is a public UpdateChecker, taken from
 * UpdateChecker.getInstance() when the presenter is created.
 */
package com.belriria.weather.presenter2;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.view.RetryView;
import com.belriria.weather.contract.ObjectPresenter;
import com.belriria.weather.util.download.UpdateChecker;

public class ConfigPresenter extends BasePresenter<RetryView> implements ObjectPresenter {

    public UpdateChecker updateChecker = UpdateChecker.getInstance();

}
