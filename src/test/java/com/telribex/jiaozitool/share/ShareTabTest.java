/*
 * Tests the Share tab of MainActivity against the test server. openShareTab starts MainActivity as
 * the splash does, with ads off and the config's links in Config, and then selects the share tab.
 * One test checks that the share rows copy text to the clipboard or open QQ. The other walks the
 * four ranking tabs, fetches each period's first page straight from the server, and compares it
 * row by row with the list and with the player intent a row starts.
 */
package com.telribex.jiaozitool.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.telribex.jiaozitool.home.adapter.FragmentAdapter;
import com.telribex.jiaozitool.video.VideoPlayerAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.library_network.bean.RankBean;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;

@RunWith(RobolectricTestRunner.class)
public class ShareTabTest {

    @Test
    public void rowsCopyTheLinkAndOpenQq() throws Exception {
        MainActivity main = openShareTab();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // The WeChat row copies a fixed message that ends with the share link; the link row copies
        // only the link.
        main.findViewById(R.id.ll_share_wechat).performClick();
        assertEquals("海量视频资源，尽在jiaozitool\n友情链接：\n" + Config.SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText());
        main.findViewById(R.id.ll_share_link).performClick();
        assertEquals(Config.SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText());
        // The QQ row starts an intent whose data is the QQ link.
        main.findViewById(R.id.ll_share_qq).performClick();
        assertEquals(Config.QQ_URL, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rankingsListEachPeriodInTheServersOrderAndOpenThePlayer() throws Exception {
        MainActivity main = openShareTab();
        TabLayout tabs = main.findViewById(R.id.tl_rank_tab_layout);
        ViewPager pager = main.findViewById(R.id.vp_rank_viewpager);
        // titles and periods are parallel: the tab at each index must show its title and list that
        // period's ranking.
        String[] titles = {"日榜", "周榜", "月榜", "总榜"};
        String[] periods = {"DAYS", "WEEK", "MONTH", "ALL_TIMES"};
        for (int p = 0; p < 4; p++) {
            assertEquals(titles[p], tabs.getTabAt(p).getText());
            tabs.getTabAt(p).select();
            // Page "1" of the same period, fetched directly, gives the order the list must follow.
            List<RankBean.RecordsDTO> server = new Gson().fromJson(HttpHelper.getApiService().getVodRank(periods[p], "1").execute().body().getData(), RankBean.class).getRecords();
            // The list lives in this tab's pager page, reached through the adapter item at the
            // same index.
            RecyclerView list = ((FragmentAdapter) pager.getAdapter()).getItem(p).getView().findViewById(R.id.rlRankView);
            // At least two rows must be laid out, because row 1 is clicked below.
            TestServer.waitFor(() -> list.getChildCount() > 1);
            assertEquals(server.size(), list.getAdapter().getItemCount());
            // Only rows that have views are compared row by row; the adapter count covers the
            // rest.
            for (int i = 0; i < list.getChildCount(); i++) {
                RankBean.RecordsDTO vod = server.get(i);
                assertEquals(vod.getVodName(), text(list, i, R.id.tvVodName));
                // The lesson line is remarks, a space, class and a trailing space: remarks "A" and
                // class "B" give "A B ".
                assertEquals(vod.getVodRemarks() + " " + vod.getVodClass() + " ", text(list, i, R.id.tvVodLessonInfo));
                assertEquals(vod.getVodBlurb(), text(list, i, R.id.tvVodIntroduction));
            }
            // The second row opens the player with that record's vod id as a string and its name.
            list.getChildAt(1).findViewById(R.id.clItemBox).performClick();
            Intent play = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoPlayerAc.class.getName(), play.getComponent().getClassName());
            assertEquals(String.valueOf(server.get(1).getVodId()), play.getStringExtra("vodId"));
            assertEquals(server.get(1).getVodName(), play.getStringExtra("vodName"));
        }
    }

    // As SplashAc opens MainActivity: with the server's config.
    private static MainActivity openShareTab() throws Exception {
        TestServer.start();
        // Ads are off so no ad screen is started ahead of the share actions.
        AdsConfig.APP_SPLASH_ADS_STATUS = false;
        AdsConfig.APP_HOME_INSERT_ADS_STATUS = false;
        ConfigBean config = new Gson().fromJson(HttpHelper.getApiService().getAppConfig().execute().body().getData(), ConfigBean.class);
        // Copied into Config as the splash does, because the share rows and the assertions read
        // these fields.
        Config.SHARE_URL = config.getMessage().getShareUrl();
        Config.QQ_URL = config.getMessage().getQq();
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("configBean", config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_share);
        // Idles the main looper so the share fragment is attached and laid out before tests look
        // up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
