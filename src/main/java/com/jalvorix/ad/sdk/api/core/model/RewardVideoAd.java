/*
 * Holds one own-channel video ad. fromJson copies the server's fields and fills one URL list per
 * tracker event. videoPath, adType and codeId come only from setters after parsing. The download,
 * package and app name setters may overwrite parsed values. Tracker lists are handed out live
 * rather than copied.
 */
package com.jalvorix.ad.sdk.api.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One own-channel video ad as the ad server serves it (reward video and native media). It travels
 * in intents to the players and the download service. channelType is the channel that really
 * delivered it; validTime is in seconds (0: no expiry); trackers holds, per event, the URLs to
 * call when it happens.
 */
public class RewardVideoAd implements Serializable {

    /**
     * After fromJson every string field here is non-null, and empty when its key was missing.
     */
    private String adId;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String videoUrl;
    private String clickUrl;
    private String deepLinkUrl;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String html;
    private String endPageUrl;
    private String slotId;
    private String requestId;
    private int interactionType;
    private int materialType;
    private int videoWidth;
    private int videoHeight;
    private int channelType;
    private long validTime;
    /**
     * Never read from the JSON; null until setVideoPath is called.
     */
    private String videoPath;
    /**
     * Set only through setters, never by fromJson.
     */
    private int adType;
    private String codeId;
    /**
     * Declared as ArrayList, which is Serializable, so the lists travel with the ad. They are
     * final, so they are filled in place and never replaced.
     */
    private final ArrayList<String> playTrackers = new ArrayList<>();
    private final ArrayList<String> clickTrackers = new ArrayList<>();
    private final ArrayList<String> completeTrackers = new ArrayList<>();
    private final ArrayList<String> skipTrackers = new ArrayList<>();
    private final ArrayList<String> closeTrackers = new ArrayList<>();
    private final ArrayList<String> rewardTrackers = new ArrayList<>();
    private final ArrayList<String> errorTrackers = new ArrayList<>();
    private final ArrayList<String> showTrackers = new ArrayList<>();
    private final ArrayList<String> deepLinkTrackers = new ArrayList<>();
    private final ArrayList<String> stopTrackers = new ArrayList<>();
    private final ArrayList<String> resumeTrackers = new ArrayList<>();
    private final ArrayList<String> eventTrackers = new ArrayList<>();

    /**
     * Strings default to empty and numbers to 0, validTime included. The channelType argument
     * applies only when the JSON lacks one. A reply with no trackers object leaves all twelve
     * lists empty.
     */
    public static RewardVideoAd fromJson(JSONObject json, int channelType) {
        RewardVideoAd ad = new RewardVideoAd();
        ad.adId = json.optString("adId");
        ad.title = json.optString("title");
        ad.description = json.optString("description");
        ad.iconUrl = json.optString("iconUrl");
        ad.imageUrl = json.optString("imageUrl");
        ad.videoUrl = json.optString("videoUrl");
        ad.clickUrl = json.optString("clickUrl");
        ad.deepLinkUrl = json.optString("deepLinkUrl");
        ad.downloadUrl = json.optString("downloadUrl");
        ad.packageName = json.optString("packageName");
        ad.appName = json.optString("appName");
        ad.html = json.optString("html");
        ad.endPageUrl = json.optString("endPageUrl");
        ad.slotId = json.optString("slotId");
        ad.requestId = json.optString("requestId");
        ad.interactionType = json.optInt("interactionType");
        ad.materialType = json.optInt("materialType");
        ad.videoWidth = json.optInt("videoWidth");
        ad.videoHeight = json.optInt("videoHeight");
        ad.channelType = json.optInt("channelType", channelType);
        ad.validTime = json.optLong("validTime");
        // May be null; addAll handles that, so each list is filled from its own key or left empty.
        JSONObject trackers = json.optJSONObject("trackers");
        addAll(ad.playTrackers, trackers, "play");
        addAll(ad.clickTrackers, trackers, "click");
        addAll(ad.completeTrackers, trackers, "complete");
        addAll(ad.skipTrackers, trackers, "skip");
        addAll(ad.closeTrackers, trackers, "close");
        addAll(ad.rewardTrackers, trackers, "reward");
        addAll(ad.errorTrackers, trackers, "error");
        addAll(ad.showTrackers, trackers, "show");
        addAll(ad.deepLinkTrackers, trackers, "deepLink");
        addAll(ad.stopTrackers, trackers, "stop");
        addAll(ad.resumeTrackers, trackers, "resume");
        addAll(ad.eventTrackers, trackers, "event");
        return ad;
    }

    /**
     * Appends in array order without clearing the list first. Non-string entries become their
     * string form, and a missing key adds nothing. For example, trackers {"play":["a","b"]} gives
     * play [a, b] and leaves every other list empty.
     */
    private static void addAll(List<String> list, JSONObject trackers, String key) {
        JSONArray urls = trackers == null ? null : trackers.optJSONArray(key);
        for (int i = 0; urls != null && i < urls.length(); i++) {
            list.add(urls.optString(i));
        }
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getHtml() {
        return html;
    }

    public String getEndPageUrl() {
        return endPageUrl;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getChannelType() {
        return channelType;
    }

    public long getValidTime() {
        return validTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Set after parsing; fromJson leaves it null.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    /**
     * Replaces the value fromJson read, as the package and app name setters do.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Returns the live list, not a copy: adding to it changes the ad, and a serialized copy
     * carries the additions.
     */
    public List<String> getPlayTrackers() {
        return playTrackers;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public List<String> getCompleteTrackers() {
        return completeTrackers;
    }

    public List<String> getSkipTrackers() {
        return skipTrackers;
    }

    public List<String> getCloseTrackers() {
        return closeTrackers;
    }

    public List<String> getRewardTrackers() {
        return rewardTrackers;
    }

    public List<String> getErrorTrackers() {
        return errorTrackers;
    }

    public List<String> getShowTrackers() {
        return showTrackers;
    }

    public List<String> getDeepLinkTrackers() {
        return deepLinkTrackers;
    }

    public List<String> getStopTrackers() {
        return stopTrackers;
    }

    public List<String> getResumeTrackers() {
        return resumeTrackers;
    }

    public List<String> getEventTrackers() {
        return eventTrackers;
    }
}
