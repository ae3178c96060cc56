/*
 * Immutable description of how own-channel ads are drawn, built by AdShowStrategyInfo.fromJson
 * from the showTemplate object.
 */
package com.jalvorix.ad.sdk.api.bean;

/**
 * How the own channel's ads are drawn: template type and style, and the "w:h" size.
 */
public class AdShowTemplate {

    private final int templateType;
    private final int templateStyle;
    /**
     * An empty string when the strategy gives no size, since it is read with optString.
     */
    private final String showAdSize;

    public AdShowTemplate(int templateType, int templateStyle, String showAdSize) {
        this.templateType = templateType;
        this.templateStyle = templateStyle;
        this.showAdSize = showAdSize;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getTemplateStyle() {
        return templateStyle;
    }

    public String getShowAdSize() {
        return showAdSize;
    }
}
