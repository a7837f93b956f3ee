// Stand-in for the Pangle ad SDK's load types (ad service).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    // 预加载（当做缓存）
    PRELOAD
}
