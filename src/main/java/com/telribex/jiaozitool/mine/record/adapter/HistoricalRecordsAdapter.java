/*
 * Binds play records to list rows that show the video name, a playback percentage and a cover
 * image. The constructor reverses the caller's list in place and keeps that same reference, while
 * setData swaps in a new list as given. Tapping a row opens VideoPlayerAc with the record's id and
 * name. The delete button removes every record with that video id from the database and from the
 * in-memory list, then redraws all rows. Progress and duration are stored as strings and parsed on
 * each bind.
 */
package com.telribex.jiaozitool.mine.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.greendao.PlayRecordBeanDao;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class HistoricalRecordsAdapter extends RecyclerView.Adapter<HistoricalRecordsAdapter.MyViewHolder> {
    private Context context;
    /**
     * This is the same list object the caller passed in, so changes made here, such as reversal or
     * deletions, are visible to the caller too.
     */
    private List<PlayRecordBean> data;


    public HistoricalRecordsAdapter(Context context, List<PlayRecordBean> wmlRecordBeanList) {
        this.context = context;
        this.data = wmlRecordBeanList;
        // Reversal happens only here, not in setData, so a list passed later keeps its original
        // order.
        Collections.reverse(data);
    }

    public void setData(List<PlayRecordBean> wmlRecordBeanList) {
        this.data = wmlRecordBeanList;
        // A full refresh is used because the new list may differ in both size and order.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historical_record, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        if (data != null) {
            holder.tvVodName.setText(data.get(position).getVideoName());
            // Integer.parseInt throws NumberFormatException if either stored string is not a plain
            // integer, for example null or "12.5".
            int currentPosition = Integer.parseInt(data.get(position).getCurrentPosition());
            int duration = Integer.parseInt(data.get(position).getDuration());
            // A zero position skips txfloat entirely, which also avoids dividing 0 by 0 when both
            // values are zero.
            holder.tvPercentage.setText(currentPosition == 0 ? "播放进度：0%" : "播放进度：" + txfloat(currentPosition, duration) + "%");

            // Loading is skipped when the record has no image URL.
            if (!TextUtils.isEmpty(data.get(position).getImageUrl())) {
                PicassoUtils.getInstance().loadImage(data.get(position).getImageUrl(), holder.qmuiIvImg);
            }

            // The click lambdas capture position at bind time, so they rely on the full rebind
            // that notifyDataSetChanged triggers after a delete to pick up the shifted positions.
            holder.llWmlBox.setOnClickListener(view -> {
                Intent intent = new Intent(context, VideoPlayerAc.class);
                intent.putExtra("vodId", data.get(position).getVideoId());
                intent.putExtra("vodName", data.get(position).getVideoName());
                context.startActivity(intent);
            });
            holder.btnDelete.setOnClickListener((view) -> {
                // This throwaway bean only carries the video id as a string, for the comparison in
                // the loop below.
                PlayRecordBean recordBean = new PlayRecordBean();
                recordBean.setVideoId(String.valueOf(data.get(position).getVideoId()));
                // The bulk delete runs directly in the database and does not detach cached entity
                // objects.
                MyApplication.getDaoSession().getPlayRecordBeanDao().queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq(data.get(position).getVideoId()))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // The in-memory list is trimmed to match the delete (every row with that id), and
                // the whole list is redrawn.
                for (int row = data.size() - 1; row >= 0; row--) {
                    // Walking backwards means each removal only shifts rows that have already been
                    // checked.
                    if (recordBean.getVideoId().equals(data.get(row).getVideoId())) data.remove(row);
                }
                notifyDataSetChanged();
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return data != null ? data.size() : 0;
    }

    /**
     * Returns currentPosition as a percentage of duration, rounded to a whole number by the "0"
     * pattern. For example, currentPosition=40 and duration=120 gives 33.33, formatted as "33".
     */
    private String txfloat(int currentPosition, int duration) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        // The float cast comes before the division; with integer division, 40 / 120 would give 0
        // instead of 0.333.
        float redio = (float) currentPosition / duration;
        float per = redio * 100;
        return decimalFormat.format(per);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their content.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final QMUIRadiusImageView qmuiIvImg;
        private final TextView tvVodName;
        private final TextView tvPercentage;
        private final LinearLayout llWmlBox;

        private final Button btnDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            qmuiIvImg = itemView.findViewById(R.id.qmui_iv_img);
            tvVodName = itemView.findViewById(R.id.tv_vod_name);
            tvPercentage = itemView.findViewById(R.id.tv_percentage);
            llWmlBox = itemView.findViewById(R.id.ll_wml_box);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
