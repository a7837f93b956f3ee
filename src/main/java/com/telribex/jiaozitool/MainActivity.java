/*
 * Hosts the app's three bottom-navigation tabs inside fl_main and starts the ad flow when it
 * opens. onCreate shows an update dialog if the launching intent carries a ConfigBean asking for
 * one. When splash ads are on, it starts SplashAdsAc for a result, and onActivityResult loads the
 * home full-screen video ad once that returns RESULT_OK. When splash ads are off and the home ad
 * is on, it loads that ad at once. Tabs are switched by hiding every created fragment and then
 * adding or showing one, all in a single transaction, and the back key needs two presses within
 * two seconds to finish.
 */
package com.telribex.jiaozitool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;
import app.yyds.module_base.utils.LogUtils;
import app.yyds.module_base.utils.UIUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telribex.jiaozitool.ads.TTAdManagerHolder;
import com.telribex.jiaozitool.databinding.ActivityMainBinding;
import com.telribex.jiaozitool.home.HomeFragment;
import com.telribex.jiaozitool.mine.MineFragment;
import com.telribex.jiaozitool.share.ShareFragment;
import com.telribex.jiaozitool.splash.SplashAdsAc;
import com.telribex.jiaozitool.weiget.AppUpdateDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseAc {

    /**
     * Request code passed to startActivityForResult for SplashAdsAc; onActivityResult only starts
     * the full-screen ad when the returning request carries this code together with RESULT_OK.
     */
    public static final int ADS_TAG = 1001;

    private ActivityMainBinding binding;

    private MainViewModel viewModel;

    /**
     * Set by the first back press and cleared by a timer two seconds later; while it is true, the
     * next back press finishes the activity.
     */
    private Boolean isExit = false;

    /**
     * Each tab fragment is created on its first selection and kept afterwards; null means that tab
     * has not been added to fl_main yet, which both hideAllFragment and the selection code rely
     * on.
     */
    private ShareFragment shareFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model and binding are assigned before super.onCreate, so they already exist if
        // anything during the base class's creation reads them; initViews uses binding.navView.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read as a Serializable extra under the key configBean; an intent without it yields null
        // and the update dialog is skipped.
        ConfigBean configBean = (ConfigBean) intent.getSerializableExtra("configBean");
        if(configBean != null){
            if(configBean != null && configBean.getUpdate() != null && configBean.getUpdate().getIsUpdate()){
                // The dialog gets the update text and the force flag from the config and is made
                // non-cancelable; confirming hands Config.SHARE_URL to an ACTION_VIEW intent, so
                // whatever handles that link opens it.
                AppUpdateDialog appUpdateDialog = new AppUpdateDialog(MainActivity.this, configBean.getUpdate().getUpdateDesc(),configBean.getUpdate().getForceUpdate());
                appUpdateDialog.setCancelable(false);
                appUpdateDialog.setOnConfirmClickListener(() -> {
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(Config.SHARE_URL);

                    intent1.setData(uri);
                    startActivity(intent1);
                });
                appUpdateDialog.show();
            }
        }

        // With splash ads on, the splash screen is started for a result and the home ad waits for
        // onActivityResult; the two zero arguments switch screens without an animation.
        if(AdsConfig.APP_SPLASH_ADS_STATUS){
            startActivityForResult(new Intent(MainActivity.this, SplashAdsAc.class),ADS_TAG);
            overridePendingTransition(0, 0);
        }

        // With splash ads off, the home ad is requested right away; mTTAdNative must be created
        // before initInsertAds, which calls loadFullScreenVideoAd on it.
        if(!AdsConfig.APP_SPLASH_ADS_STATUS){
            if(AdsConfig.APP_HOME_INSERT_ADS_STATUS){
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
                TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                initInsertAds();
            }
        }

    }

    @Override
    public void initViews() {
        // After a rotation or a restore the tabs come back in fl_main by their tags, so they are
        // taken up again rather than added a second time.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        homeFragment = (HomeFragment) supportFragmentManager.findFragmentByTag("home");
        shareFragment = (ShareFragment) supportFragmentManager.findFragmentByTag("share");
        mineFragment = (MineFragment) supportFragmentManager.findFragmentByTag("mine");
        // The home tab is shown first. Restored tabs keep the one shown before, as the bottom bar
        // does.
        if (homeFragment == null)
            setHomeSelect();
        // Each item id maps to one tab; the listener returns true for every item, so the bar marks
        // the tapped item as selected.
        binding.navView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()){
                case R.id.navigation_home:
                    setHomeSelect();
                    break;

                case R.id.navigation_share:
                    // Hiding every existing tab first and then adding or showing only the share
                    // tab in the same transaction leaves exactly one tab visible after the commit.
                    FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                    hideAllFragment(transaction2);
                    if (shareFragment == null){
                        shareFragment = ShareFragment.newInstance("分享",2);
                        // Added under the tag share so that findFragmentByTag in initViews finds
                        // it again after a restore.
                        transaction2.add(R.id.fl_main,shareFragment,"share");
                    }else {
                        transaction2.show(shareFragment);
                    }
                    transaction2.commit();
                    break;
                case R.id.navigation_me:
                    FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                    hideAllFragment(transaction3);
                    if (mineFragment == null){
                        mineFragment = MineFragment.newInstance("我的",3);
                        transaction3.add(R.id.fl_main,mineFragment,"mine");
                    }else {
                        transaction3.show(mineFragment);
                    }
                    transaction3.commit();
                    break;
            }
            return true;
        });
    }

    /**
     * Same hide-then-add-or-show pattern for the home tab; on a fresh start all three fields are
     * still null, so home is simply added.
     */
    private void setHomeSelect(){
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        hideAllFragment(transaction1);
        if (homeFragment == null){
            homeFragment = HomeFragment.newInstance("首页",1);
            transaction1.add(R.id.fl_main,homeFragment,"home");
        }else {
            transaction1.show(homeFragment);
        }
        transaction1.commit();
    }

    /**
     * Hides only the tabs that have been created and adds nothing itself, so the caller must add
     * or show one tab in the same transaction before committing.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (homeFragment != null)
            transaction.hide(homeFragment);

        if (shareFragment != null)
            transaction.hide(shareFragment);

        if (mineFragment != null)
            transaction.hide(mineFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes to exitBy2Click; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a Timer task that clears the flag
     * after 2000 ms. A second press before then finishes the activity. For example, presses at 0 s
     * and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * mTTAdNative is created in onCreate or onActivityResult before initInsertAds runs,
     * mttFullVideoAd holds a loaded ad until it is shown, and mIsLoaded marks that its video has
     * been cached.
     */
    private TTAdNative mTTAdNative;
    private boolean mIsLoaded;
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Builds a one-ad preload slot sized to the screen and requests a full-screen video.
     * onFullScreenVideoAdLoad stores the ad, clears mIsLoaded and attaches listeners that only
     * log. The cache callback that receives an ad then sets mIsLoaded and shows it at once. Errors
     * are only logged, so in that case no ad appears.
     */
    private void initInsertAds(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Both sizes are in dp: the width is read directly in dp, and the height is converted from
        // pixels with px2dip.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        UIUtils.getScreenWidthInPx(this);
        float screenHeight = UIUtils.px2dip(this, UIUtils.getScreenHeight(this));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdsConfig.APP_HOME_INSERT_ADS_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,screenHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i("message is : " + message);
            }
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // showFullScreenAds needs both the stored ad and this flag, so nothing is shown if
                // this callback arrives before onFullScreenVideoAdLoad has stored mttFullVideoAd.
                mIsLoaded = true;
                showFullScreenAds();
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.i("FullVideoAd loaded  广告类型：" + ad.getFullVideoAdType());
                mttFullVideoAd = ad;
                // Reset for each newly loaded ad, so that ad is shown only after its own video has
                // been cached.
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.i("全屏广告-广告显示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.i("广告点击");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.i("全屏视频-视频关闭");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.i("全屏视频-视频播放完成");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.i("全屏广告-已跳过");
                    }
                } );

                ad.setDownloadListener(new TTAppDownloadListener() {
                    // Per-listener flag that makes the download-active message log once per active
                    // stretch; onIdle clears it so the message can log again.
                    private boolean mHasShowDownloadActive = false;

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtils.i("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        LogUtils.i("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        LogUtils.i("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        LogUtils.i("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                        LogUtils.i("安装完成，点击下载区域打开");
                    }
                });

            }
        });
    }

    public void showFullScreenAds(){
        // Shows the ad only when one is held and cached, then drops the reference so a later call
        // cannot show the same ad twice.
        if (mttFullVideoAd != null && mIsLoaded) {
            //在获取到广告后展示
            mttFullVideoAd.showFullScreenVideoAd(this);
            mttFullVideoAd = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the splash request starts the home ad; any other result or
        // request code leaves it unloaded.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==ADS_TAG){
                if(AdsConfig.APP_HOME_INSERT_ADS_STATUS){
                    mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
                    TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                    initInsertAds();
                }
            }
        }
    }
}
