/*
 * Same three views as ActivityHomeTopTabDetailBinding (title bar, refresh container and list),
 * looked up in a search results root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.module_base.widget.TitleBarView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telribex.jiaozitool.R;

public class ActivitySearchResultBinding extends ViewDataBinding {
    public final TitleBarView tvTabTitle;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rlvList;

    public ActivitySearchResultBinding(View root) {
        super(root);
        tvTabTitle = root.findViewById(R.id.tv_tab_title);
        // Uses the camel-case id refreshLayout, so the layout must declare it with exactly that
        // name.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rlvList = root.findViewById(R.id.rlv_list);
    }
}
