/*
 * News channel bean whose name can only be read, never set here.
 */
package com.belriria.weather.model.bean.news;

/**
 * 资讯频道，name 作为列表请求的 channelName
 */
public class NewsChannel {

    private String name;

    public String getName() {
        return name;
    }
}
