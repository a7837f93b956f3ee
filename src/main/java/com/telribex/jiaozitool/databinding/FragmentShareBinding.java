/*
 * Holds the three share-row layouts of a share screen, looked up by id from the given root in the
 * constructor; an id missing from that root leaves its field null.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telribex.jiaozitool.R;

public class FragmentShareBinding extends ViewDataBinding {
    public final LinearLayout llShareWechat;
    public final LinearLayout llShareLink;
    public final LinearLayout llShareQq;

    public FragmentShareBinding(View root) {
        super(root);
        llShareWechat = root.findViewById(R.id.ll_share_wechat);
        llShareLink = root.findViewById(R.id.ll_share_link);
        llShareQq = root.findViewById(R.id.ll_share_qq);
    }
}
