package com.belriria.weather.presenter.feedback;

import b.a.n.c_2;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.feedback.FeedbackView;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.util.RxSchedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements com.belriria.weather.contract.feedback.FeedbackPresenter {
    /**
     * Only a response that reports success reaches mvpView.submitRequest. On failure or error, the
     * message text goes to c_2.a and the view is not told.
     */
    public void submitFeedback(FeedRequest request) {
        addSubscription(
                weatherDatabase.submitFeedBack(request)
                        .a(RxSchedulers.<BaseResponse>getTransformer())
                        .b(b.a.q.a_2.b())
                        .a(new c_2<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                if (baseResponse.isSuccess()) {
                                    mvpView.submitRequest();
                                } else {
                                    com.blankj.utilcode.util.c_2.a("提交异常，请稍后重试！");
                                }
                            }
                        }, new c_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The text depends on a_2.b(). When it returns false, the network
                                // message is used. Otherwise the server-connection message is
                                // used.
                                if (!com.blankj.utilcode.util.a_2.b()) {
                                    com.blankj.utilcode.util.c_2.a("网络不给力,请稍后重试");
                                } else {
                                    com.blankj.utilcode.util.c_2.a("连接服务器失败");
                                }
                            }
                        })
        );
    }
}
