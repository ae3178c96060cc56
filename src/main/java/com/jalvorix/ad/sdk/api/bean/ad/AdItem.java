/*
 * Holds one own-channel ad. fromJson fills the fields the server sends, and the setters fill or
 * overwrite the rest afterwards. Being Serializable, every field it gains must be serializable
 * too.
 */
package com.jalvorix.ad.sdk.api.bean.ad;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad of the own channel as the ad server serves it. channelType is the channel that really
 * delivered it (channel 3 hands on other networks' ads).
 */
public class AdItem implements Serializable {

    /**
     * After fromJson, adId, title, desc and the URL and package fields are never null. Fields
     * filled only by setters may be.
     */
    private String adId;
    private int type;
    private int materialType;
    private String title;
    private String desc;
    private String imageUrl;
    private String iconUrl;
    private String clickUrl;
    private String packageName;
    private String downloadUrl;
    private String videoUrl;
    private String extraInfo;
    private int channelType;
    private String responseTag;
    private String responseId;

    /**
     * Missing strings become empty and a missing type becomes 0. The channelType argument is used
     * only when the JSON has none, so a JSON channelType of 5 wins over an argument of 3.
     * materialType, extraInfo, responseTag and responseId are left at 0 or null here.
     */
    public static AdItem fromJson(JSONObject json, int channelType) {
        AdItem item = new AdItem();
        item.adId = json.optString("adId");
        item.type = json.optInt("type");
        item.title = json.optString("title");
        item.desc = json.optString("desc");
        item.imageUrl = json.optString("imageUrl");
        item.iconUrl = json.optString("iconUrl");
        item.clickUrl = json.optString("clickUrl");
        item.packageName = json.optString("packageName");
        item.downloadUrl = json.optString("downloadUrl");
        item.videoUrl = json.optString("videoUrl");
        item.channelType = json.optInt("channelType", channelType);
        return item;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Null until setResponseTag is called, since fromJson never reads it.
     */
    public String getResponseTag() {
        return responseTag;
    }

    public void setResponseTag(String responseTag) {
        this.responseTag = responseTag;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
