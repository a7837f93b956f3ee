/*
 * Shows search results for the query passed under "content", in a three-column grid with
 * pull-to-refresh and load-more. index holds the next page to request. It starts at 1, a refresh
 * resets it to 1, and each non-empty page that arrives raises it by one. Load-more therefore asks
 * for the page after the last one shown, and every response stops both spinners.
 */
package com.telribex.jiaozitool.home.search;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.yyds.module_base.base.BaseAc;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivitySearchResultBinding;
import com.telribex.jiaozitool.home.search.adapter.SearchResultAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 搜索结果
 */
public class SearchResultAc extends BaseAc implements OnRefreshLoadMoreListener {
    private SearchResultAdapter searchResultAdapter;
    private ActivitySearchResultBinding binding;
    private SearchViewModel viewModel;
    private int index=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.tvTabTitle.setTitleName("搜索结果");
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);
        searchResultAdapter = new SearchResultAdapter(this);
        // Three columns per row; the grid scrolls vertically.
        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rlvList.setLayoutManager(layoutManager);
        binding.rlvList.setAdapter(searchResultAdapter);
        // The view model outlives a rotation; its last page is dropped so that it does not reach
        // this new screen, which starts again from page 1.
        viewModel.SearchRecordData.setValue(null);
        viewModel.loadSearchData(getIntent().getStringExtra("content"),index,true);
    }

    @Override
    public void initEvents() {
        viewModel.SearchRecordData.observe(this,searchRecordBean -> {

            // Both finish calls run on every response, so the spinner of whichever gesture started
            // the request stops.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();

            if (searchRecordBean!=null)
                if (searchRecordBean.getRecords()!=null)
                if (searchRecordBean.getRecords().size() > 0) {
                    index++;
                    // The isRefresh flag carried back from the request decides between replacing
                    // the grid and appending to it.
                    searchResultAdapter.setData(searchRecordBean.getRecords(),searchRecordBean.isRefresh());
                }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The query is read from the intent each time rather than stored; false makes the next
        // non-empty page append.
        viewModel.loadSearchData(getIntent().getStringExtra("content"),index,false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Reset before the request, so the first page returned moves index to 2.
            index=1;
        viewModel.loadSearchData(getIntent().getStringExtra("content"),index,true);
    }
}
