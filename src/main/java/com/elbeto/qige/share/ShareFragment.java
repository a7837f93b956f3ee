/*
 * Hosts four ranking tabs. initData builds one RankTobTabFragment per title and adds a matching
 * tab for each. It then attaches those pages to a ViewPager through FragmentAdapter on the child
 * fragment manager and links the tab layout to the pager.
 */
package com.elbeto.qige.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.FragmentRankBinding;
import com.telribex.jiaozitool.home.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment {
    private FragmentRankBinding binding;
    /**
     * The order of these titles is the tab order, and each title must match a case in
     * RankTobTabFragment's constructor to get a category id.
     */
    private String[] mTitleStr = {"日榜","周榜","月榜","总榜"};
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    /**
     * Both arguments are ignored, and a fresh, empty fragment is returned.
     */
    public static ShareFragment newInstance(String param1, int index) {
        ShareFragment fragment = new ShareFragment();
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rank, container, false);
        initData();
        return binding.getRoot();
    }

    private void initData() {
        for (int i = 0; i < mTitleStr.length; i++) {
            mFragments.add(new RankTobTabFragment(mTitleStr[i]));
            mTitles.add(mTitleStr[i]);
        }
        for (String title : mTitles) {
            binding.tlRankTabLayout.addTab(binding.tlRankTabLayout.newTab().setText(title));
        }

        FragmentManager supportFragmentManager = getChildFragmentManager();
        supportFragmentManager.beginTransaction();
        FragmentAdapter mAdapter = new FragmentAdapter(supportFragmentManager, mFragments, mTitles);
        binding.vpRankViewpager.setAdapter(mAdapter);
        // The limit equals the page count, so every page stays within reach of the current one and
        // swiping does not recreate pages or resend their requests.
        binding.vpRankViewpager.setOffscreenPageLimit(mTitleStr.length);
        // Linking the pager makes TabLayout rebuild its tabs from the pager's adapter, replacing
        // the tabs added above.
        binding.tlRankTabLayout.setupWithViewPager(binding.vpRankViewpager);
    }
}
