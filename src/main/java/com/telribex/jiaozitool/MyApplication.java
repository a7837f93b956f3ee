/*
 * Sets up process-wide services when the app starts and keeps static handles to them.
 * attachBaseContext stores the application as the static instance and context and hands it to
 * HttpHelper before onCreate runs. onCreate then fills the version and flavor fields, loads ids,
 * and initializes MMKV, the ad SDK, UMConfigure pre-init, the GreenDao session, the video
 * downloader and the player factory in that order. A lifecycle callback keeps a weak reference to
 * the most recently resumed activity.
 */
package com.telribex.jiaozitool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.yyds.library_network.Host;
import app.yyds.library_network.HttpHelper;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;

import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.telribex.jiaozitool.ads.TTAdManagerHolder;
import com.telribex.jiaozitool.greendao.DaoMaster;
import com.telribex.jiaozitool.greendao.DaoSession;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MyApplication extends Application {
    private static MyApplication mApp;
    /**
     * Replaced on every activity resume and null until the first one; the weak reference does not
     * keep that activity alive after it is destroyed.
     */
    private WeakReference<Activity> mCurrentActivity;
    public WeakReference<Activity> getCurrentActivity(){
        return mCurrentActivity;
    }

    public static MyApplication getInstance(){
        return mApp;
    }
    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned in attachBaseContext, which runs before onCreate, so getInstance and
        // getAppContext already return the application to everything onCreate starts.
        context = this;
        mApp=this;
        HttpHelper.setContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flavor is assigned first because Config.loadUmAppKey below takes Host.APP_FLAVOR as
        // its argument.
        Host.APP_VERSION = "3.5.5";
        Host.APP_FLAVOR = "tkjiaolian";
        AdsConfig.APP_ADS_FLAVOR = "tkjiaolian";

        Host.getAppId();
        AdsConfig.getAppAdsId();

        MMKV.initialize(this);

        // 初始化广告
        TTAdManagerHolder.init(this);

        UMConfigure.preInit(this,Config.loadUmAppKey(Host.APP_FLAVOR),"TK");

        //初始化GreenDao，这个没什么好说的
        initGreenDao();

        initM3u8Download();
        initPlayer();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity=new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initPlayer(){
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()//全局配置
                .setPlayerFactory(ExoMediaPlayerFactory.create())//使用ExoPlayer解码
                .build());
    }

    private void initM3u8Download(){
        // 缓存目录
        File videoCacheDir = VideoStorageUtils.getVideoCacheDir(this);
        // The cache directory is created if it is absent before its absolute path is given to the
        // downloader as the cache root.
        if (!videoCacheDir.exists()) {
            videoCacheDir.mkdir();
        }
        // Both timeouts are 1000 * 60 * 2 = 120000 ms, or two minutes. At most three downloads run
        // at once, certificate errors are not ignored, and M3U8 merging is turned on.
        VideoDownloadConfig config = new VideoDownloadManager.Build(this)
                //自定义缓存目录
                .setCacheRoot(videoCacheDir.getAbsolutePath())
                .setTimeOut(1000 * 60 * 2, 1000 * 60 * 2)
                .setConcurrentCount(3)
                .setIgnoreCertErrors(false)
                .setShouldM3U8Merged(true)
                .buildConfig();
        VideoDownloadManager.getInstance().initConfig(config);
        setDownLoadListener();
    }

    /**
     * Static, so it can also be called without the application instance; each call gives the
     * download manager a new DownloadListener as its global listener.
     */
    public static void setDownLoadListener(){
        /**
         *  设置全局监听器
         */
        VideoDownloadManager.getInstance().setGlobalDownloadListener(new DownloadListener());
    }

    public static Context getAppContext(){
        return context;
    }
    /**
     * 初始化GreenDao
     */
    private void initGreenDao() {
        // Opens the database named yyds_vode.db through DevOpenHelper and keeps one DaoSession in
        // a static field; getDaoSession returns null until onCreate has run this.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"yyds_vode.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    private static DaoSession mDaoSession;

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

}
