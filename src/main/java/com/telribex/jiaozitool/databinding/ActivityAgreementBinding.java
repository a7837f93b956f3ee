/*
 * Holds the title bar and web view found in the agreement screen's root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import app.yyds.module_base.widget.TitleBarView;

import com.telribex.jiaozitool.R;

public class ActivityAgreementBinding extends ViewDataBinding {
    public final TitleBarView tvTabTitle;
    public final WebView webView;

    /**
     * The fields are final and set once, so they are not looked up again if the hierarchy later
     * changes.
     */
    public ActivityAgreementBinding(View root) {
        super(root);
        tvTabTitle = root.findViewById(R.id.tv_tab_title);
        webView = root.findViewById(R.id.web_view);
    }
}
