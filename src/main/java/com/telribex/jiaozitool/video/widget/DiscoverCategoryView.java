/*
 * Fills the RadioGroup inflated from discover_category_view with a checked "全部" button followed by
 * one button per string in a list. Each click passes the button's trimmed label, not its id, to
 * the listener set through setListener. The interface declared here is also the listener type
 * CustomRadioButton uses.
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

import java.util.List;

public class DiscoverCategoryView extends LinearLayout {
    private Context mContext;
    private RadioGroup mRgBox;
    private OnRaidBtnClickListener listener;


    public DiscoverCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public DiscoverCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoverCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    //初始化视图内容
    private void initView(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.discover_category_view, this);
        mRgBox = inflate.findViewById(R.id.rg_box);
    }

    //设置显示的内容
    public void setData(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setChecked(true);
                setRaidBtnAttribute(radioButton, "全部", 99);
                mRgBox.addView(radioButton);
                // The params are read back after addView; they are LinearLayout-based, so the cast
                // holds and the 6dp side margins apply to the params the group keeps.
                LayoutParams layoutParams = (LayoutParams) radioButton.getLayoutParams();
                layoutParams.setMargins(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
                radioButton.setLayoutParams(layoutParams);
            }
            RadioButton radioButton = new RadioButton(mContext);
            setRaidBtnAttribute(radioButton, list.get(i), i);
            mRgBox.addView(radioButton);
            LayoutParams layoutParams = (LayoutParams) radioButton.getLayoutParams();
            layoutParams.setMargins(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
            radioButton.setLayoutParams(layoutParams);
        }
    }

    private void setRaidBtnAttribute(RadioButton btn, String text, int id) {
        if (btn == null) return;
        btn.setBackgroundResource(R.drawable.radio_group_selector);
        btn.setTextColor(mContext.getResources().getColorStateList(R.drawable.color_radiobutton));
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉button
        btn.setId(id);
        btn.setText(text);
        btn.setPadding(SizeUtils.dp2px(13), 0, SizeUtils.dp2px(13), 0);
        btn.setGravity(Gravity.CENTER);
        // The text is read at click time and trimmed, so the listener gets the label, "全部" for the
        // first button, rather than the id.
        btn.setOnClickListener(view -> listener.onRaidBtnClick(btn.getText().toString().trim()));
        // All buttons here are 26dp tall and as wide as their text.
        btn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(26)));
    }

    public void setListener(OnRaidBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnRaidBtnClickListener {
        void onRaidBtnClick(String id);
    }
}
