/*
 * Holds the search screen's input, its two text actions, the result list, two containers and a
 * flexbox for history entries, all found in the root passed in.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.telribex.jiaozitool.R;

public class ActivitySearchBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final TextView tvSearch;
    public final TextView tvCancel;
    public final RecyclerView rvList;
    public final LinearLayout llBox;
    public final LinearLayout llDeleteBox;
    /**
     * A FlexboxLayout wraps its children onto a new row when a row fills.
     */
    public final FlexboxLayout flexHistoryBox;

    /**
     * Seven lookups run once; each view's type must match its field, or the assignment fails with
     * ClassCastException.
     */
    public ActivitySearchBinding(View root) {
        super(root);
        etSearch = root.findViewById(R.id.et_search);
        tvSearch = root.findViewById(R.id.tv_search);
        tvCancel = root.findViewById(R.id.tv_cancel);
        rvList = root.findViewById(R.id.rv_list);
        llBox = root.findViewById(R.id.ll_box);
        llDeleteBox = root.findViewById(R.id.ll_delete_box);
        flexHistoryBox = root.findViewById(R.id.flex_history_box);
    }
}
