/*
 * Drives the splash activity against TestServer in two tests. The first launches twice, once with
 * every permission granted and once with all of them denied, and checks that the UUID stored in
 * MMKV is reused. It also checks that AdsConfig, Config and Host statics are set after the launch
 * and that MainActivity receives a configBean extra. The second types a url into the debug panel
 * and checks which host the config ends up loaded from. toMain is the shared final check both
 * tests end with.
 */
package com.telribex.jiaozitool.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.yyds.library_network.Host;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;
import app.yyds.module_base.utils.MmkvKey;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void launchKeepsOneUuidLoadsTheConfigAndOpensMainWithOrWithoutPermissions() {
        TestServer.start();
        // These are blanked so the asserts after the launch can only pass if the launch writes
        // them again.
        AdsConfig.APP_SPLASH_ADS_ID = "";
        Config.SHARE_URL = "";
        // A bare instance is built only to read its permissions field; no lifecycle is run on it.
        String[] permissions = new SplashAc().permissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        SplashAc first = Robolectric.buildActivity(SplashAc.class).setup().get();
        // 权限都已授予时不再申请
        assertNull(shadowOf(first).getLastRequestedPermission());
        ConfigBean bean = (ConfigBean) toMain(first).getSerializableExtra("configBean");
        // This is the UUID the first launch stored; Host.UUID must equal it.
        String uuid = MMKV.defaultMMKV().decodeString(MmkvKey.UUID_DATA);
        assertEquals(uuid, Host.UUID);
        assertEquals("887654321", AdsConfig.APP_SPLASH_ADS_ID);
        // The insert-ad status must equal the one inside the configBean sent to MainActivity,
        // tying the statics to the same load.
        assertEquals(bean.getAds().getInsert().getIsShow(), AdsConfig.APP_HOME_INSERT_ADS_STATUS);
        assertEquals(Host.HOST_URL + "page/share", Config.SHARE_URL);
        assertEquals(Host.HOST_URL + "page/privacy", Config.PRIVACY_URL);

        // 再次启动沿用同一个 UUID；权限被拒也照样加载配置
        Host.UUID = "";
        // Denying every permission makes the second launch send a request. Host.UUID was cleared
        // just before, so only a value read back from storage can equal uuid at the next check.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        assertEquals(uuid, Host.UUID);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered as denied, whatever number the activity asked
        // for.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertNotNull(toMain(splash).getSerializableExtra("configBean"));
    }

    @Test
    public void debugPanelLoadsFromTheTypedHostOrKeepsTheCurrentOne() {
        TestServer.start();
        String server = Host.HOST_URL;
        // There are two rounds. In the first, the current host is a loopback address on port 1 and
        // the server url is typed. In the second, the current host is the server and the field is
        // left empty.
        for (String typed : new String[]{server, ""}) {
            // An empty typed value leaves the server as the current host; any other value sets the
            // port-1 loopback url.
            Host.HOST_URL = typed.isEmpty() ? server : "http://127.0.0.1:1/";
            SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
            // 权限结果未返回时面板显示
            assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_debug_view).getVisibility());
            ((EditText) splash.findViewById(R.id.et_url)).setText(typed);
            splash.findViewById(R.id.btn_confirm).performClick();
            toMain(splash);
            // Both rounds must end on the server: a typed url replaces the current host, and an
            // empty field keeps it.
            assertEquals(server, Host.HOST_URL);
            assertEquals(server + "page/share", Config.SHARE_URL);
        }
    }

    /**
     * Waits until the splash is finishing, then takes the next started intent off the queue. It
     * requires that intent to target MainActivity and to carry a configBean extra.
     */
    private static Intent toMain(SplashAc splash) {
        TestServer.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("configBean"));
        return next;
    }
}
