/*
 * Shows a full-screen splash ad through the ByteDance open ad SDK. initViews creates the loader
 * from TTAdManagerHolder and calls loadSplashAd. That method builds an AdSlot sized to the screen,
 * in dp for express ads and in px for image ads, and loads it with a 3000 ms timeout argument. A
 * load failure, a render failure, a missing splash view or the ad closing all call
 * goToMainActivity, which returns RESULT_OK and finishes.
 */
package com.telribex.jiaozitool.splash;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.LogUtils;
import app.yyds.module_base.utils.UIUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.ads.TTAdManagerHolder;
import com.telribex.jiaozitool.databinding.ActivitySplashAdsBinding;

public class SplashAdsAc extends BaseAc {

   private ActivitySplashAdsBinding binding;

    /**
     * Created in initViews before loadSplashAd, which is the only place it is used.
     */
    private TTAdNative mTTAdNative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_ads);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //加载开屏广告
        loadSplashAd();
    }

    @Override
    public void initEvents() {

    }

    private void loadSplashAd() {
        //上方将广告容器用FrameLayout包裹，这里给宽度设置为MATCH_PARENT，
        // 在加载广告前需要获取屏幕的宽高来确定传入容器的宽高
        //传入开屏广告Id，创建开屏广告请求参数AdSlot
        DisplayMetrics displayMetrics = new DisplayMetrics();
        //获得WindowManager对象
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        //screenWidth仅代表渲染的目标View的尺寸，后续会针对性的在开发者平台下调整，
        //开发者 无需感知，支持自适应的，开发者可以把WindowManager的宽高传入， 保证渲染完成的广告宽度是和屏幕宽度一致的，实际展示样式以最终渲染的广告为准

        float screenWidth = UIUtils.getScreenWidthDp(this);

        // The screen width in pixels, which goes to setImageAcceptedSize along with the pixel
        // height below.
        int screenWidthInPx = UIUtils.getScreenWidthInPx(this);
        //图片的原始大小，接入方最好传入多2倍大小的资源

        int screenHeight=UIUtils.getScreenHeight(this);
        // The screen height converted to dp, so the express size pairs it with screenWidth, which
        // is also in dp.
        float screenHeightDp=UIUtils.px2dip(this, screenHeight);


        // The code id comes from AdsConfig.APP_SPLASH_ADS_ID, which SplashAc's config observer
        // fills.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdsConfig.APP_SPLASH_ADS_ID)
                .setExpressViewAcceptedSize(screenWidth, screenHeightDp) //请务必注意这里的单位！App.getScreenWidthDp()， ！= 手机屏幕宽px/density
                .setImageAcceptedSize(screenWidthInPx, screenHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        // Only closing the ad ends this screen; the show and click callbacks do nothing, and the
        // close type argument is ignored.
        CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                goToMainActivity();
            }
        };
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

                // A null ad returns without calling goToMainActivity, so the activity stays open.
                if(csjSplashAd == null) {
                    return;
                }

                // The ad is not shown if it has no view or if this activity is already finishing;
                // both cases leave through goToMainActivity.
                if (csjSplashAd.getSplashView() != null && !SplashAdsAc.this.isFinishing()) {
                    binding.flSplashAds.setVisibility(View.VISIBLE);
                    // Clearing the container first leaves only this ad's view inside it.
                    binding.flSplashAds.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    csjSplashAd.showSplashView(binding.flSplashAds);
                } else {
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(listener);
                //如果是下载类型的广告，可以设置下载回调
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Each download-type ad gets its own listener, so hasShow is tracked per ad.
                    csjSplashAd.setDownloadListener(new SplashDownloadListener());
                }
            }

            // Nothing happens when loading succeeds; the ad is shown only once it has rendered, in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }
        }, 3000);
    }


    /**
     * Despite its name, this starts no activity. It sets RESULT_OK and finishes, leaving whichever
     * activity started this one for a result to continue.
     */
    private void goToMainActivity() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A static nested class, so it holds no reference to the activity. It only writes download
     * progress to the log.
     */
    public static class SplashDownloadListener implements TTAppDownloadListener {
        private boolean hasShow = false;


        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // onDownloadActive fires repeatedly during a download, and this flag limits the log
            // message to the first call.
            if (!hasShow) {
                LogUtils.i("下载中...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.i("下载暂停...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.i("下载失败...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtils.i("下载完成...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtils.i("安装完成...");
        }

        @Override
        public void onIdle() {

        }
    }

}
