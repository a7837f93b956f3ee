// Stand-in for the Pangle ad SDK's constants (ad service).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    // 下载类广告
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
