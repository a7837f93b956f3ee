/*
 * Exercises the video player activity against TestServer using Robolectric's ShadowMediaPlayer.
 * The tests cover opening by vodId, playing a cached file with no request, saving play records on
 * pause, queuing a download and remembering the settings choice. setUp registers durations for the
 * first three episode urls and keeps the shadow of each newly created player in mPlayer, so
 * asserts read the latest player's data source. open() builds the activity and waits until the
 * episode row has children before any view is read.
 */
package com.telribex.jiaozitool.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.yyds.library_network.Host;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String NAME = "科目二倒车入库教学";
    /**
     * Shadow of the most recently created MediaPlayer; the create listener overwrites it whenever
     * the activity makes a new player.
     */
    private ShadowMediaPlayer mPlayer;

    @Before
    public void setUp() {
        TestServer.start();
        // The stand-in's urls of the first source's episodes (numbered from 1); each plays for two minutes.
        for (int i = 0; i < 3; i++) {
            // ShadowMediaPlayer needs media info registered for a data source before it will play
            // it. MediaInfo(120000, 0) is a 120000 ms duration with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(i)), new ShadowMediaPlayer.MediaInfo(120000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
    }

    private static String url(int episode) {
        // The index is zero-based but the url number is one-based: url(0) is Host.HOST_URL
        // followed by play/101/0/1.m3u8.
        return Host.HOST_URL + "play/101/0/" + (episode + 1) + ".m3u8";
    }

    private static ActivityController<VideoPlayerAc> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerAc.class)
                .putExtra("vodId", "101").putExtra("vodName", NAME);
        ActivityController<VideoPlayerAc> controller = Robolectric.buildActivity(VideoPlayerAc.class, intent).setup();
        // The episode row gaining children is taken as the sign that the detail has loaded.
        TestServer.waitFor(() -> row(controller.get(), R.id.crb_episode).getChildCount() > 0);
        return controller;
    }

    private static RadioGroup row(VideoPlayerAc activity, int id) {
        // Both rows share the inner RadioGroup id rg_source_box, so the outer row id is looked up
        // first.
        return activity.findViewById(id).findViewById(R.id.rg_source_box);
    }

    private static String label(RadioGroup group, int i) {
        return ((TextView) group.getChildAt(i)).getText().toString();
    }

    @Test
    public void opensFromVodIdShowsSourcesAndEpisodesAndPlaysTheTappedOne() {
        VideoPlayerAc activity = open().get();
        RadioGroup sources = row(activity, R.id.crb_source);
        RadioGroup episodes = row(activity, R.id.crb_episode);
        assertEquals(2, sources.getChildCount());
        assertEquals("高清线路", label(sources, 0));
        assertEquals("备用线路", label(sources, 1));
        assertEquals(4, episodes.getChildCount());
        // After setup the first episode is checked and is already the player's source.
        assertTrue(((RadioButton) episodes.getChildAt(0)).isChecked());
        assertEquals(DataSource.toDataSource(url(0)), mPlayer.getDataSource());

        // Tapping index 2, the third episode, must switch the player to url(2).
        episodes.getChildAt(2).performClick();
        assertEquals(DataSource.toDataSource(url(2)), mPlayer.getDataSource());
    }

    @Test
    public void playsTheCachedFileWithNoRequest() {
        String file = RuntimeEnvironment.getApplication().getCacheDir() + "/merged.ts";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Not a url: any request would throw while the activity is created.
        String host = Host.HOST_URL;
        Host.HOST_URL = "no-request";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerAc.class)
                .putExtra("filePath", file).putExtra("vodId", "101").putExtra("vodName", NAME).putExtra("lessonCode", "第2集");
        VideoPlayerAc activity = Robolectric.buildActivity(VideoPlayerAc.class, intent).setup().get();
        // The server host is restored right after setup, so later asserts and tests build urls
        // from it again.
        Host.HOST_URL = host;
        assertEquals(DataSource.toDataSource(file), mPlayer.getDataSource());
        // The title is the name and the lessonCode joined by three spaces.
        assertEquals(NAME + "   第2集", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void pauseKeepsOneRecordPerVodWithItsCover() {
        ActivityController<VideoPlayerAc> controller = open();
        // Advancing the main looper 30 s moves the shadow player's position, which the pause then
        // records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause();
        controller.resume();
        // A further 15 s gives 30000 + 15000 = 45000 ms at the second pause; the position is
        // stored in ms as text, hence the / 1000 in the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        controller.pause();

        List<PlayRecordBean> records = MyApplication.getDaoSession().getPlayRecordBeanDao().loadAll();
        // Two pauses of the same vod must leave one row, not two.
        assertEquals(1, records.size());
        assertEquals("101", records.get(0).getVideoId());
        assertEquals(NAME, records.get(0).getVideoName());
        assertEquals(45, Long.parseLong(records.get(0).getCurrentPosition()) / 1000);
        assertEquals("120000", records.get(0).getDuration());
        assertEquals(Host.HOST_URL + "pic/101.png", records.get(0).getImageUrl());

        // Played again from the local cache (no detail): the replaced record keeps the cover.
        String file = RuntimeEnvironment.getApplication().getCacheDir() + "/merged.ts";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A second activity for the same vod plays the 60000 ms cached file and is paused straight
        // after setup.
        Robolectric.buildActivity(VideoPlayerAc.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerAc.class)
                .putExtra("filePath", file).putExtra("vodId", "101").putExtra("vodName", NAME)).setup().pause();
        records = MyApplication.getDaoSession().getPlayRecordBeanDao().loadAll();
        assertEquals(1, records.size());
        // The record is replaced, so the duration becomes the cached file's 60000, yet the cover
        // url from the earlier detail stays.
        assertEquals("60000", records.get(0).getDuration());
        assertEquals(Host.HOST_URL + "pic/101.png", records.get(0).getImageUrl());
    }

    @Test
    public void downloadStartsATaskTitledNameEpisodeId() {
        VideoPlayerAc activity = open().get();
        activity.findViewById(R.id.tv_download).performClick();

        List<VideoTaskItem> items = new ArrayList<>();
        // fetchDownloadItems answers through a callback, so the list is checked only after waitFor
        // sees it non-empty.
        VideoDownloadManager.getInstance().fetchDownloadItems(items::addAll);
        TestServer.waitFor(() -> !items.isEmpty());
        assertEquals(1, items.size());
        assertEquals(url(0), items.get(0).getUrl());
        // The title is the name, the first episode's label and the vod id, joined by commas.
        assertEquals(NAME + "," + label(row(activity, R.id.crb_episode), 0) + ",101", items.get(0).getTitle());
    }

    @Test
    public void settingsReportEachChoiceAndReopenWithItChecked() {
        VideoPlayerAc activity = open().get();
        // A popup checks only the choice of the code (0, 3 or 5) it opens with: the code the last choice reported.
        int[] choices = {R.id.rb_select3, R.id.rb_select1, R.id.rb_select2};
        for (int i = 0; i < choices.length; i++) {
            activity.findViewById(R.id.tv_setting).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(choices[i]).performClick();
            // Picking a choice must close its popup.
            assertTrue(!popup.isShowing());

            // Reopening must show the button just picked as checked, which proves the choice was
            // reported and kept.
            activity.findViewById(R.id.tv_setting).performClick();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(((RadioButton) popup.getContentView().findViewById(choices[i])).isChecked());
            // The popup is dismissed before the next round opens a new one.
            popup.dismiss();
        }
    }
}
