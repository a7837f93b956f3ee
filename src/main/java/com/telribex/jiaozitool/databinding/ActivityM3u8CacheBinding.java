/*
 * Keeps the title bar and list from its layout's root, each looked up once by id.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.module_base.widget.TitleBarView;

import com.telribex.jiaozitool.R;

public class ActivityM3u8CacheBinding extends ViewDataBinding {
    public final TitleBarView titleBarView;
    public final RecyclerView rlvList;

    public ActivityM3u8CacheBinding(View root) {
        // Passes root to super before the lookups; an absent id gives a null field rather than an
        // error.
        super(root);
        titleBarView = root.findViewById(R.id.title_bar_view);
        rlvList = root.findViewById(R.id.rlv_list);
    }
}
