package com.belriria.weather.presenter.feedback;

import io.reactivex.functions.Consumer;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.feedback.FeedbackView;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.util.RxSchedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements com.belriria.weather.feedback.FeedbackPresenter {
    /**
     * Only a response that reports success reaches mvpView.showFeedbackSubmitted. On failure or error, the
     * message text goes to ToastUtils.showShort and the view is not told.
     */
    public void submitFeedback(FeedRequest request) {
        addSubscription(
                dataManager.submitFeedBack(request)
                        .compose(RxSchedulers.<BaseResponse>getTransformer())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse baseResponse) throws Exception {
                                if (baseResponse.isSuccess()) {
                                    mvpView.showFeedbackSubmitted();
                                } else {
                                    com.blankj.utilcode.util.ToastUtils.showShort("提交异常，请稍后重试！");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The text depends on NetworkUtils.isConnected(). When it returns false, the network
                                // message is used. Otherwise the server-connection message is
                                // used.
                                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                                    com.blankj.utilcode.util.ToastUtils.showShort("网络不给力,请稍后重试");
                                } else {
                                    com.blankj.utilcode.util.ToastUtils.showShort("连接服务器失败");
                                }
                            }
                        })
        );
    }
}
