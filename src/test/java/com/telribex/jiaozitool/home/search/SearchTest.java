/*
 * Exercises the search screen and its results against the test server. Typing shows name
 * suggestions. The search button and the keyboard's search action both start SearchResultAc with
 * the typed text. Searched words persist as history chips across new SearchAc instances until they
 * are deleted, and results page through a three-column grid. assertResults checks each started
 * intent, and chips reads the history as a set, so chip order is not tested.
 */
package com.telribex.jiaozitool.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.yyds.library_network.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void startServer() {
        // Every test here talks to the test server, so it is started before each one.
        TestServer.start();
    }

    @Test
    public void typingSuggestsNamesAndATapOpensTheirResults() {
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("蛋");
        // Advances the main looper by half a second so that a suggestion request scheduled after
        // the text change can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = search.findViewById(R.id.rv_list);
        // Two suggestions contain "蛋"; while they show, the history box is hidden.
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals(View.GONE, search.findViewById(R.id.ll_box).getVisibility());
        assertEquals("蛋炒饭的秘诀", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("戚风蛋糕零失败教学", ((TextView) list.getChildAt(1)).getText().toString());

        // Tapping a suggestion searches its full name, not the typed text.
        list.getChildAt(1).performClick();
        assertResults(search, "戚风蛋糕零失败教学");
    }

    @Test
    public void searchesAreKeptAsHistoryUntilDeleted() {
        SearchAc search = Robolectric.buildActivity(SearchAc.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("教学");
        // The search button and the keyboard's search action both start a search.
        search.findViewById(R.id.tv_search).performClick();
        assertResults(search, "教学");
        box.setText("蛋");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertResults(search, "蛋");
        // With empty text, neither the button nor the keyboard action starts anything.
        box.setText("");
        search.findViewById(R.id.tv_search).performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());

        // A fresh SearchAc shows both earlier searches as chips, so the history outlives the
        // activity that recorded it.
        SearchAc again = Robolectric.buildActivity(SearchAc.class).setup().get();
        assertEquals(new HashSet<>(Arrays.asList("教学", "蛋")), chips(again));
        // Deleting clears the chips in this instance and in any later one.
        again.findViewById(R.id.ll_delete_box).performClick();
        assertEquals(0, chips(again).size());
        assertEquals(0, chips(Robolectric.buildActivity(SearchAc.class).setup().get()).size());
    }

    @Test
    public void resultsArePagedInAGridAndOpenThePlayer() {
        // The result screen takes its query from the "content" extra.
        ActivityController<SearchResultAc> controller = Robolectric.buildActivity(SearchResultAc.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultAc.class).putExtra("content", "教学"));
        SearchResultAc first = controller.setup().visible().get();
        RecyclerView firstList = first.findViewById(R.id.rlv_list);
        // Page 1 fills fifteen items; load-more adds the two of page 2, seventeen in total.
        TestServer.waitFor(() -> firstList.getAdapter().getItemCount() == 15);
        first.onLoadMore(first.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> firstList.getAdapter().getItemCount() == 17);
        // turned after paging: page 1 again, and more asks for page 2
        SearchResultAc result = controller.recreate().get();
        RecyclerView list = result.findViewById(R.id.rlv_list);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 15);
        result.onLoadMore(result.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 17);
        // page 3 is empty: the list stays as it is
        SearchViewModel viewModel = new ViewModelProvider(result).get(SearchViewModel.class);
        result.onLoadMore(result.findViewById(R.id.refreshLayout));
        // Waiting for an empty record list and then checking the count shows that an empty page
        // neither adds nor clears items.
        TestServer.waitFor(() -> viewModel.SearchRecordData.getValue().getRecords().isEmpty());
        assertEquals(17, list.getAdapter().getItemCount());

        // Runs pending layout so the grid has child views to click.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.qmui_iv_img).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(VideoPlayerAc.class.getName(), intent.getComponent().getClassName());
        // The first result is vod "101", and it is passed to the player with its name.
        assertEquals("101", intent.getStringExtra("vodId"));
        assertEquals("科目二倒车入库教学", intent.getStringExtra("vodName"));

        // a failed refresh stops the spinner
        Host.HOST_URL += "gone/";
        SmartRefreshLayout layout = result.findViewById(R.id.refreshLayout);
        layout.autoRefresh();
        TestServer.waitForSpinnerToStop(layout);
    }

    private static void assertResults(Activity activity, String content) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultAc.class.getName(), intent.getComponent().getClassName());
        assertEquals(content, intent.getStringExtra("content"));
    }

    private static Set<String> chips(SearchAc search) {
        // Reads each chip's text into a set, which also merges duplicate chips.
        ViewGroup box = search.findViewById(R.id.flex_history_box);
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            texts.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
