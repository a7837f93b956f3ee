/*
 * Shows a popup covering the right half of the screen at the height of the activity's content
 * area, and slides it in from the right. The constructor hands the inflated FlowRadioGroup to the
 * listener before sizing, so the caller fills it at creation. The context must be an Activity for
 * the height lookup.
 */
package com.telribex.jiaozitool.video.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import app.yyds.module_base.utils.UIUtils;

import com.telribex.jiaozitool.R;

public class PopupWindowRight extends PopupWindow {
    private  OnPopupWindowRightListener mListener;
    private final View view;

    public PopupWindowRight(Context mContext, OnPopupWindowRightListener listener) {
        view = LayoutInflater.from(mContext).inflate(R.layout.popup_dialog_right, null);
        setContentView(view);
        // Must be assigned before initView, which calls the listener at once.
        mListener = listener;
        initView();
        // 获取内容区域的高度
        // Read once here. It is 0 if the content view has not been laid out yet.
        int contentHeight = ((Activity) mContext).findViewById(android.R.id.content).getHeight();
        // 宽度为屏幕宽度的一半
        setWidth(UIUtils.getScreenWidthInPx(mContext) / 2);
        // 设置弹窗的高度为内容区域高度
        setHeight(contentHeight);
        // 设置弹窗不获取焦点
        setFocusable(false);
        // 设置弹窗点击外部可取消
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // 从右边滑入的动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationX",
                this.getWidth(), 0f);
        // The content starts offset right by the popup's own width and slides to 0 over 250 ms.
        animator.setDuration(250);
        animator.start();
    }

    private void initView() {
        FlowRadioGroup rg_source_box = view.findViewById(R.id.rg_source_box);
        mListener.onPopupWindowRightView(rg_source_box);

    }

    public interface OnPopupWindowRightListener {
        void onPopupWindowRightView(RadioGroup radioGroup);

    }
}
