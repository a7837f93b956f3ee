/*
 * Drives MainActivity under Robolectric against the local test server, with config fetched for a
 * chosen app version the way the splash screen fetches it. It covers the splash-ad round trip and
 * the insert ad, the optional and forced update dialog, tabs reusing their fragments, the share
 * tab's rows and its ranking list, and the double-back exit. The ad flags are static and reset in
 * setUp before each test. Host.APP_VERSION goes back to 3.5.5 after each fetch.
 */
package com.telribex.jiaozitool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telribex.jiaozitool.home.HomeFragment;
import com.telribex.jiaozitool.mine.MineFragment;
import com.telribex.jiaozitool.share.ShareFragment;
import com.telribex.jiaozitool.splash.SplashAdsAc;
import com.telribex.jiaozitool.splash.SplashViewModel;
import com.telribex.jiaozitool.weiget.AppUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.yyds.library_network.Host;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Splash ad off and home insert ad on by default; the ad test switches the splash ad on
        // itself.
        AdsConfig.APP_SPLASH_ADS_STATUS = false;
        AdsConfig.APP_HOME_INSERT_ADS_STATUS = true;
    }

    @Test
    public void launchAdThenInsertAdOnceOrInsertAdAtOnce() {
        ConfigBean bean = config("3.5.5");
        // With the splash ad on, MainActivity starts SplashAdsAc for a result instead of asking
        // for the insert ad at once.
        AdsConfig.APP_SPLASH_ADS_STATUS = true;
        MainActivity main = main(bean);
        ShadowActivity.IntentForResult ads = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashAdsAc.class.getName(), ads.intent.getComponent().getClassName());
        SplashAdsAc splashAds = Robolectric.buildActivity(SplashAdsAc.class, ads.intent).setup().get();
        // The ad screen finishes on its own with RESULT_OK, and by then the insert ad has not been
        // requested.
        TestServer.waitFor(splashAds::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(splashAds).getResultCode());
        assertEquals(0, insertAdAsks());
        // Delivering that result back to MainActivity triggers exactly one insert-ad request.
        shadowOf(main).receiveResult(ads.intent, Activity.RESULT_OK, null);
        assertEquals(1, insertAdAsks());

        AdsConfig.APP_SPLASH_ADS_STATUS = false;
        // A second activity with the splash ad off requests the insert ad straight away; log
        // entries accumulate within the test, so the count reaches 2.
        main = main(bean);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(2, insertAdAsks());
    }

    @Test
    public void updateDialogForcedHasNoCancelConfirmOpensShareUrl() {
        // Both versions are below the server's 3.5.5, so each gets an update dialog; only 2.9 is
        // forced, which the cancel-button check at the end confirms.
        for (String version : new String[]{"3.2.0", "2.9"}) {
            ConfigBean bean = config(version);
            // The confirm button is expected to open SHARE_URL, so it is set from this config
            // before the activity starts.
            Config.SHARE_URL = bean.getMessage().getShareUrl();
            MainActivity main = main(bean);
            Dialog dialog = null;
            // Other dialogs may be showing too; the last AppUpdateDialog in shown order is kept.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                dialog = shown instanceof AppUpdateDialog ? shown : dialog;
            }
            assertTrue(dialog.isShowing());
            assertEquals(bean.getUpdate().getUpdateDesc(), ((TextView) dialog.findViewById(R.id.tv_update_desc)).getText().toString());
            dialog.findViewById(R.id.btn_confirm).performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Config.SHARE_URL, view.getDataString());
            assertEquals(version.equals("2.9") ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        }
    }

    @Test
    public void tabsKeepTheirFragmentsShareShowsRowsAndRankings() {
        MainActivity main = main(config("3.5.5"));
        Fragment home = tab(main, R.id.navigation_home);
        Fragment share = tab(main, R.id.navigation_share);
        assertTrue(home instanceof HomeFragment && share instanceof ShareFragment);
        assertTrue(tab(main, R.id.navigation_me) instanceof MineFragment);
        // Returning to a tab shows the same instance, so tabs are hidden and shown rather than
        // recreated.
        assertSame(home, tab(main, R.id.navigation_home));
        assertSame(share, tab(main, R.id.navigation_share));

        assertTrue(share.requireView().findViewById(R.id.ll_share_wechat).isShown());
        RecyclerView list = share.requireView().findViewById(R.id.rlRankView);
        // The ranking list fills from the server asynchronously, so the test only waits for a
        // first item.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void backOnceWarnsBackTwiceFinishes() {
        MainActivity main = main(config("3.5.5"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the toast; the second, sent straight after, finishes the
        // activity.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    // 像 SplashAc 一样按给定版本号取配置
    private static ConfigBean config(String version) {
        Host.APP_VERSION = version;
        SplashViewModel viewModel = new SplashViewModel();
        viewModel.loadAppConfig();
        // Polls the main looper until the view model's LiveData holds a value.
        TestServer.waitFor(() -> viewModel.configData.getValue() != null);
        // Restored so that later fetches and requests send the default version again.
        Host.APP_VERSION = "3.5.5";
        return viewModel.configData.getValue();
    }

    private static MainActivity main(ConfigBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("configBean", bean);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
    }

    // 点底部菜单，返回唯一显示着的页面
    private static Fragment tab(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // Idling runs the fragment transaction posted by the click before the fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails when more than one fragment is visible at once.
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    // 插屏广告每被请求一次，替身回 onError，MainActivity 记一条日志
    private static int insertAdAsks() {
        shadowOf(Looper.getMainLooper()).idle();
        // Counts lines under tag yyds that start with "message is"; the count grows over the whole
        // test.
        return (int) ShadowLog.getLogsForTag("yyds").stream().filter(log -> log.msg.startsWith("message is")).count();
    }
}
