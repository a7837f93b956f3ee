/*
 * Shows a growing list of video records, each with name, remarks and cover image. Tapping the
 * cover opens VideoPlayerAc with the record's id and name. setData either replaces the rows or
 * appends to them, which lets a caller page through results: it passes true for the first page or
 * a refresh, then false for each later page.
 */
package com.telribex.jiaozitool.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.HomeTopTabDetailBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter and never reassigned, only cleared and refilled. Callers' rows are
     * copied in by addAll, so later changes to a caller's list do not reach it.
     */
    private final List<HomeTopTabDetailBean.RecordsDTO> mList = new ArrayList<>();

    public HomeDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_detail_temp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (mList.size() > 0) {
            holder.tvVodName.setText(mList.get(position).getVodName());
            holder.tvLessonInfo.setText(mList.get(position).getVodRemarks());

            PicassoUtils.getInstance().loadImage(mList.get(position).getVodPic(), holder.imageView);

            // The listener reads the record at the bound position when tapped. vodId is turned
            // into text with String.valueOf, so the player receives both extras as strings.
            holder.imageView.setOnClickListener(v -> {

                Intent intent = new Intent(mContext, VideoPlayerAc.class);
                intent.putExtra("vodId", String.valueOf(mList.get(position).getVodId()));
                intent.putExtra("vodName", mList.get(position).getVodName());
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * With isResherh true, the old rows are dropped first. With false, the new rows go after the
     * existing ones: for example, 15 rows plus a page of 15 gives 30. The whole list is redrawn
     * either way.
     */
    public void setData(List<HomeTopTabDetailBean.RecordsDTO> list, boolean isResherh) {
        if (isResherh) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final QMUIRadiusImageView imageView;
        private final TextView tvVodName;
        private final TextView tvLessonInfo;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.qmui_iv_img);
            tvVodName = view.findViewById(R.id.tv_vod_name);
            tvLessonInfo = view.findViewById(R.id.tv_lesson_info);
        }
    }
}
