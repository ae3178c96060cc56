/*
 * Holds reward-video settings in addition to the common AdConfiguration fields. Because the
 * constructor is private, an instance can only be made through the nested Builder. Each setter
 * stores its value and returns the builder for chaining, and build copies every inherited and
 * reward-specific value into a new object that exposes read-only getters. Values never set keep
 * the builder defaults: the tick and the mute control are shown, sound is on, the download
 * position is not at the top, numbers are zero and strings are null.
 */
package com.jalvorix.ad.sdk;

public class RewardVideoAdConfiguration extends AdConfiguration {

    /**
     * The inherited setters are overridden only to return this Builder type, so a chain can mix
     * common and reward calls without a cast. Each build call makes a fresh object, so a builder
     * can be reused, and later setter calls never change configurations built earlier.
     */
    public static class Builder extends AdConfiguration.Builder {
        private boolean isVideoAutoSwitchScreen;
        private boolean isVideoADClose;
        private int videoCloseStartTime;
        /**
         * Unlike the other booleans, isVideoADTick and isVideoMutedShow default to true, and build
         * copies them even when their setters are never called.
         */
        private boolean isVideoADTick = true;
        private boolean isVideoMuted = false;
        private boolean isVideoMutedShow = true;
        private int videoOrientation;
        private boolean insideDownloadPosTop = false;
        private String userID;
        private String rewardName;
        private int rewardAmount;
        private String mediaExtra;

        public Builder setInsideVideoDownloadPosTop(boolean insideDownloadPosTop) {
            this.insideDownloadPosTop = insideDownloadPosTop;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * The close flag and the start time in setVideoCloseStartTime are stored as given, with no
         * range check. A negative or zero start time passes through unchanged.
         */
        public Builder setVideoADClose(boolean isVideoADClose) {
            this.isVideoADClose = isVideoADClose;
            return this;
        }

        public Builder setVideoADOrientation(int videoOrientation) {
            this.videoOrientation = videoOrientation;
            return this;
        }

        public Builder setVideoADTick(boolean isVideoADTick) {
            this.isVideoADTick = isVideoADTick;
            return this;
        }

        public Builder setVideoAutoSwitchScreen(boolean isVideoAutoSwitchScreen) {
            this.isVideoAutoSwitchScreen = isVideoAutoSwitchScreen;
            return this;
        }

        public Builder setVideoCloseStartTime(int videoCloseStartTime) {
            this.videoCloseStartTime = videoCloseStartTime;
            return this;
        }

        /**
         * This two-argument form sets both whether the mute control is shown and whether the video
         * starts muted. The one-argument form below changes only the mute state and leaves the
         * control visibility as it was, which is true unless set here.
         */
        public Builder setVideoMuted(boolean isVideoMutedShow, boolean isVideoMuted) {
            this.isVideoMutedShow = isVideoMutedShow;
            this.isVideoMuted = isVideoMuted;
            return this;
        }

        public Builder setVideoMuted(boolean isVideoMuted){
            this.isVideoMuted = isVideoMuted;
            return this;
        }

        @Override
        public RewardVideoAdConfiguration build() {
            // Each field is copied by hand. A field added to this Builder or to
            // AdConfiguration.Builder needs a line here, or the built object silently keeps its
            // Java default: false, 0 or null.
            RewardVideoAdConfiguration configuration = new RewardVideoAdConfiguration();
            configuration.codeId = this.codeId;
            configuration.imgAcceptedWidth = this.imgAcceptedWidth;
            configuration.imgAcceptedHeight = this.imgAcceptedHeight;
            configuration.supportDeepLink = this.supportDeepLink;
            configuration.adCount = this.adCount;
            configuration.templateWidth = this.templateWidth;
            configuration.templateHeight = this.templateHeight;
            configuration.isUseTextureView = this.isUseTextureView;
            configuration.extraData = this.extraData;
            configuration.keywords = this.keywords;
            configuration.isPaid = this.isPaid;

            configuration.isVideoAutoSwitchScreen = this.isVideoAutoSwitchScreen;
            configuration.isVideoADClose = this.isVideoADClose;
            configuration.videoCloseStartTime = this.videoCloseStartTime;
            configuration.isVideoADTick = this.isVideoADTick;
            configuration.isVideoMutedShow = this.isVideoMutedShow;
            configuration.isVideoMuted = this.isVideoMuted;
            configuration.videoOrientation = this.videoOrientation;
            configuration.insideDownloadPosTop = this.insideDownloadPosTop;
            configuration.userID = this.userID;
            configuration.rewardName = this.rewardName;
            configuration.rewardAmount = this.rewardAmount;
            configuration.mediaExtra = this.mediaExtra;
            return configuration;
        }

        @Override
        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        @Override
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        @Override
        public Builder setImageAcceptedSize(int imageWidth, int imageHeight) {
            this.imgAcceptedWidth = imageWidth;
            this.imgAcceptedHeight = imageHeight;
            return this;
        }

        @Override
        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        @Override
        public Builder setUseTextureView(boolean useTextureView) {
            this.isUseTextureView = useTextureView;
            return this;
        }

        @Override
        public Builder setTemplateSize(int width, int height) {
            this.templateWidth = width;
            this.templateHeight = height;
            return this;
        }


        @Override
        public Builder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        @Override
        public Builder setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        @Override
        public Builder setPaid(boolean isPaid) {
            this.isPaid = isPaid;
            return this;
        }
    }

    /**
     * These fields are assigned only in Builder.build, and this class has no setters, so a built
     * configuration does not change afterwards.
     */
    private boolean isVideoAutoSwitchScreen;
    private boolean isVideoADClose;
    private int videoCloseStartTime;
    private boolean isVideoADTick;
    private boolean isVideoMutedShow;
    private boolean isVideoMuted;
    private int videoOrientation;
    private boolean insideDownloadPosTop;

    private String userID;
    private String rewardName;
    private int rewardAmount;
    private String mediaExtra;

    private RewardVideoAdConfiguration() {
    }

    /**
     * Returns the value given to Builder.setVideoCloseStartTime. The getter's name differs from
     * the setter's.
     */
    public int getCloseVideoStartTime() {
        return videoCloseStartTime;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserID() {
        return userID;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    /**
     * Returns the value given to Builder.setVideoAutoSwitchScreen.
     */
    public boolean isAutoSwitchScreen() {
        return isVideoAutoSwitchScreen;
    }

    public boolean isInsideDownloadPosTop() {
        return insideDownloadPosTop;
    }

    public boolean isVideoADClose() {
        return isVideoADClose;
    }

    public boolean isVideoADTick() {
        return isVideoADTick;
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public boolean isVideoMutedShow() {
        return isVideoMutedShow;
    }
}
