/*
 * One row of the news list, either an article or an ad slot. getItemViewType decides which, based
 * on whether an ad is attached.
 */
package com.belriria.weather.model.bean.news;

import com.belriria.weather.model.bean.base.MultiTypeBaseBean;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.io.Serializable;

/**
 * 一条资讯，或者（ad 不为空时）列表里的一条广告
 */
public class NewsItem extends MultiTypeBaseBean implements Serializable {

    public static final int TYPE_NEWS = 1;
    public static final int TYPE_AD = 2;

    private long id;
    private String time;
    private String title;
    private String src;
    private String pic;

    /**
     * 广告，不参与序列化。
     */
    private transient JalvoRixNativeAdvanced ad;

    public NewsItem() {
    }

    @Override
    public int getItemViewType() {
        // Because ad is transient, an item passed through Java serialization comes back with ad
        // null and is then shown as TYPE_NEWS.
        return ad != null ? TYPE_AD : TYPE_NEWS;
    }

    /**
     * id and time together form the paging cursor that NewsItemRequest sends for the next page.
     */
    public long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public String getPic() {
        return pic;
    }

    public JalvoRixNativeAdvanced getAd() {
        return ad;
    }

    public void setAd(JalvoRixNativeAdvanced ad) {
        this.ad = ad;
    }
}
