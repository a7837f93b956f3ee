/*
 * Drives MainActivity's home tab against the test server, starting from the state the splash
 * screen leaves. openHome fetches the app config, copies its share and QQ links into Config,
 * starts MainActivity with the config as an extra, and waits for the first tab page to fill its
 * sections. Each test then reads that page through the sections and section helpers and checks the
 * tabs, refresh, paging, recreation, or the screens that clicks start. Some tests change static
 * fields such as Host.HOST_URL partway through to force a later request to fail.
 */
package com.telribex.jiaozitool.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.telribex.jiaozitool.MainActivity;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.TestServer;
import com.telribex.jiaozitool.home.adapter.FragmentAdapter;
import com.telribex.jiaozitool.home.message.MessageAc;
import com.telribex.jiaozitool.home.widget.VerticalListViewTemp;
import com.telribex.jiaozitool.utils.NetUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.yyds.library_network.Host;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.utils.AdsConfig;
import app.yyds.module_base.utils.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The server's config as delivered to onSuccess; the notice texts are compared against it.
     */
    private ConfigBean config;
    /**
     * Kept so tests can recreate the activity as on a configuration change.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The first page of the home tab pager, taken from the pager's adapter.
     */
    private HomeTobTabFragment page;

    /** MainActivity as the splash leaves it: the server's config in "configBean", its links in Config. */
    @Before
    public void openHome() throws Exception {
        TestServer.start();
        // With the splash ad switched on, MainActivity starts an ad screen; setup consumes that
        // intent at its end, so tests see only the activities they start.
        AdsConfig.APP_SPLASH_ADS_STATUS = true;
        // config is read right after this call, so setup relies on onSuccess having run before
        // sendRequest returns; if onFail runs instead, config stays null and the next statements
        // throw.
        NetUtils.getInstance().sendRequest(HttpHelper.getApiService().getAppConfig().execute().body(), ConfigBean.class,
                new NetUtils.OnNetWorkListener<ConfigBean>() {
                    public void onSuccess(ConfigBean data) {
                        config = data;
                    }

                    public void onFail() {
                    }
                });
        // Copied into Config as the splash does, because the notice rows open these links and the
        // tests compare started intents with them.
        Config.SHARE_URL = config.getMessage().getShareUrl();
        Config.QQ_URL = config.getMessage().getQq();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("configBean", config));
        // visible() attaches the window, so clicks and layout behave as they do on screen.
        main = controller.setup().visible().get();
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        // The pager adapter may not exist yet right after setup, so the test waits for it before
        // taking page 0.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        page = (HomeTobTabFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0);
        // Waits until the page has a view and at least one section row, so every test starts from
        // loaded content.
        TestServer.waitFor(() -> page.getView() != null && sections().getChildCount() > 0);
        shadowOf(main).getNextStartedActivity(); // SplashAdsAc
    }

    @Test
    public void tabsSectionsBannerAndNotices() {
        TabLayout tabs = main.findViewById(R.id.tl_tablayout);
        List<String> titles = new ArrayList<>();
        // Collects the tab labels in order; five fixed titles are expected.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("推荐", "驾考", "健身", "摄影", "厨艺"), titles);

        assertEquals(Arrays.asList("热门课程", "新课上架", "猜你喜欢"), sectionNames());
        // The first section's grid has three columns and six items.
        RecyclerView grid = section(0).findViewById(R.id.rlv_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        // The banner frame is shown and its real count is five pages.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.fl_banner).getVisibility());
        assertEquals(5, ((Banner) page.getView().findViewById(R.id.banner)).getRealCount());

        // Each notice in the config becomes one TextView child, in order, which is what texts
        // compares.
        ViewGroup notices = page.getView().findViewById(R.id.tv_notice_content);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_notice_box).getVisibility());
        assertEquals(config.getMessage().getNotice(), texts(notices));
        // The first notice opens the share link and the second opens the QQ link; each is read as
        // the data of the started intent.
        notices.getChildAt(0).performClick();
        assertEquals(Config.SHARE_URL, shadowOf(main).getNextStartedActivity().getDataString());
        notices.getChildAt(1).performClick();
        assertEquals(Config.QQ_URL, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void pullToRefreshReloadsWithoutDoubling() {
        // Kept to tell a rebuilt first section from the old one.
        View first = section(0);
        // Called directly rather than through a pull gesture; waiting for a different first row
        // shows that the sections were rebuilt.
        page.onRefresh(page.getView().findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> sections().getChildCount() > 0 && section(0) != first);
        // Still three sections and five banner pages, so a refresh replaces the content instead of
        // appending to it.
        assertEquals(3, sections().getChildCount());
        assertEquals(5, ((Banner) page.getView().findViewById(R.id.banner)).getRealCount());

        // a failed reload stops the spinner
        Host.HOST_URL += "gone/";
        SmartRefreshLayout layout = page.getView().findViewById(R.id.refreshLayout);
        // autoRefresh goes through the layout's own refresh path, which must end with the spinner
        // stopped even when the request fails.
        layout.autoRefresh();
        TestServer.waitForSpinnerToStop(layout);
    }

    @Test
    public void turnedOnTheShareTabItKeepsOneOfEachTabAndShowsTheSameOne() {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switches the bottom navigation to the share fragment before the recreate.
        nav.setSelectedItemId(R.id.navigation_share);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity with saved state, as on a configuration
        // change.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Only two fragments after recreation, the restored home and share ones, with no extra
        // copy added.
        assertEquals(2, fragments.getFragments().size());
        assertEquals(R.id.navigation_share, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
        // Looked up by tag: home stays hidden and share stays shown, so the restored selection and
        // the visible fragment agree.
        assertTrue(fragments.findFragmentByTag("home").isHidden());
        assertFalse(fragments.findFragmentByTag("share").isHidden());
        RecyclerView dayRank = main.findViewById(R.id.rlRankView);
        // The share tab's day ranking list loads again after recreation.
        TestServer.waitFor(() -> dayRank.getAdapter().getItemCount() > 0);
    }

    @Test
    public void turnedOnTheHomeTabItsPagesLoadOnce() {
        // Without switching tabs, recreation keeps the five top tabs, and the home page reloads
        // its three sections.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tl_tablayout)).getTabCount());
        // Looked up in the recreated activity, not through page, which was taken from the activity
        // before recreation.
        ViewGroup sections = main.findViewById(R.id.ll_content_box);
        TestServer.waitFor(() -> sections.getChildCount() == 3);
    }

    @Test
    public void moreOpensThePagedDetailList() {
        // The first section shows its more link and the third does not.
        assertEquals(View.VISIBLE, section(0).findViewById(R.id.ll_more_right_box).getVisibility());
        assertEquals(View.GONE, section(2).findViewById(R.id.ll_more_right_box).getVisibility());
        // The more link starts the detail list with the first section's type, "hot".
        section(0).findViewById(R.id.ll_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeTopTabDetailAc.class.getName(), intent.getComponent().getClassName());
        assertEquals("hot", intent.getStringExtra("type"));

        // Built from the captured intent, so the detail screen receives the same type extra.
        ActivityController<HomeTopTabDetailAc> detailController = Robolectric.buildActivity(HomeTopTabDetailAc.class, intent);
        HomeTopTabDetailAc detail = detailController.setup().get();
        RecyclerView list = detail.findViewById(R.id.rlv_list);
        // Page 1 holds fifteen items and page 2 adds two, giving seventeen; a refresh drops back
        // to the fifteen of page 1.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 15);
        detail.onLoadMore(detail.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 17);
        detail.onRefresh(detail.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 15);

        // turned after paging: the list starts again from page 1, and more asks for page 2
        detail.onLoadMore(detail.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 17);
        // After recreation the list reloads from page 1, and the next load-more must ask for page
        // 2 again, so the total reaches seventeen without repeating or skipping a page.
        HomeTopTabDetailAc turned = detailController.recreate().get();
        RecyclerView turnedList = turned.findViewById(R.id.rlv_list);
        TestServer.waitFor(() -> turnedList.getAdapter().getItemCount() == 15);
        turned.onLoadMore(turned.findViewById(R.id.refreshLayout));
        TestServer.waitFor(() -> turnedList.getAdapter().getItemCount() == 17);

        // a failed load-more stops the spinner
        Host.HOST_URL += "gone/";
        SmartRefreshLayout layout = turned.findViewById(R.id.refreshLayout);
        layout.autoLoadMore();
        TestServer.waitForSpinnerToStop(layout);
    }

    @Test
    public void messageIconListsTheNotices() {
        // The message icon starts MessageAc, which must list the same notices as the home page.
        main.findViewById(R.id.iv_message).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageAc.class.getName(), intent.getComponent().getClassName());
        MessageAc message = Robolectric.buildActivity(MessageAc.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each list item is a TextView holding one notice, in the config's order.
        assertEquals(config.getMessage().getNotice(), texts(message.findViewById(R.id.rlv_list)));
    }

    @Test
    public void bannerPageAndGridItemOpenThePlayer() {
        // Lets the banner lay out its pages so that the current one has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        Banner banner = page.getView().findViewById(R.id.banner);
        // The banner's ViewPager2 keeps its pages in a RecyclerView as its first child, which is
        // how the view of the shown page is reached.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View shown = pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView;
        shown.performClick();
        // The banner page opens the player for vod "101", passing the name that the page displays.
        assertPlayer("101", ((TextView) shown.findViewById(R.id.tv_vod_name)).getText().toString());

        // The image of the first grid item in the second section opens vod "105".
        View item = ((RecyclerView) section(1).findViewById(R.id.rlv_view)).getChildAt(0);
        item.findViewById(R.id.qmui_iv_img).performClick();
        assertPlayer("105", ((TextView) item.findViewById(R.id.tv_vod_name)).getText().toString());
    }

    /**
     * Consumes the next started intent and checks that it targets the player with the given vod id
     * and name extras.
     */
    private void assertPlayer(String vodId, String vodName) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerAc.class.getName(), intent.getComponent().getClassName());
        assertEquals(vodId, intent.getStringExtra("vodId"));
        assertEquals(vodName, intent.getStringExtra("vodName"));
    }

    /**
     * Looked up on every call, so it follows the page's current view after a refresh.
     */
    private ViewGroup sections() {
        return page.getView().findViewById(R.id.ll_content_box);
    }

    private VerticalListViewTemp<?> section(int i) {
        return (VerticalListViewTemp<?>) sections().getChildAt(i);
    }

    private List<String> sectionNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < sections().getChildCount(); i++) {
            names.add(((TextView) section(i).findViewById(R.id.tv_type_name)).getText().toString());
        }
        return names;
    }

    /**
     * Expects every child to be a TextView; a child of any other type throws ClassCastException.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
