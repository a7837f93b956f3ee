/*
 * View holder for the about screen: finds the title bar and two text views once, at construction.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.yyds.module_base.widget.TitleBarView;

import com.telribex.jiaozitool.R;

public class ActivityAboutBinding extends ViewDataBinding {
    public final TitleBarView tvTabTitle;
    public final TextView tvVersionName;
    public final TextView tvAgreement;

    /**
     * Each lookup searches root's subtree; an id absent from the inflated layout leaves that field
     * null.
     */
    public ActivityAboutBinding(View root) {
        super(root);
        tvTabTitle = root.findViewById(R.id.tv_tab_title);
        tvVersionName = root.findViewById(R.id.tv_version_name);
        tvAgreement = root.findViewById(R.id.tv_agreement);
    }
}
