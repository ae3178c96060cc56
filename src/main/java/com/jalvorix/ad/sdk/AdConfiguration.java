package com.jalvorix.ad.sdk;

/**
 * What the host asks for: the code id (the ad server's key), sizes and the number of ads.
 */
public class AdConfiguration {

    protected String codeId;
    protected int imgAcceptedWidth;
    protected int imgAcceptedHeight;
    protected boolean supportDeepLink;
    protected int adCount = 1;
    protected int templateWidth;
    protected int templateHeight;
    protected boolean isUseTextureView;
    protected String extraData;
    protected String keywords;
    protected boolean isPaid;

    protected AdConfiguration() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getTemplateWidth() {
        return templateWidth;
    }

    public int getTemplateHeight() {
        return templateHeight;
    }

    public boolean isUseTextureView() {
        return isUseTextureView;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getKeywords() {
        return keywords;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public static class Builder {

        protected String codeId;
        protected int imgAcceptedWidth;
        protected int imgAcceptedHeight;
        protected boolean supportDeepLink;
        protected int adCount = 1;
        protected int templateWidth;
        protected int templateHeight;
        protected boolean isUseTextureView;
        protected String extraData;
        protected String keywords;
        protected boolean isPaid;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int imageWidth, int imageHeight) {
            this.imgAcceptedWidth = imageWidth;
            this.imgAcceptedHeight = imageHeight;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setUseTextureView(boolean useTextureView) {
            this.isUseTextureView = useTextureView;
            return this;
        }

        public Builder setTemplateSize(int width, int height) {
            this.templateWidth = width;
            this.templateHeight = height;
            return this;
        }

        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder setPaid(boolean isPaid) {
            this.isPaid = isPaid;
            return this;
        }

        public AdConfiguration build() {
            AdConfiguration configuration = new AdConfiguration();
            configuration.codeId = codeId;
            configuration.imgAcceptedWidth = imgAcceptedWidth;
            configuration.imgAcceptedHeight = imgAcceptedHeight;
            configuration.supportDeepLink = supportDeepLink;
            configuration.adCount = adCount;
            configuration.templateWidth = templateWidth;
            configuration.templateHeight = templateHeight;
            configuration.isUseTextureView = isUseTextureView;
            configuration.extraData = extraData;
            configuration.keywords = keywords;
            configuration.isPaid = isPaid;
            return configuration;
        }
    }
}
