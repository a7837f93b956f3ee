/*
 * Checks that a home tab page created off screen starts no load until it becomes visible, then
 * loads its sections once and does not reload when shown again. The loading dialog is the sign
 * that a request has started.
 */
package com.telribex.jiaozitool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabLazyLoadTest {

    @Test
    public void aPageLoadsOnceWhenItBecomesVisible() {
        TestServer.start();
        AppCompatActivity ac = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeTobTabFragment page = new HomeTobTabFragment("驾考", 2);
        // as the pager does for a page created off screen
        page.setUserVisibleHint(false);
        ac.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog yet means no load was started while the page was hidden.
        assertNull(ShadowDialog.getLatestDialog());

        page.setUserVisibleHint(true);
        LinearLayout sections = page.requireView().findViewById(R.id.ll_content_box);
        // This page builds two sections, unlike the three of the first home tab.
        TestServer.waitFor(() -> sections.getChildCount() == 2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        // shown again: no second request
        page.setUserVisibleHint(false);
        // A second load would show the dialog again; it stays hidden and the section count stays
        // at two.
        page.setUserVisibleHint(true);
        assertFalse(loading.isShowing());
        assertEquals(2, sections.getChildCount());
    }
}
