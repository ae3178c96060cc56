package com.belriria.weather.feedback;

import com.belriria.weather.view.RetryView;

public interface FeedbackView extends RetryView {

    /**
     * Called once the server has accepted the feedback the user entered.
     */
    void showFeedbackSubmitted();
}
