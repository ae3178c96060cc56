/*
 * Handles news channels from two sources. saveChannels and getChannels pass lists to and from
 * dataManager's local store. loadChannels fetches the channels over the network and reports to the
 * view. A successful reply goes to showChannels with its result. An unsuccessful reply or a stream
 * error goes to showNoChannels. Nothing in this presenter stores the fetched channels, so a caller
 * must pass them to saveChannels if getChannels should return them.
 */
package com.belriria.weather.presenter2;

import io.reactivex.functions.Consumer;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.contract.ChannelPresenter;
import com.belriria.weather.contract.ChannelView;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.util.RxSchedulers;

import java.util.List;

public class NewsChannelPresenter extends BasePresenter<ChannelView> implements ChannelPresenter {

    /**
     * Passes the list unchanged to dataManager. getChannels reads it back.
     */
    public void saveChannels(List<NewsChannel> channelList) {
        dataManager.insertAllChannel(channelList);
    }

    /**
     * Returns whatever dataManager.queryAllChannel holds, which includes lists written by
     * saveChannels.
     */
    public List<NewsChannel> getChannels() {
        return dataManager.queryAllChannel();
    }

    /**
     * The subscription is registered with addSubscription; only a reply whose isSuccess() is true
     * reaches showChannels.
     */
    public void loadChannels() {
        addSubscription(
                dataManager.getNewsChannel()
                        .compose(RxSchedulers.<BaseResponse<List<NewsChannel>>>getTransformer())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(new Consumer<BaseResponse<List<NewsChannel>>>() {
                            @Override
                            public void accept(BaseResponse<List<NewsChannel>> listBaseResponse) throws Exception {
                                if (listBaseResponse.isSuccess()) {
                                    mvpView.showChannels(listBaseResponse.getResult());
                                } else {
                                    mvpView.showNoChannels();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Prints the stack trace and then takes the same path as an
                                // unsuccessful reply, so the view cannot tell a network error
                                // apart from a rejected request.
                                throwable.printStackTrace();
                                mvpView.showNoChannels();
                            }
                        })
        );
    }
}
