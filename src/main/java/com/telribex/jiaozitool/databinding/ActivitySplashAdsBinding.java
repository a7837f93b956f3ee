/*
 * Holds the one frame container found in the splash ad layout's root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.telribex.jiaozitool.R;

public class ActivitySplashAdsBinding extends ViewDataBinding {
    public final FrameLayout flSplashAds;

    public ActivitySplashAdsBinding(View root) {
        super(root);
        // Null if root has no fl_splash_ads view.
        flSplashAds = root.findViewById(R.id.fl_splash_ads);
    }
}
