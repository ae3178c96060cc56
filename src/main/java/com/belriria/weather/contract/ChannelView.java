/*
 * A retry-capable view that renders a channel list, or an empty state through showNoChannels.
 */
package com.belriria.weather.contract;

import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.view.RetryView;

import java.util.List;

public interface ChannelView extends RetryView {

    void showNoChannels();

    void showChannels(List<NewsChannel> channelList);
}
