package com.belriria.weather.model.bean.news;

import com.belriria.weather.model.bean.base.MultiTypeBaseBean;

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
     * 广告（com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced），不参与序列化。
     * waits for issue 6 (JalvoRixNativeAdvanced): until that type exists it is held as Object and
     * getAd() returns it as the type the caller expects.
     */
    private transient Object ad;

    public NewsItem() {
    }

    @Override
    public int getItemViewType() {
        return ad != null ? TYPE_AD : TYPE_NEWS;
    }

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

    @SuppressWarnings("unchecked")
    public <A> A getAd() {
        return (A) ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }
}
