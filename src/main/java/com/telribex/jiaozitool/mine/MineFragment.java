/*
 * Builds the "Mine" tab from a data-bound layout: onCreateView inflates it, initView sets the
 * title and tap handlers, initData fills the version label, and the root view is returned.
 */
package com.telribex.jiaozitool.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.FragmentMineBinding;
import com.telribex.jiaozitool.mine.cache.M3u8CacheAc;
import com.telribex.jiaozitool.mine.record.RecordAc;

/**
 * "Mine" tab: rows leading to watch records, the privacy agreement, the m3u8 cache screen and the
 * about screen, plus a fixed version label.
 */
public class MineFragment extends Fragment {

   private FragmentMineBinding binding;

    /**
     * Returns a plain new MineFragment with no arguments bundle.
     */
    public static MineFragment newInstance(String name, int index) {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the container adds the returned root itself; initView and
        // initData run after inflation because both read the binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        initView();
        initData();
        return binding.getRoot();
    }

    private void initView() {
        binding.titleBarView.setTitleName("我的");
        binding.titleBarView.setBackGone();
        // Each row starts its screen with the host activity as the Intent context; nothing is
        // returned to this fragment.
        binding.llRecord.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RecordAc.class));
        });
        binding.llAgreement.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AgreementAc.class));
        });
        binding.llCache.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), M3u8CacheAc.class));
        });
        binding.llAbout.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), AboutAc.class));
        });
    }

    private void initData() {
        binding.tvVersionName.setText("版本号：3.5.5");
    }
}
