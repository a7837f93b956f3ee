/*
 * Holds a container, a text input and a confirm button from the splash layout's root, each found
 * once by id.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telribex.jiaozitool.R;

public class ActivitySplashBinding extends ViewDataBinding {
    public final LinearLayout llDebugView;
    public final EditText etUrl;
    public final Button btnConfirm;

    public ActivitySplashBinding(View root) {
        super(root);
        // An absent id leaves only its own field null; the other lookups still resolve.
        llDebugView = root.findViewById(R.id.ll_debug_view);
        etUrl = root.findViewById(R.id.et_url);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
