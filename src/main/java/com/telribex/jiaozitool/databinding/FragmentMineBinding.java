/*
 * Holds the title bar, four row containers and the version text of the fragment's root, each found
 * once.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.yyds.module_base.widget.TitleBarView;

import com.telribex.jiaozitool.R;

public class FragmentMineBinding extends ViewDataBinding {
    public final TitleBarView titleBarView;
    public final LinearLayout llRecord;
    public final LinearLayout llAgreement;
    public final LinearLayout llCache;
    public final LinearLayout llAbout;
    /**
     * Only the view is held; no value is written to it here.
     */
    public final TextView tvVersionName;

    /**
     * The rows are LinearLayouts, so any click listener goes on the row itself; an absent id
     * leaves its field null.
     */
    public FragmentMineBinding(View root) {
        super(root);
        titleBarView = root.findViewById(R.id.title_bar_view);
        llRecord = root.findViewById(R.id.ll_record);
        llAgreement = root.findViewById(R.id.ll_agreement);
        llCache = root.findViewById(R.id.ll_cache);
        llAbout = root.findViewById(R.id.ll_about);
        tvVersionName = root.findViewById(R.id.tv_version_name);
    }
}
