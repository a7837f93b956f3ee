/*
 * Holds the home fragment's search box, a message text view, the tab strip and the pager, all
 * found once in its root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telribex.jiaozitool.R;

public class FragmentHomeBinding extends ViewDataBinding {
    public final LinearLayout llSearchBox;
    public final TextView ivMessage;
    /**
     * The tabs and the pager are separate fields and nothing here links them, so the owner must
     * connect them.
     */
    public final TabLayout tlTablayout;
    public final ViewPager vpViewpager;

    public FragmentHomeBinding(View root) {
        super(root);
        llSearchBox = root.findViewById(R.id.ll_search_box);
        ivMessage = root.findViewById(R.id.iv_message);
        tlTablayout = root.findViewById(R.id.tl_tablayout);
        vpViewpager = root.findViewById(R.id.vp_viewpager);
    }
}
