/*
 * Covers the Mine tab and the screens it opens. The tab shows the version, and its rows start the
 * record, agreement, cache and about screens. Play records come from the DAO, are listed newest
 * first with their progress, and are deleted from the list. Downloads run against the test server,
 * are listed with their state, played from file and deleted. The agreement page loads the privacy
 * link, and the about screen shows the version, opens the agreement and clears the cache after
 * quick taps. Each activity is built directly with Robolectric, and started intents are read
 * through shadowOf.
 */
package com.telribex.jiaozitool.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.telribex.jiaozitool.greendao.PlayRecordBeanDao;
import com.telribex.jiaozitool.mine.cache.M3u8CacheAc;
import com.telribex.jiaozitool.mine.record.RecordAc;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.library_network.bean.VodDetailBean;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void rowsOpenTheirScreensAndTheVersionShows() throws Exception {
        TestServer.start();
        // Both ad flags are off so MainActivity starts no ad screen, and the next started intent
        // is the one for the tapped row.
        AdsConfig.APP_SPLASH_ADS_STATUS = false;
        AdsConfig.APP_HOME_INSERT_ADS_STATUS = false;
        // As SplashAc opens MainActivity: with the server's config.
        ConfigBean config = new Gson().fromJson(HttpHelper.getApiService().getAppConfig().execute().body().getData(), ConfigBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("configBean", config)).setup().visible().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("版本号：3.5.5", ((TextView) main.findViewById(R.id.tv_version_name)).getText());
        // rows and screens are parallel: the row at each index must start the screen at the same
        // index.
        int[] rows = {R.id.ll_record, R.id.ll_agreement, R.id.ll_cache, R.id.ll_about};
        Class<?>[] screens = {RecordAc.class, AgreementAc.class, M3u8CacheAc.class, AboutAc.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void recordsListNewestFirstOpenThePlayerAndDelete() {
        PlayRecordBeanDao dao = MyApplication.getDaoSession().getPlayRecordBeanDao();
        // Inserted oldest first; the list shows the later "102" record first.
        dao.insert(new PlayRecordBean(null, "101", "科目二倒车入库教学", "30000", "120000", null));
        dao.insert(new PlayRecordBean(null, "102", "科目二侧方停车教学", "0", "90000", null));
        RecordAc record = Robolectric.buildActivity(RecordAc.class).setup().visible().get();
        RecyclerView list = record.findViewById(R.id.rlv_list);
        assertEquals("科目二侧方停车教学", text(list, 0, R.id.tv_vod_name));
        // Progress is position over duration: 0 of 90000 gives 0%, and 30000 of 120000 gives 25%.
        assertEquals("播放进度：0%", text(list, 0, R.id.tv_percentage));
        assertEquals("科目二倒车入库教学", text(list, 1, R.id.tv_vod_name));
        assertEquals("播放进度：25%", text(list, 1, R.id.tv_percentage));

        // Row 1 is the "101" record, and its box opens the player with that vod id.
        list.getChildAt(1).findViewById(R.id.ll_wml_box).performClick();
        assertEquals("101", player(shadowOf(record).getNextStartedActivity()).getStringExtra("vodId"));

        // Deleting row 0 removes the "102" record from both the database and the adapter, leaving
        // one in each.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(0, dao.queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq("102")).count());
        assertEquals(1, dao.count());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cacheListsDownloadsAsTheyRunThenPlaysAndDeletes() throws Exception {
        TestServer.start();
        VodDetailBean vod = new Gson().fromJson(HttpHelper.getApiService().getVodDetail("101").execute().body().getData(), VodDetailBean.class);
        // The playlist URL of the first episode of the first source of vod "101".
        String url = vod.getSources().get(0).getEpisodes().get(0).getUrl();
        M3u8CacheAc cache = Robolectric.buildActivity(M3u8CacheAc.class).setup().visible().get();
        RecyclerView list = cache.findViewById(R.id.rlv_list);

        // An episode the server does not have fails.
        VideoDownloadManager.getInstance().startDownload(new VideoTaskItem(url.replace("/1.m3u8", "/9.m3u8"), vod.getVodPic(), vod.getVodName() + ",第9课,101"));
        // The failed task is the first row and shows the error status.
        TestServer.waitFor(() -> list.getChildCount() == 1 && "下载错误".equals(text(list, 0, R.id.tv_download_status)));

        VideoDownloadManager.getInstance().startDownload(new VideoTaskItem(url, vod.getVodPic(), vod.getVodName() + ",第1课,101"));
        // Rows keep start order, so the finished download is row 1.
        TestServer.waitFor(() -> list.getChildCount() == 2 && "下载完成".equals(text(list, 1, R.id.tv_progress)));
        View row = list.getChildAt(1);
        // Name and lesson from the task title are shown joined by three spaces: "name,第1课,101"
        // becomes "name   第1课".
        assertEquals(vod.getVodName() + "   第1课", text(list, 1, R.id.tv_vod_name));
        // A finished row hides its status line and shows the result in its progress text.
        assertEquals(View.GONE, row.findViewById(R.id.tv_download_status).getVisibility());

        // Play passes the downloaded file's path and the parts of the title: vod id "101", the
        // name, and "第1课" as lessonCode.
        row.findViewById(R.id.tv_play).performClick();
        Intent play = player(shadowOf(cache).getNextStartedActivity());
        File file = new File(play.getStringExtra("filePath"));
        assertTrue(file.length() > 0);
        assertEquals("101", play.getStringExtra("vodId"));
        assertEquals(vod.getVodName(), play.getStringExtra("vodName"));
        assertEquals("第1课", play.getStringExtra("lessonCode"));

        // Deleting removes both the file and the row, and a new cache screen lists only the failed
        // "第9课" task.
        row.findViewById(R.id.btnDelete).performClick();
        assertFalse(file.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView again = Robolectric.buildActivity(M3u8CacheAc.class).setup().visible().get().findViewById(R.id.rlv_list);
        TestServer.waitFor(() -> again.getChildCount() == 1);
        assertEquals(vod.getVodName() + "   第9课", text(again, 0, R.id.tv_vod_name));
    }

    @Test
    public void agreementLoadsThePrivacyLink() {
        // Both Config links get known values, and the WebView must end up on the privacy one.
        Config.DOWNLOAD_TAG = "http://127.0.0.1/page/download";
        Config.PRIVACY_URL = "http://127.0.0.1/page/privacy";
        AgreementAc agreement = Robolectric.buildActivity(AgreementAc.class).setup().get();
        assertEquals(Config.PRIVACY_URL, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsVersionOpensAgreementAndFourQuickTapsClearTheCache() throws Exception {
        AboutAc about = Robolectric.buildActivity(AboutAc.class).setup().get();
        TextView version = about.findViewById(R.id.tv_version_name);
        // The about screen writes the version with a "V", unlike the Mine tab's line.
        assertEquals("版本：V3.5.5", version.getText());
        about.findViewById(R.id.tv_agreement).performClick();
        assertEquals(AgreementAc.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // A file in the cache directory shows whether the cache was cleared.
        File cached = new File(about.getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());
        // Taps 200 ms apart after 5 s of uptime (a device is never up for less than the 1 s counted).
        for (int tap = 1; tap <= 4; tap++) {
            // Taps land at 5000, 5200, 5400 and 5600 ms; the file survives the first three taps
            // and is gone after the fourth.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tap == 1 ? 5000 : 200));
            version.performClick();
            assertEquals(tap < 4, cached.exists());
        }
    }

    /**
     * Checks that the intent targets the player and returns it so callers can read its extras.
     */
    private static Intent player(Intent intent) {
        assertEquals(VideoPlayerAc.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Expects the view with that id in the given child row to be a TextView.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
