/*
 * Runs at startup. It loads or creates a persistent device UUID, sets the host's version, requests
 * permissions and initializes the Umeng analytics SDK. Whether permissions are granted or refused,
 * initData hides the debug panel and asks the view model for the remote config. The debug confirm
 * button can instead override the host URL before fetching. When a config arrives, the observer
 * copies ad ids and ad switches, the share and QQ links, and the download and privacy values into
 * static config fields. It then initializes the ad SDK, starts MainActivity with the config and
 * finishes.
 */
package com.telribex.jiaozitool.splash;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.yyds.library_network.Host;
import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;
import app.yyds.module_base.utils.MmkvKey;

import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.ads.TTAdManagerHolder;
import com.telribex.jiaozitool.databinding.ActivitySplashBinding;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

public class SplashAc extends BaseAc {

    private SplashViewModel viewModel;
    private ActivitySplashBinding binding;

    /**
     * This is the default MMKV instance, assigned at the start of initViews before initUUID reads
     * it.
     */
    private MMKV mmkv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        super.onCreate(savedInstanceState);
    }


    /**
     * These runtime permissions are requested together from initViews.
     */
    final String[] permissions = {
            READ_PHONE_STATE,
            ACCESS_NETWORK_STATE,
            ACCESS_FINE_LOCATION,
            WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void initViews() {
        mmkv = MMKV.defaultMMKV();
        // This must run after mmkv is assigned, because initUUID reads from it.
        initUUID();
        binding.btnConfirm.setOnClickListener(this::confirmHostAndLoad);

        Host.getAppId();
        Host.APP_VERSION = "3.5.5"; //版本号

        // Both permission callbacks below continue to initData, so startup goes on even when
        // permissions are refused.
        requestPermissions(permissions);
        String loadUmAppKey = Config.loadUmAppKey(Host.APP_FLAVOR);
        UMConfigure.init(this, loadUmAppKey, "TK", UMConfigure.DEVICE_TYPE_PHONE, "");

    }


    /**
     * The first launch generates a random UUID and stores it under UUID_DATA. Later launches reuse
     * the stored string, so Host.UUID stays the same across launches until the app's storage is
     * cleared.
     */
    private void initUUID() {
        String storedUuid = mmkv.decodeString(MmkvKey.UUID_DATA);
        if (storedUuid == null) {
            UUID uuid = UUID.randomUUID();
            mmkv.encode(MmkvKey.UUID_DATA, uuid.toString());
            Host.UUID = String.valueOf(uuid);
            return;
        }
        Host.UUID = storedUuid;
    }


    @Override
    public void getPermissionSuccess() {
        super.getPermissionSuccess();
        initData();
    }

    @Override
    public void getPermissionFailured() {
        super.getPermissionFailured();
        initData();

    }

    //-------------------------------Debug 配置主机操作----------------↓---------------↓---------------↓----------------

    private void confirmHostAndLoad(View v) {
        // Blank input leaves the current Host.HOST_URL in place, and any text entered is trimmed
        // before use.
        if (!TextUtils.isEmpty(binding.etUrl.getText())) {
            Host.HOST_URL = binding.etUrl.getText().toString().trim();
        }

        viewModel.loadAppConfig();
    }


    private void initData() {
        // The normal path hides the debug host panel before fetching the config.
        binding.llDebugView.setVisibility(View.GONE);
        viewModel.loadAppConfig();
    }

    //-------------------------------Debug 配置主机操作----------------↑---------------↑---------------↑----------------

    @Override
    public void initEvents() {

        // LiveData delivers each posted ConfigBean to this observer while the activity is at least
        // started. The observer is bound to this activity's lifecycle.
        viewModel.configData.observe(this, configBean -> {
            // Ad ids and switches are copied only when the config has an ads section; otherwise
            // AdsConfig keeps its existing values.
            if (configBean != null && configBean.getAds() != null) {
                //开屏 插屏
                AdsConfig.APP_ADS_ID = configBean.getAds().getAppId();
                AdsConfig.APP_SPLASH_ADS_ID = configBean.getAds().getLaunch().getId();
                AdsConfig.APP_BANNER_ADS_ID = configBean.getAds().getBanner().getId();
                AdsConfig.APP_FULL_INSERT_ADS_ID = configBean.getAds().getFullscreen().getId();
                AdsConfig.APP_HOME_INSERT_ADS_ID = configBean.getAds().getInsert().getId();
                AdsConfig.FULL_VIDEO_PB = configBean.getAds().getFullscreen().getPb();
                AdsConfig.APP_SPLASH_ADS_STATUS = configBean.getAds().getLaunch().getIsShow();
                AdsConfig.APP_BANNER_ADS_STATUS = configBean.getAds().getBanner().getIsShow();
                AdsConfig.APP_FULL_INSERT_ADS_STATUS = configBean.getAds().getFullscreen().getIsShow();
                AdsConfig.APP_HOME_INSERT_ADS_STATUS = configBean.getAds().getInsert().getIsShow();
            }

            //分享与客服链接
            Config.SHARE_URL = configBean.getMessage().getShareUrl();
            Config.QQ_URL = configBean.getMessage().getQq();

            //ios配置
            Config.DOWNLOAD_TAG = configBean.getIosConfig().getAndroidDownload();
            Config.PRIVACY_URL = configBean.getIosConfig().getPrivacy();

            //初始化穿山甲SDK
            TTAdManagerHolder.init(this);
            // The config is passed as an Intent extra, so ConfigBean must be Serializable or
            // Parcelable.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("configBean", configBean);
            startActivity(intent);

            // Finishing removes the splash from the back stack, so pressing Back from MainActivity
            // does not return here.
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
