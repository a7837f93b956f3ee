/*
 * Checks that a splash screen with three of its permissions already granted asks only for
 * WRITE_EXTERNAL_STORAGE and keeps its debug panel shown while the answer is pending. After that
 * permission is denied, it checks that the panel hides, the activity finishes and MainActivity is
 * the next started activity.
 */
package com.telribex.jiaozitool.splash;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashPermissionTest {

    @Before
    public void setUp() {
        TestServer.start();
        // These are granted before buildActivity, so the permission check run during setup already
        // sees them; WRITE_EXTERNAL_STORAGE is left ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, ACCESS_NETWORK_STATE, ACCESS_FINE_LOCATION);
    }

    @Test
    public void oneRefusedAsksOnlyForItAndStillLoadsTheConfig() {
        SplashAc ac = Robolectric.buildActivity(SplashAc.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ac).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // nothing loads while the answer is pending
        assertEquals(View.VISIBLE, ac.findViewById(R.id.ll_debug_view).getVisibility());
        // Robolectric records a permission request but never answers it, so the result is fed back
        // by hand with the request's own code and permission list.
        ac.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, ac.findViewById(R.id.ll_debug_view).getVisibility());
        TestServer.waitFor(ac::isFinishing);
        // peekNextStartedActivity leaves the intent in the queue, unlike getNextStartedActivity,
        // which removes it.
        assertEquals(MainActivity.class.getName(), shadowOf(ac).peekNextStartedActivity().getComponent().getClassName());
    }
}
