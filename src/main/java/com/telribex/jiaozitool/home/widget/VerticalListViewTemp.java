/*
 * Builds one home-page section: a header with an icon and category name, a three-column grid of
 * that category's videos, and a "more" row that opens the category detail screen. The constructor
 * inflates the layout and wires the grid to its adapter once. setListData then fills the header
 * and grid from a HomeCategoryDetailBean and attaches the click handler, and setItemIcon picks the
 * header icon from the section's position.
 */
package com.telribex.jiaozitool.home.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.HomeCategoryDetailBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.home.HomeTopTabDetailAc;
import com.telribex.jiaozitool.home.adapter.VerticalListTempAdapter;

public class VerticalListViewTemp<T> extends LinearLayout {

    private Context mContext;
    private VerticalListTempAdapter verticalListTempAdapter;
    private LinearLayout llMore;
    private LinearLayout llMoreRightBox;
    private ImageView typeLogo;
    private TextView typeName;

    public VerticalListViewTemp(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.temp_vertical_list_view, this);
        //布局view
        RecyclerView rlvView = inflate.findViewById(R.id.rlv_view);
        typeLogo = inflate.findViewById(R.id.iv_type_logo);
        typeName = inflate.findViewById(R.id.tv_type_name);
        llMore = inflate.findViewById(R.id.ll_more);
        llMoreRightBox = inflate.findViewById(R.id.ll_more_right_box);
        //设置gridLayoutManager
        verticalListTempAdapter = new VerticalListTempAdapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setAutoMeasureEnabled(true);//使自适应
        layoutManager.setSmoothScrollbarEnabled(false);
        rlvView.setLayoutManager(layoutManager);
        rlvView.setHasFixedSize(true);
        // Nested scrolling is off and the grid auto-measures, so it is laid out at its full height
        // instead of scrolling by itself.
        rlvView.setNestedScrollingEnabled(false);
        rlvView.setAdapter(verticalListTempAdapter);

    }

    public void setListData(HomeCategoryDetailBean homeCategoryDetailBean, int position) {
        //加载布局数据
        typeName.setText(homeCategoryDetailBean.getTypeName());
        verticalListTempAdapter.setData(homeCategoryDetailBean.getVods());
        // The "more" box shows only when the category has an extend id; the click handler below is
        // attached either way and passes that id as the "type" extra.
        if (TextUtils.isEmpty(homeCategoryDetailBean.getTypeExtendId())) {
            llMoreRightBox.setVisibility(GONE);
        } else {
            llMoreRightBox.setVisibility(VISIBLE);
        }
        llMore.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, HomeTopTabDetailAc.class);
            intent.putExtra("type", homeCategoryDetailBean.getTypeExtendId());
            mContext.startActivity(intent);
        });
        setItemIcon(position);
    }

    /**
     * Positions 1 to 4 map to ic_quan2 through ic_quan5; every other value, including 0 and
     * anything above 4, falls back to ic_quan1, so position 3 gives ic_quan4.
     */
    private void setItemIcon(int position) {
        switch (position) {
            case 1:
                typeLogo.setImageDrawable(mContext.getDrawable(R.drawable.ic_quan2));
                break;
            case 2:
                typeLogo.setImageDrawable(mContext.getDrawable(R.drawable.ic_quan3));
                break;
            case 3:
                typeLogo.setImageDrawable(mContext.getDrawable(R.drawable.ic_quan4));
                break;
            case 4:
                typeLogo.setImageDrawable(mContext.getDrawable(R.drawable.ic_quan5));
                break;
            default:
                typeLogo.setImageDrawable(mContext.getDrawable(R.drawable.ic_quan1));
                break;
        }
    }
}
