/*
 * Shows one category page: a pull-to-refresh container holding an optional banner, a notice ticker
 * that appears only on the page titled "推荐", and one list block per content section. onCreateView
 * binds the views and configures them, then marks the page prepared and calls lazyLoad. lazyLoad
 * fetches the category detail by mTypeId once the page is prepared, visible and not yet loaded.
 * createContentView sends a section whose type is "banner" to the banner and appends every other
 * non-empty section as a VerticalListViewTemp. A pull to refresh removes the blocks and runs the
 * same request again.
 */
package com.telribex.jiaozitool.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.library_network.bean.HomeCategoryDetailBean;
import app.yyds.module_base.base.BaseFragment;
import app.yyds.module_base.utils.Config;

import com.blankj.utilcode.util.SizeUtils;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.home.adapter.HomeBannerAdapter;
import com.telribex.jiaozitool.home.widget.VerticalListViewTemp;
import com.telribex.jiaozitool.utils.NetUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeTobTabFragment extends BaseFragment implements OnRefreshListener {


    private SmartRefreshLayout mRefreshLayout;

    private Banner mBanner;
    private FrameLayout mFlBanner;

    private LinearLayout mLlContentBox;

    private LinearLayout mLlNoticeBox;
    private TextBannerView mTvNoticeContent;


    private RectangleIndicator mIndicator;

    private HomeBannerAdapter homeBannerAdapter;

    //懒加载---是否加载过
    private boolean mHasLoadedOnce;
    /**
     * Becomes true only after the views are bound in onCreateView, so lazyLoad never issues a
     * request before the fields it writes to exist.
     */
    private boolean isPrepared;

    /**
     * The title decides whether the notice box shows. The type id is sent with the detail request.
     */
    private String mTitle;
    private int mTypeId;



    /**
     * For the framework, which recreates the fragment after a rotation or a restore. FragmentAdapter
     * then swaps that instance for the list's own, so it needs no title or type id.
     */
    public HomeTobTabFragment() {
    }

    public HomeTobTabFragment(String mTitle, int mTypeId) {
        this.mTitle = mTitle;
        this.mTypeId = mTypeId;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mBanner = view.findViewById(R.id.banner);
        mFlBanner = view.findViewById(R.id.fl_banner);
        mLlContentBox = view.findViewById(R.id.ll_content_box);
        mLlNoticeBox = view.findViewById(R.id.ll_notice_box);
        mTvNoticeContent = view.findViewById(R.id.tv_notice_content);
        mIndicator = view.findViewById(R.id.indicator);

        // initView runs before isPrepared is set, so the refresh listener and visibilities are in
        // place when the first load can start.
        initView();

        isPrepared = true;
        lazyLoad();
        return view;
    }



    private void initView() {
        // The config comes from the host activity's intent. Only the "推荐" page dereferences it, to
        // get the notice texts.
        ConfigBean serializableExtra = (ConfigBean) getActivity().getIntent().getSerializableExtra("configBean");
        // Pull to refresh only; the page loads no further items.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        // The banner stays hidden until a "banner" section with items arrives.
        mFlBanner.setVisibility(View.GONE);
        if ("推荐".equals(mTitle)) {
            mLlNoticeBox.setVisibility(View.VISIBLE);
            mTvNoticeContent.setDatas(serializableExtra.getMessage().getNotice());
            mTvNoticeContent.setItemOnClickListener((textView, position) -> {
                // Notice item 0 opens Config.SHARE_URL and item 1 opens Config.QQ_URL in a viewer;
                // any other position does nothing.
                if (position==0){
                    Intent intent = new Intent();
                    // The action string equals Intent.ACTION_VIEW.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(Config.SHARE_URL);
                    intent.setData(content_url);
                    startActivity(intent);
                }else if (position==1){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(Config.QQ_URL);
                    intent.setData(content_url);
                    startActivity(intent);
                }

            });
        } else {
            mLlNoticeBox.setVisibility(View.GONE);
        }

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment. mHasLoadedOnce is set only after a list parses, so a
        // page whose load failed will request again the next time lazyLoad passes the other two
        // checks.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initData();
    }


    private void initData() {
        // The loading dialog is dismissed on both outcomes of the outer callback.
        showLoading(getActivity());
        HttpHelper.getApiService().getHomeCategoryDetail(mTypeId).enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                dismissLoading();
                // Parsing can still fail after a successful response; that path also ends the
                // refresh animation.
                NetUtils.getInstance().sendRequestList(result, HomeCategoryDetailBean.class, new NetUtils.OnNetWorkListListener<HomeCategoryDetailBean>() {
                    @Override
                    public void onSuccess(List<HomeCategoryDetailBean> data) {
                        mRefreshLayout.finishRefresh();
                        // The page counts as loaded only once parsed data is in hand.
                        mHasLoadedOnce = true;
                        // Blocks are appended to mLlContentBox; onRefresh empties it first so a
                        // reload does not duplicate them.
                        createContentView(data);
                    }

                    @Override
                    public void onFail() {
                        mRefreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void initBanner(List<HomeCategoryDetailBean.VodsDTO> vodsDTOList) {
        // A new adapter is built on every load, so a refresh replaces the banner items rather than
        // adding to them.
        homeBannerAdapter = new HomeBannerAdapter(vodsDTOList);
        mBanner.setAdapter(homeBannerAdapter);
        // false keeps the indicator as the separate view from the layout instead of placing it
        // inside the banner.
        mBanner.setIndicator(mIndicator, false);
        // The normal dot is 4dp wide and the selected one 7dp.
        mBanner.setIndicatorWidth(SizeUtils.dp2px(4), SizeUtils.dp2px(7));
        mBanner.setIndicatorHeight(SizeUtils.dp2px(3));
        mBanner.setIndicatorSpace(SizeUtils.dp2px(4));
        mBanner.setIndicatorNormalColorRes(R.color.text_hint_15);
        mBanner.setIndicatorSelectedColorRes(R.color.app_theme);
        mBanner.setOnBannerListener(listener);
    }

    private void createContentView(List<HomeCategoryDetailBean> mData) {
        if (mData == null || mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            // A section is skipped when it is null or has no items. For example, in [banner with 3
            // items, A with 0, B with 6], A adds nothing.
            if (mData.get(i) == null || mData.get(i).getVods() == null || mData.get(i).getVods().size() <= 0) {
                continue;
            }
            if ("banner".equals(mData.get(i).getTypeExtendId())) {
                mFlBanner.setVisibility(View.VISIBLE);
                initBanner(mData.get(i).getVods());
            } else {
                //实例化自定义布局
                //列表数据在自定义布局内自己处理
                VerticalListViewTemp<HomeCategoryDetailBean> listTemp = new VerticalListViewTemp<HomeCategoryDetailBean>(getContext());
                mLlContentBox.addView(listTemp);
                // i is the section's position in the full response, skipped sections included; in
                // the example above B gets 2.
                listTemp.setListData(mData.get(i), i);
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the blocks before the request keeps the page from showing the old and new
        // sections together.
        mLlContentBox.removeAllViews();
        initData(); //执行刷新
    }

    /**
     * -----------------------banner跳转-------------------------------
     */

    private final OnBannerListener<HomeCategoryDetailBean.VodsDTO> listener = (bean, position) -> {
        // The player receives the banner item's id as a string, along with its name.
        Intent intent = new Intent(getActivity(), VideoPlayerAc.class);
        intent.putExtra("vodId",String.valueOf(bean.getVodId()));
        intent.putExtra("vodName",bean.getVodName());
        startActivity(intent);
    };


}
