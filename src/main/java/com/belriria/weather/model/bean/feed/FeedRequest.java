/*
 * Feedback request body with a single settable content field.
 */
package com.belriria.weather.model.bean.feed;

/**
 * 反馈提交：{"content":...}
 */
public class FeedRequest {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
