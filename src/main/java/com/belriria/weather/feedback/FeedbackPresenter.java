/*
 * Presenter contract typed to FeedbackView, adding no methods of its own.
 */
package com.belriria.weather.feedback;

import com.belriria.weather.presenter.MvpPresenter;

public interface FeedbackPresenter extends MvpPresenter<FeedbackView> {
}
