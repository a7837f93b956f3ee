/*
 * Holds the rank fragment's tab layout and view pager, found by id in its root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telribex.jiaozitool.R;

public class FragmentRankBinding extends ViewDataBinding {
    public final TabLayout tlRankTabLayout;
    public final ViewPager vpRankViewpager;

    /**
     * Nothing here pairs the tabs with the pager, so the owner must link them.
     */
    public FragmentRankBinding(View root) {
        super(root);
        tlRankTabLayout = root.findViewById(R.id.tl_rank_tab_layout);
        vpRankViewpager = root.findViewById(R.id.vp_rank_viewpager);
    }
}
