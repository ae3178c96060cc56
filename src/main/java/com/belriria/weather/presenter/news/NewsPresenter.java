/*
 * Fetches a page of news for a channel and hands the outcome to NewsView. loadNews packs the
 * channel name, id and before value into a request, then subscribes to dataManager's stream
 * through the shared RxSchedulers transformer. The subscription is registered with BasePresenter's
 * addSubscription.
 */
package com.belriria.weather.presenter.news;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.news.NewsView;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.model.bean.news.NewsItemRequest;
import com.belriria.weather.util.Logger;
import com.belriria.weather.util.RxSchedulers;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView> implements com.belriria.weather.news.NewsPresenter {
    @Override
    public void loadNews(String channelName, long id, String before) {
        NewsItemRequest request = new NewsItemRequest();
        request.setChannelName(channelName);
        request.setId(id);
        request.setBefore(before);

        addSubscription(dataManager.getNewsList(request)
                .compose(RxSchedulers.<BaseResponse<List<NewsItem>>>getTransformer())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<List<NewsItem>>>() {
                    @Override
                    public void accept(BaseResponse<List<NewsItem>> response) throws Exception {
                        Logger.log("TAG", "response.isSuccess()--->" + response.isSuccess());
                        // Only a response flagged as successful reaches showNews with its result.
                        // An unsuccessful response and a stream error both end in showNoNews.
                        if (response.isSuccess()) {
                            mvpView.showNews(response.getResult());
                        } else {
                            mvpView.showNoNews();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is printed and not rethrown, so the view still gets showNoNews
                        // for a failed call.
                        throwable.printStackTrace();
                        mvpView.showNoNews();
                    }
                })
        );
    }
}
