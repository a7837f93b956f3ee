/*
 * Shows search results as cards with a cover image, title and remarks, and opens the video player
 * when a cover is tapped. Results arrive through setData, which either replaces the list or
 * appends to it, and a full redraw follows either way. Binding reads the entry at the row's
 * position and loads its picture through the shared PicassoUtils instance; the tap handler builds
 * an Intent for VideoPlayerAc from the same entry.
 */
package com.telribex.jiaozitool.home.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.SearchRecordBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    private final List<SearchRecordBean.RecordsDTO> mList;
    /**
     * Kept from the constructor to build and start the player Intent when a cover is tapped.
     */
    private Context mContext;

    public SearchResultAdapter(Context context) {
        mList = new ArrayList<>();
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (mList.size() > 0) {
            holder.tvVodName.setText(mList.get(position).getVodName());
            holder.tvLessonInfo.setText(mList.get(position).getVodRemarks());
            PicassoUtils.getInstance().loadImage(mList.get(position).getVodPic(), holder.imageView);
            holder.imageView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, VideoPlayerAc.class);
                // The id is turned into a String with String.valueOf before it goes into the
                // extras, next to the title under "vodName".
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
     * isClear true drops the current results before adding; false appends, so 10 rows plus a call
     * with 10 more and isClear false gives 20 rows.
     */
    public void setData(List<SearchRecordBean.RecordsDTO> list, boolean isClear) {
        if (isClear) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final QMUIRadiusImageView imageView;
        private final TextView tvVodName;
        private final TextView tvLessonInfo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.qmui_iv_img);
            tvVodName = itemView.findViewById(R.id.tv_vod_name);
            tvLessonInfo = itemView.findViewById(R.id.tv_lesson_info);
        }
    }
}
