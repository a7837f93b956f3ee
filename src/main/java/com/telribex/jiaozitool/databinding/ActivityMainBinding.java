/*
 * Holds the bottom navigation bar and the frame container from the main layout's root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telribex.jiaozitool.R;

public class ActivityMainBinding extends ViewDataBinding {
    public final BottomNavigationView navView;
    public final FrameLayout flMain;

    /**
     * Both lookups run once here; a layout lacking either id leaves that field null.
     */
    public ActivityMainBinding(View root) {
        super(root);
        navView = root.findViewById(R.id.nav_view);
        flMain = root.findViewById(R.id.fl_main);
    }
}
