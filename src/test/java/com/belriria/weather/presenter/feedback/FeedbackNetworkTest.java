package com.belriria.weather.presenter.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belriria.weather.DataLayer;
import com.belriria.weather.feedback.FeedbackView;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.server.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackNetworkTest {

    static class Submitted implements FeedbackView {
        int submitted;

        @Override
        public void submitRequest() {
            submitted++;
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
        }
    }

    private static FeedRequest request(String content) {
        FeedRequest request = new FeedRequest();
        request.setContent(content);
        return request;
    }

    @Test
    public void feedbackIsSubmittedAndStored() {
        DataLayer.useServer("");
        FeedbackPresenter presenter = new FeedbackPresenter();
        final Submitted view = new Submitted();
        presenter.attachView(view);

        presenter.submitFeedback(request("下雨时提醒带伞"));
        DataLayer.await(() -> view.submitted == 1);
        assertTrue(WeatherServer.get().feedback().contains("下雨时提醒带伞"));
    }

    @Test
    public void refusedOrFailedSubmitIsToldByToast() {
        DataLayer.useServer("");
        FeedbackPresenter presenter = new FeedbackPresenter();
        Submitted view = new Submitted();
        presenter.attachView(view);
        presenter.submitFeedback(request("  "));
        DataLayer.await(() -> "提交异常，请稍后重试！".equals(DataLayer.lastToast()));

        DataLayer.useServer("missing/");
        presenter = new FeedbackPresenter();
        presenter.attachView(view);
        presenter.submitFeedback(request("下雨时提醒带伞"));
        DataLayer.await(() -> "连接服务器失败".equals(DataLayer.lastToast()));
        assertEquals(0, view.submitted);
    }
}
