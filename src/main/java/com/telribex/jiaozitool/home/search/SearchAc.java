/*
 * Search screen: shows past queries as chips, suggests matches while typing, and opens
 * SearchResultAc for a chosen query. Each keystroke restarts a 500 ms delay. When the delay
 * expires, the handler asks SearchViewModel for page 1 of the current text, and the observer swaps
 * the history box for the suggestion list. Past queries live in an in-memory set mirrored to MMKV
 * under SEARCH_RECORD. Every route to the result screen adds the query to the set and rewrites the
 * stored set before starting that screen.
 */
package com.telribex.jiaozitool.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.MmkvKey;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivitySearchBinding;
import com.telribex.jiaozitool.home.search.adapter.SearchAdapter;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * 搜索
 */
public class SearchAc extends BaseAc implements SearchAdapter.OnItemClickListener{

    private ActivitySearchBinding binding;
    private SearchAdapter searchAdapter;
    private SearchViewModel viewModel;
    private static final int EDIT_OK =0;
    private MMKV mmkv;




    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper. Only EDIT_OK messages trigger a search.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==EDIT_OK){

                // Uses the trimmed text at the moment the delay expires, not at the keystroke. The
                // request is always page 1 with refresh true.
                viewModel.loadSearchData(binding.etSearch.getText().toString().trim(),1,true);

            }
        }
    };



    /**
     * A HashSet keeps each query once, so chip order follows hash order, not recency.
     */
    private final Set<String> set = new HashSet<>();

    /**
     * Kept in a field so afterTextChanged can cancel the pending instance by identity before
     * posting it again.
     */
    private final Runnable mRunnable = () -> mHandler.sendEmptyMessage(EDIT_OK);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        KeyboardUtils.showSoftInput(binding.etSearch);
        mmkv=MMKV.defaultMMKV();
        //查询缓存
        Set<String> strings = mmkv.decodeStringSet(MmkvKey.SEARCH_RECORD);
        // Null means no history was saved yet; the set then starts empty.
        if (strings!=null)
        set.addAll(strings);

        // Wipes the stored key, the in-memory set and the chips together so the three stay in
        // step.
        binding.llDeleteBox.setOnClickListener(v -> {
            mmkv.removeValueForKey(MmkvKey.SEARCH_RECORD);
            set.clear();
            binding.flexHistoryBox.removeAllViews();
        });

        binding.tvSearch.setOnClickListener(v->{
            // An empty box, or one of spaces only, is ignored.
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim()))
            intentToResult(binding.etSearch.getText().toString().trim());

        });

        binding.etSearch.setOnEditorActionListener((v,actionId,event)->{
            if (!TextUtils.isEmpty(binding.etSearch.getText().toString().trim()))
            intentToResult(binding.etSearch.getText().toString().trim());
            // Returning true consumes every editor action, even when the text is blank and nothing
            // is opened.
            return true;
        });

        binding.tvCancel.setOnClickListener(v->{
            finish();
        });

        // 输入停顿后再联想搜索，只保留最后一次
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "abc" quickly gives one search for "abc" 500 ms after the last key, not
                // three.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);
            }
        });

        searchAdapter = new SearchAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        binding.rvList.setLayoutManager(layoutManager);
        searchAdapter.setOnItemClickListener(this);
        binding.rvList.setAdapter(searchAdapter);

    }

    @Override
    public void initEvents() {
        viewModel.SearchRecordData.observe(this,searchRecordBean -> {
            // A failed search (null) leaves the screen as it is.
            if (searchRecordBean == null) {
                return;
            }
            // Uses the untrimmed length. Clearing the box gives a search for "" that brings back
            // the history box, but spaces alone still show the list.
            if (binding.etSearch.getText().length()>0){
                binding.llBox.setVisibility(View.GONE);
                binding.rvList.setVisibility(View.VISIBLE);
                searchAdapter.setData(searchRecordBean.getRecords());
            }else{
                binding.llBox.setVisibility(View.VISIBLE);
                binding.rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the chips each time the screen becomes visible, so a query recorded before
        // opening the results appears on return.
        showHistoryData();
    }

    private void showHistoryData() {
        if (set==null){
            return;
        }
        // Old chips are removed first; otherwise each onStart would add a second copy of every
        // query.
        binding.flexHistoryBox.removeAllViews();
        for (String text : set) {
            createChildView(text, binding.flexHistoryBox, -1);
        }
    }

    /**
     * Builds one chip: its margins are 10 raw pixels, its padding is 10 dp by 4 dp, and it is
     * appended at the end of the box. Tapping it repeats the query.
     */
    private void createChildView(String text, FlexboxLayout flexboxLayout, int index) {

        TextView tvChild = new TextView(SearchAc.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(10, 10, 10, 10);
        tvChild.setLayoutParams(layoutParams);
        int paddingLeftRight = SizeUtils.dp2px(10);
        int paddingTopBottom = SizeUtils.dp2px(4);
        tvChild.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        tvChild.setBackgroundResource(R.drawable.app_search_text_bg);
        tvChild.setText(text);
        tvChild.setOnClickListener(v->{
            KeyboardUtils.hideSoftInput(binding.etSearch);

            KeyboardUtils.hideSoftInput(binding.etSearch);
            // The chip's text is already in the set, so this re-saves the same stored set before
            // opening the results.
            set.add(text);
            mmkv.encode(MmkvKey.SEARCH_RECORD,set);
            Intent intent=new Intent(this,SearchResultAc.class);
            intent.putExtra("content",tvChild.getText());
            startActivity(intent);
        });
        flexboxLayout.addView(tvChild);

    }

    @Override
    public void onItemClick(String content) {
        intentToResult(content);

    }

    /**
     * Shared path for the search button, the keyboard action and suggestion taps. It records the
     * query, persists the whole set, hides the keyboard, and passes the query under "content".
     */
    private void intentToResult(String content){
        set.add(content);
        mmkv.encode(MmkvKey.SEARCH_RECORD,set);
        KeyboardUtils.hideSoftInput(binding.etSearch);
        Intent intent=new Intent(this,SearchResultAc.class);
        intent.putExtra("content",content);
        startActivity(intent);
    }

}
