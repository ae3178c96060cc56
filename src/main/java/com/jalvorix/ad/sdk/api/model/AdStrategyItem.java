/*
 * Parses one strategy entry from JSON into a key plus two optional nested settings, each built
 * only when its JSON object is present.
 */
package com.jalvorix.ad.sdk.api.model;

import org.json.JSONObject;

/**
 * One keyed extra setting of a strategy, e.g. BANNER_SWIPER_SETTING.
 */
public class AdStrategyItem {

    private String key;
    private SwiperSetting swiperSetting;
    private RewardConfig rewardConfig;

    /**
     * Uses the org.json opt getters, so a missing key reads as an empty string, a missing interval
     * or rewardType as 0 and missing flags as false; nothing here throws.
     */
    public static AdStrategyItem fromJson(JSONObject json) {
        AdStrategyItem item = new AdStrategyItem();
        item.key = json.optString("key");
        // swiperSetting and rewardConfig stay null when their objects are absent, so callers must
        // null-check those getters.
        JSONObject swiper = json.optJSONObject("swiperSetting");
        if (swiper != null) {
            item.swiperSetting = new SwiperSetting(swiper.optInt("interval"), swiper.optBoolean("swipeEnabled"), swiper.optBoolean("autoRefresh"));
        }
        JSONObject reward = json.optJSONObject("rewardConfig");
        if (reward != null) {
            item.rewardConfig = new RewardConfig(reward.optInt("rewardType"));
        }
        return item;
    }

    public String getKey() {
        return key;
    }

    public SwiperSetting getSwiperSetting() {
        return swiperSetting;
    }

    public RewardConfig getRewardConfig() {
        return rewardConfig;
    }

    /**
     * Immutable after construction; its package-private constructor leaves fromJson as the shown
     * way to build one.
     */
    public static class SwiperSetting {
        private final int interval;
        private final boolean swipeEnabled;
        private final boolean autoRefresh;

        SwiperSetting(int interval, boolean swipeEnabled, boolean autoRefresh) {
            this.interval = interval;
            this.swipeEnabled = swipeEnabled;
            this.autoRefresh = autoRefresh;
        }

        public int getInterval() {
            return interval;
        }

        public boolean isSwipeEnabled() {
            return swipeEnabled;
        }

        public boolean isAutoRefresh() {
            return autoRefresh;
        }
    }

    public static class RewardConfig {
        private final int rewardType;

        RewardConfig(int rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardType() {
            return rewardType;
        }
    }
}
