/*
 * Shows a category's "more" list in a three-column grid, fetched 15 items per request, with pull
 * to refresh and load more. The view model is scoped to this activity. The same observer handles
 * both refresh and load-more results, using the refresh flag each result carries.
 */
package com.telribex.jiaozitool.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.yyds.module_base.base.BaseAc;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityHomeTopTabDetailBinding;
import com.telribex.jiaozitool.home.adapter.HomeDetailAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 首页数据列表
 */
public class HomeTopTabDetailAc extends BaseAc implements  OnRefreshLoadMoreListener {

    private ActivityHomeTopTabDetailBinding binding;

    private HomeViewModel viewModel;
    private HomeDetailAdapter homeDetailAdapter;

    /**
     * The next page to request. It starts at 1, goes back to 1 on refresh, and rises only when a
     * non-empty page arrives. For example, after pages 1 and 2 load it is 3; if page 3 comes back
     * empty it stays 3.
     */
    private int index = 1;
    private String category;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they exist before anything that call
        // triggers.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_top_tab_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.tvTabTitle.setTitleName("更多数据");
        // The category comes from the "type" extra and is sent with every page request.
        category = getIntent().getStringExtra("type");
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        homeDetailAdapter = new HomeDetailAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rlvList.setLayoutManager(layoutManager);
        binding.rlvList.setAdapter(homeDetailAdapter);
        // The view model outlives a rotation; its last page is dropped so that it does not reach
        // this new screen, which starts again from page 1.
        viewModel.homeTopTabDetailData.setValue(null);
        // The first page is requested as a refresh so it replaces any content.
        viewModel.loadHomeDetailList(index,true,category);
    }

    @Override
    public void initEvents() {
        viewModel.homeTopTabDetailData.observe(this,bean ->{
            // Both animations are stopped whichever one started the request. A null value, which
            // the view model posts on failure, does only this.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            if (bean != null && bean.getRecords().size() > 0) {
                index ++;
                // The list goes to the adapter along with the refresh flag its request carried.
                homeDetailAdapter.setData(bean.getRecords(),bean.isRefresh());
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadHomeDetailList(index,false,category);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        index = 1;
        viewModel.loadHomeDetailList(index,true,category);
    }


}
