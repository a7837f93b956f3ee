/*
 * Builds a row of buttons inside the RadioGroup inflated from discover_category_menu. The caller
 * clears the row with removeChildAllViews and adds one button per setData call. It can also replay
 * a click on a button by its child position. Each button's id is its setData index, and a click
 * sends that index as a string to the listener, whose type is the interface from
 * DiscoverCategoryView.
 */
package com.telribex.jiaozitool.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.telribex.jiaozitool.R;

public class CustomRadioButton extends LinearLayout {
    private RadioGroup hsvSourceView;
    private Context mContext;
    /**
     * Read only when a button is clicked, so it can be set after the buttons are added.
     */
    private DiscoverCategoryView.OnRaidBtnClickListener listener;


    public CustomRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图内容
    private void initView(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.discover_category_menu, this);
        hsvSourceView = inflate.findViewById(R.id.rg_source_box);

    }

    public void removeChildAllViews() {
        hsvSourceView.removeAllViews();
    }

    /**
     * isSource picks which label is shown and which selected index is compared: with isSource
     * true, index 2 and sourceI 2 give a checked button labelled source, and videoName is ignored.
     */
    public void setData(int index, String source, String videoName, boolean isSource, int sourceI, int videoI) {
        RadioButton radioButton = new RadioButton(mContext);
        if (isSource) {
            //片源资源
            if (index == sourceI) {
                radioButton.setChecked(true);
            }
            setRaidBtnAttribute(radioButton, source, index, true);
        } else {
            if (index == videoI) {
                radioButton.setChecked(true);
            }
            setRaidBtnAttribute(radioButton, videoName, index, false);
        }

        // The cast holds because setRaidBtnAttribute has just given the button LinearLayout
        // params; the 6dp side margins go onto them before the button joins the group.
        LayoutParams layoutParams = (LayoutParams) radioButton.getLayoutParams();
        layoutParams.setMargins(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
        radioButton.setLayoutParams(layoutParams);
        hsvSourceView.addView(radioButton);
    }

    /**
     * Looks the button up by child position, not by id, so it matches the setData index only when
     * buttons were added in index order from 0; an out-of-range position returns null and nothing
     * happens.
     */
    public void getRadioButton(int id) {
        RadioButton childAt = (RadioButton) hsvSourceView.getChildAt(id);
        if (childAt != null) {
            childAt.performClick();
        }
    }

    private void setRaidBtnAttribute(RadioButton btn, String text, int id, boolean isSource) {
        if (btn == null) return;
        btn.setBackgroundResource(R.drawable.radio_group_selector_source);
        btn.setTextColor(mContext.getResources().getColorStateList(R.drawable.color_radiobutton));
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉button
        btn.setId(id);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(view ->
                listener.onRaidBtnClick(String.valueOf(id))
        );
        // Only the height differs between the branches: 35dp for source buttons, 40dp otherwise.
        if (isSource) {
            btn.setPadding(SizeUtils.dp2px(13), 0, SizeUtils.dp2px(13), 0);
            btn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(35)));
        } else {
            btn.setPadding(SizeUtils.dp2px(13), 0, SizeUtils.dp2px(13), 0);
            btn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(40)));
        }
    }

    public void setListener(DiscoverCategoryView.OnRaidBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnRaidBtnClickListener {
        void onRaidBtnClick(String id);
    }
}
