package com.belriria.weather.feedback;

import com.belriria.weather.view.RetryView;

public interface FeedbackView extends RetryView {

    /**
     * Called to submit the feedback the user entered.
     */
    void submitRequest();
}
