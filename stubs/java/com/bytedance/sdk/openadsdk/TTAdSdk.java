// Stand-in for the Pangle (穿山甲) ad SDK, an ad service: it starts, but never has an ad to give.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry of the SDK: init keeps the config, getAdManager gives the one manager.
 */
public class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
