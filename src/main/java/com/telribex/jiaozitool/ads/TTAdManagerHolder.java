package com.telribex.jiaozitool.ads;

import android.content.Context;

import app.yyds.module_base.utils.AdsConfig;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK and hands out its manager.
 */
public class TTAdManagerHolder {

    /**
     * Uses AdsConfig.APP_ADS_ID as it is now; SplashAc calls this again once the remote config has
     * set the id.
     */
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AdsConfig.APP_ADS_ID)
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
