/*
 * Shows a right-side settings panel with three radio buttons, one per scale type code (0, 3 or 5).
 * The constructor inflates the layout, checks the button for the current code and sizes the window
 * to 300dp wide by the activity content height. Showing the panel slides it in from the right
 * edge, and each tap passes the chosen code to the listener.
 */
package com.telribex.jiaozitool.video.widget.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.blankj.utilcode.util.SizeUtils;
import com.telribex.jiaozitool.R;

public class PopupWindowSettingRight extends PopupWindow implements View.OnClickListener {
    private final View view;
    private int mScaleType;
    private PopupWindowSettingRight.OnPopupWindowSetRightListener mListener;

    public interface OnPopupWindowSetRightListener {
        void onPopupWindowSetRightView(int id);
    }

    public PopupWindowSettingRight(Context context, int scaleType, PopupWindowSettingRight.OnPopupWindowSetRightListener listener) {
        mListener = listener;
        mScaleType = scaleType;
        view = LayoutInflater.from(context).inflate(R.layout.popup_dialog_setting_right, null);
        setContentView(view);

        initView();
        // The context must be an Activity. The height is read once here, so it is 0 if the content
        // view has not been laid out yet.
        int measuredHeight = ((Activity) context).findViewById(android.R.id.content).getHeight();
        setWidth(SizeUtils.dp2px(300));
        setHeight(measuredHeight);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Animates translationX from the popup width down to 0 over 250 ms. For example, a 300dp
        // panel starts one full width off its right side and slides into place.
        ObjectAnimator.ofFloat(getContentView(), "translationX", getWidth(), 0).setDuration(250).start();
    }

    private void initView() {
        RadioButton rb_select1 = view.findViewById(R.id.rb_select1);
        RadioButton rb_select2 = view.findViewById(R.id.rb_select2);
        RadioButton rb_select3 = view.findViewById(R.id.rb_select3);
        // Scale types: 0, 3 and 5 map to the three radio buttons
        if(mScaleType == 0) {
            rb_select1.setChecked(true);
        } else if(mScaleType == 3) {
            rb_select2.setChecked(true);
        } else if(mScaleType == 5) {
            rb_select3.setChecked(true);
        }
        rb_select1.setOnClickListener(this);
        rb_select2.setOnClickListener(this);
        rb_select3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Button ids are mapped back to the codes used for pre-checking, so the listener gets a
        // scale type rather than a view id. The listener must not be null, and this method neither
        // dismisses the popup nor updates mScaleType.
        int viewId = v.getId();
        if (viewId == R.id.rb_select1) {
            mListener.onPopupWindowSetRightView(0);
        } else if (viewId == R.id.rb_select2) {
            mListener.onPopupWindowSetRightView(3);
        } else if (viewId == R.id.rb_select3) {
            mListener.onPopupWindowSetRightView(5);
        }
    }
}
