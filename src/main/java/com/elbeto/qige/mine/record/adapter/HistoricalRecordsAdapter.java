/*
 * Lists play-history records, each row showing the video name, a whole-number progress percentage
 * and an optional cover image. A tap opens VideoPlayerAc with the record's id and name. A long
 * press asks for confirmation, then deletes every database row and every list entry with that
 * video id. The adapter keeps the caller's list object rather than a copy and reorders it in
 * place, so the caller sees the same changes.
 */
package com.elbeto.qige.mine.record.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

/**
 * 历史播放记录的适配器
 */
public class HistoricalRecordsAdapter extends RecyclerView.Adapter<HistoricalRecordsAdapter.MyViewHolder> {
    private Context context;
    private List<PlayRecordBean> data;

    public HistoricalRecordsAdapter(Context context, List<PlayRecordBean> data) {
        this.context = context;
        this.data = data;
        // This reverses the caller's list in place, and a null list throws here even though the
        // other methods allow null.
        Collections.reverse(data); //降序排列
    }

    /**
     * 更新列表数据
     *
     * @param data
     */
    public void setData(List<PlayRecordBean> data) {
        // Unlike the constructor, this does not reverse, so a list passed here is shown in its
        // given order.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historical_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (data != null) {
            holder.tvVodName.setText(data.get(position).getVideoName());
            // Position and duration are stored as text, and Integer.parseInt throws
            // NumberFormatException if either is not a plain integer.
            int currentPosition = Integer.parseInt(data.get(position).getCurrentPosition());
            int duration = Integer.parseInt(data.get(position).getDuration());
            // A zero position skips txfloat and shows 0% directly. Otherwise, for example, 30000
            // of 120000 gives 0.25 × 100 = 25.0, which the "0" pattern formats as "25".
            holder.tvPercentage.setText(currentPosition==0?"播放进度：0%":"播放进度：" + txfloat(currentPosition, duration) + "%");
            // A null or empty URL skips the image load.
            if (!TextUtils.isEmpty(data.get(position).getImageUrl())) {
                PicassoUtils.getInstance().loadImage(data.get(position).getImageUrl(), holder.qmuiIvImg);
            }
            //给每个历史记录设置监听
            holder.llWmlBox.setOnClickListener(view -> {
                //前往播放页面  传递参数
                Intent intent = new Intent(context, VideoPlayerAc.class);
                // These extra keys and values match the ones RankTobTabFragment sends to the same
                // player.
                intent.putExtra("vodId", data.get(position).getVideoId());
                intent.putExtra("vodName", data.get(position).getVideoName());
                context.startActivity(intent);
            });
            holder.llWmlBox.setOnLongClickListener(view -> {
                //对话框删除
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("即将删除\"" + data.get(position).getVideoName() + "\"的观看历史记录，是否继续？");
                dialog.setPositiveButton("确认删除", (dialog1, which) -> {
                    //根据视频id从数据库中删除该条数据
                    PlayRecordBean playRecordBean = new PlayRecordBean();
                    // The temporary bean only carries the id as a String, for the equals test in
                    // the loop below.
                    playRecordBean.setVideoId(String.valueOf(data.get(position).getVideoId()));
                    // The delete runs straight against the table and removes every row with this
                    // id, leaving any cached entity objects attached to the session.
                    MyApplication.getDaoSession().getPlayRecordBeanDao().queryBuilder()
                            .where(PlayRecordBeanDao.Properties.VideoId.eq(data.get(position).getVideoId()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Every row with that id goes from the list as well. The full refresh rebinds
                    // every row, so after the removal each listener holds its row's new position.
                    for (int row = data.size() - 1; row >= 0; row--) {
                        // The loop walks backwards so that removing an entry does not shift the
                        // indices still to be checked.
                        if (playRecordBean.getVideoId().equals(data.get(row).getVideoId())) data.remove(row);
                    }
                    //通知更新列表数据
                    notifyDataSetChanged();
                    //关闭对话框
                    dialog1.dismiss();
                });
                //显示dialog
                dialog.create().show();
                // Returning true consumes the long press, so the click listener does not also
                // start the player.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for a position.
        return data != null ? data.size() : 0;
    }

    /**
     * 将播放位置与总时长换算为不带小数的百分比字符串
     *
     * @param currentPosition 当前播放位置
     * @param duration        总时长
     * @return 百分比数值的字符串
     */
    private String txfloat(int currentPosition, int duration) {
        //整数字符串
        DecimalFormat decimalFormat = new DecimalFormat("0");
        //格式化后的整数字符串
        return decimalFormat.format((float) currentPosition / duration * 100);
    }

    /**
     * Each holder looks up its four views once, when the item layout is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final QMUIRadiusImageView qmuiIvImg;
        private final TextView tvVodName;
        private final TextView tvPercentage;
        private final LinearLayout llWmlBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            qmuiIvImg = itemView.findViewById(R.id.qmui_iv_img);
            tvVodName = itemView.findViewById(R.id.tv_vod_name);
            tvPercentage = itemView.findViewById(R.id.tv_percentage);
            llWmlBox = itemView.findViewById(R.id.ll_wml_box);
        }
    }
}
