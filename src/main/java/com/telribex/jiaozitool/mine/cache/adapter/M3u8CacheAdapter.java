/*
 * Lists download tasks as rows in a RecyclerView, showing each task's title parts, cover image and
 * state. Each row can start a player for the downloaded file or delete the task. setData replaces
 * every row at once. A delete changes both the download manager and this list and then redraws all
 * rows. The task title is split on commas: the first two parts are shown and passed to the player,
 * and the third becomes the player's vodId.
 */
package com.telribex.jiaozitool.mine.cache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.yyds.module_base.utils.LogUtils;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class M3u8CacheAdapter extends RecyclerView.Adapter<M3u8CacheAdapter.MyViewHolder> {

    /**
     * Filled only by copying in setData, so it never shares a list with the caller; removals by
     * the delete button touch only this copy.
     */
    private final List<VideoTaskItem> mItems = new ArrayList<>();
    private Context mContext;

    public M3u8CacheAdapter(Context ct) {
        mContext = ct;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //将布局转化成view对象
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m3u8_cache, parent, false);
            return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //给布局中的控件填充数据
        // A reused row drops the progress of the task it showed before.
        holder.mTvProgress.setText("");
        setStateText(holder.mTvDownloadStatus, holder.mTvPlay, holder.mTvProgress, mItems.get(position));
        // Example: title "A,B,C" shows "A   B" and later passes vodName A, lessonCode B and vodId
        // C. A title with fewer than two parts throws ArrayIndexOutOfBoundsException on the next
        // line, and the play click needs a third part.
        String[] ss = mItems.get(position).getTitle().split(",");
        holder.mTvVodName.setText(ss[0] + "   "+ ss[1]);
        PicassoUtils.getInstance().loadImage(mItems.get(position).getCoverUrl(), holder.mQmuiIvImg);
        // Only logs the task's state and interrupt flag; it changes nothing.
        holder.mTvDownloadStatus.setOnClickListener(v->{
            LogUtils.i("=======" + mItems.get(position).getTaskState());
            LogUtils.i("====----===" + mItems.get(position).isInterruptTask());
        });
        // The click reads the position and the split title captured at bind time, which stay
        // current because every change in this adapter rebinds all rows.
        holder.mTvPlay.setOnClickListener(v->{
            Intent intent = new Intent(mContext, VideoPlayerAc.class);
            intent.putExtra("filePath", mItems.get(position).getFilePath());
            intent.putExtra("vodId", ss[2]);
            intent.putExtra("vodName", ss[0]);
            intent.putExtra("lessonCode", ss[1]);
            mContext.startActivity(intent);
        });
        holder.mBtnDelete.setOnClickListener(v->{
            // Removes the task from the manager by URL before dropping the row here. The full
            // redraw then rebinds the following rows so their listeners capture their new
            // positions.
            VideoDownloadManager.getInstance().deleteVideoTask(mItems.get(position).getUrl(), true);
            mItems.remove(position);
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setData(List<VideoTaskItem> data) {
        mItems.clear();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row, so binds and the activity's in-place updates
     * reach the fields directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLlWmlBox; //自定义的布局
        public QMUIRadiusImageView mQmuiIvImg;
        public TextView mTvVodName;
        public TextView mTvProgress;
        public TextView mTvDownloadStatus;
        public Button mBtnDelete;
        public TextView mTvPlay;

        public MyViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mLlWmlBox = view.findViewById(R.id.ll_wml_box);
            mQmuiIvImg = view.findViewById(R.id.qmui_iv_img);
            mTvVodName = view.findViewById(R.id.tv_vod_name);
            mTvProgress = view.findViewById(R.id.tv_progress);
            mTvDownloadStatus = view.findViewById(R.id.tv_download_status);
            mBtnDelete = view.findViewById(R.id.btnDelete);
            mTvPlay = view.findViewById(R.id.tv_play);
        }
    }

    /**
     * Same state-to-text mapping as the activity's copy. Only some states write the progress text,
     * so onBindViewHolder clears it before calling this.
     */
    private void setStateText(TextView textView, TextView playTextView, TextView progress, VideoTaskItem item) {
        switch (item.getTaskState()) {
            case -1:
            case 1:
                playTextView.setVisibility(View.GONE);
                textView.setText("等待中");
                textView.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                textView.setText("正在下载");
                textView.setVisibility(View.VISIBLE);
                playTextView.setVisibility(View.GONE);
                progress.setText("下载进度：" + item.getPercentString());
                break;
            case 5:
                playTextView.setVisibility(View.VISIBLE);
                progress.setText("下载完成");
                textView.setVisibility(View.GONE);
                break;
            case 6:
                playTextView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("下载错误");
                break;
            case 7:
                playTextView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("下载暂停");
                progress.setText("下载暂停：" + item.getPercentString());
                break;
            default:
                playTextView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("未下载");
                break;
        }
    }
}
