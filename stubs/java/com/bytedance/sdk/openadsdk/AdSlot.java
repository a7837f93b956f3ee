// Stand-in for the Pangle ad SDK's ad request (ad service): it holds what the app asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    /**
     * This stub stores each builder value but offers no getter to read it back, unlike the SDK's
     * AdSlot, which exposes them.
     */
    private String mCodeId;
    private boolean mSupportDeepLink;
    private int mAdCount;
    private float mExpressViewWidth;
    private float mExpressViewHeight;
    private int mImageWidth;
    private int mImageHeight;
    private TTAdLoadType mAdLoadType;

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mSlot.mSupportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.mAdCount = adCount;
            return this;
        }

        // 单位 dp
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressViewWidth = width;
            mSlot.mExpressViewHeight = height;
            return this;
        }

        // 单位 px
        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mImageWidth = width;
            mSlot.mImageHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            mSlot.mAdLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
