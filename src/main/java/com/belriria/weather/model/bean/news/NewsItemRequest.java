/*
 * Write-only request body naming a channel and the paging cursor. id is a primitive, so if it is
 * left unset it is 0, which is the first-page value.
 */
package com.belriria.weather.model.bean.news;

/**
 * 资讯列表请求：第一页 id=0、before=""，以后传上一页最后一条的 id 和 time
 */
public class NewsItemRequest {

    private String channelName;
    private long id;
    private String before;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBefore(String before) {
        this.before = before;
    }
}
