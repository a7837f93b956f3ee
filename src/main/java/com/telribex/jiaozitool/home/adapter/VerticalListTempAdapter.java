/*
 * Lists a category's video entries vertically, each with name, remarks and cover. Tapping the
 * cover starts VideoPlayerAc with the entry's id as text and its name. Unlike the detail list,
 * setData replaces the list reference outright. The adapter therefore shares the caller's latest
 * list instead of keeping its own copy.
 */
package com.telribex.jiaozitool.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.HomeCategoryDetailBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class VerticalListTempAdapter extends RecyclerView.Adapter<VerticalListTempAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Null until setData runs; getItemCount treats null as zero rows, so no row is bound before
     * data arrives.
     */
    private List<HomeCategoryDetailBean.VodsDTO> mList;

    public VerticalListTempAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertival_list_temp, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvVodName.setText(mList.get(position).getVodName());
        holder.tvLessonInfo.setText(mList.get(position).getVodRemarks());

        PicassoUtils.getInstance().loadImage(mList.get(position).getVodPic(), holder.imageView);

        holder.imageView.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, VideoPlayerAc.class);
            // The id is turned into a string, so VideoPlayerAc reads both extras as strings.
            intent.putExtra("vodId", String.valueOf(mList.get(position).getVodId()));
            intent.putExtra("vodName", mList.get(position).getVodName());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * The caller's list object itself is kept. Changes the caller makes to it later appear only
     * after another notify, and passing null empties the view.
     */
    public void setData(List<HomeCategoryDetailBean.VodsDTO> list) {
        mList = list;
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
