/*
 * Presenter contract typed to ChannelView, with no methods of its own.
 */
package com.belriria.weather.contract;

import com.belriria.weather.presenter.MvpPresenter;

public interface ChannelPresenter extends MvpPresenter<ChannelView> {
}
