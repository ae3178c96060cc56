/*
 * Holds a code's strategy, parsed once by fromJson from the reply's data object.
 * AdApiClient.requestStrategy builds it, and the getters hand out its parts. The lists are always
 * present and are empty when their key is missing. showTemplate and extraConfig stay null unless
 * their keys hold an object or an array.
 */
package com.jalvorix.ad.sdk.api.bean;

import com.jalvorix.ad.sdk.api.model.AdStrategyItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A code's strategy from the ad server: the channels to try in order, how to show the ads, and
 * the "position:factor" strategies and extra settings the channels read.
 */
public class AdShowStrategyInfo {

    /**
     * The getters return these lists themselves, so any change a caller makes shows in this
     * object.
     */
    private final List<Integer> channels = new ArrayList<>();
    private final List<String> strategies = new ArrayList<>();
    private int imageWidth;
    private int imageHeight;
    private AdShowTemplate showTemplate;
    private ExtraConfig extraConfig;

    /**
     * Every key is optional: missing or mistyped arrays and objects leave the defaults. A channel
     * entry that is not a number becomes 0, and missing sizes become 0.
     */
    public static AdShowStrategyInfo fromJson(JSONObject json) {
        AdShowStrategyInfo info = new AdShowStrategyInfo();
        JSONArray channels = json.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            info.channels.add(channels.optInt(i));
        }
        JSONArray strategies = json.optJSONArray("strategies");
        for (int i = 0; strategies != null && i < strategies.length(); i++) {
            info.strategies.add(strategies.optString(i));
        }
        info.imageWidth = json.optInt("imageWidth");
        info.imageHeight = json.optInt("imageHeight");
        JSONObject template = json.optJSONObject("showTemplate");
        if (template != null) {
            // Absent template fields become 0 or an empty string.
            info.showTemplate = new AdShowTemplate(template.optInt("templateType"), template.optInt("templateStyle"), template.optString("showAdSize"));
        }
        JSONArray items = json.optJSONArray("extraConfig");
        if (items != null) {
            // Created whenever the key is an array, so an empty array gives an empty but non-null
            // config.
            info.extraConfig = new ExtraConfig();
            for (int i = 0; i < items.length(); i++) {
                info.extraConfig.items.add(AdStrategyItem.fromJson(items.optJSONObject(i)));
            }
        }
        return info;
    }

    public List<Integer> getChannels() {
        return channels;
    }

    public List<String> getStrategies() {
        return strategies;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public AdShowTemplate getShowTemplate() {
        return showTemplate;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    /**
     * Wraps the extra settings list, so a missing key (null) can be told apart from an empty list.
     */
    public static class ExtraConfig {
        private final List<AdStrategyItem> items = new ArrayList<>();

        public List<AdStrategyItem> getItems() {
            return items;
        }
    }
}
