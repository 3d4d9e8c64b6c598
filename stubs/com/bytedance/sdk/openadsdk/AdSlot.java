/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here; no registry serves it): only the
 * members BDAdManager calls. An ad request: what the ad built for it is sized and rewarded with.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int adCount = 1;
    int imgWidth;
    int imgHeight;
    float expressWidth;
    float expressHeight;
    int rewardAmount;
    String rewardName;

    public int getImgAcceptedWidth() {
        return imgWidth;
    }

    public int getImgAcceptedHeight() {
        return imgHeight;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        /**
         * Ignores the code id here, so every slot loads the same kind of ad; the SDK's builder
         * keeps it to choose the ad placement.
         */
        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdCount(int count) { mSlot.adCount = count; return this; }

        public Builder setNativeAdType(int type) { return this; }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.imgWidth = width;
            mSlot.imgHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.expressWidth = width;
            mSlot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setRewardAmount(int amount) { mSlot.rewardAmount = amount; return this; }

        public Builder setRewardName(String name) { mSlot.rewardName = name; return this; }

        public Builder setIsAutoPlay(boolean autoPlay) { return this; }

        public AdSlot build() { return mSlot; }
    }
}
