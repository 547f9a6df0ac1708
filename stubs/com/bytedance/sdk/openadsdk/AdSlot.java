// Stand-in for the ad SDK (an ad service, not rebuilt): what an ad request asks for. Of the builder's
// settings it keeps those that the stand-in's ads use; the rest are taken and dropped.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private float expressViewWidth;
    private float expressViewHeight;
    private String rewardName;
    private int rewardAmount;
    private String userID;

    public String getCodeId() { return codeId; }

    public int getAdCount() { return adCount; }

    public float getExpressViewAcceptedWidth() { return expressViewWidth; }

    public float getExpressViewAcceptedHeight() { return expressViewHeight; }

    public String getRewardName() { return rewardName; }

    public int getRewardAmount() { return rewardAmount; }

    public String getUserID() { return userID; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }

        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) { slot.rewardName = rewardName; return this; }

        public Builder setRewardAmount(int rewardAmount) { slot.rewardAmount = rewardAmount; return this; }

        public Builder setUserID(String userID) { slot.userID = userID; return this; }

        /**
         * The SDK's AdSlot keeps this flag, as well as the image size, media extra and orientation
         * set below; this stub drops all four.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setMediaExtra(String mediaExtra) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() { return slot; }
    }
}
