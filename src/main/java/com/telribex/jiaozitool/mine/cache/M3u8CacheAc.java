/*
 * Shows the local download list. Each row is one task known to VideoDownloadManager, and rows are
 * updated live while this screen is open. initViews asks the manager for all tasks, and
 * mInfoCallback copies the answer into mList and the adapter. The screen's DownloadListener then
 * either fetches the whole list again or finds one row by URL and sets its texts in place. The
 * throttle timestamps and the scratch holder fields are shared by every task's events.
 */
package com.telribex.jiaozitool.mine.cache;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.module_base.base.BaseAc;
import app.yyds.module_base.utils.LogUtils;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityM3u8CacheBinding;
import com.telribex.jiaozitool.mine.cache.adapter.M3u8CacheAdapter;

import java.util.ArrayList;
import java.util.List;

public class M3u8CacheAc extends BaseAc {
    private ActivityM3u8CacheBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binding is assigned first because initViews dereferences it to set the title and the
        // list.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_m3u8_cache);
        super.onCreate(savedInstanceState);
        // This listener is set as the global one until this screen is destroyed, so events for
        // every download task reach this screen.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initViews() {
        binding.titleBarView.setTitleName("本地缓存");
        // The answer goes to mInfoCallback, which replaces both mList and the adapter's rows with
        // the manager's task list.
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfoCallback);
        adapter = new M3u8CacheAdapter(this);
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rlvList.setLayoutManager(layoutManager);
        binding.rlvList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later fetches, such as those from notifyAllList, from writing into this screen's
        // adapter.
        VideoDownloadManager.getInstance().removeDownloadInfosCallback(mInfoCallback);
        // The app's own global listener takes over again, so this screen is not kept.
        MyApplication.setDownLoadListener();
    }

    private M3u8CacheAdapter adapter;
    // Empty until the first fetch answers, so an earlier event finds no row.
    private List<VideoTaskItem> mList = new ArrayList<>();
    /**
     * mList keeps the manager's list, while setData copies the items into the adapter's own list
     * in the same order. So an index in mList matches an adapter position until the next fetch or
     * a delete in the adapter.
     */
    private final IDownloadInfosCallback mInfoCallback = (videoTaskItems) -> {
        mList = videoTaskItems;
        adapter.setData(videoTaskItems);
    };

    /**
     * Fetches again and also redraws the current rows at once; when the fetch answers, setData
     * redraws a second time with the new items.
     */
    private void notifyAllList() {
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfoCallback);
        if (adapter != null) {
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    /**
     * Both start at 0, so the first progress or speed event always gets through. They are shared
     * by all tasks, so an event for one task within a second of another task's event is dropped.
     */
    private long mLastProgressTimeStamp;
    private long mLastSpeedTimeStamp;

    /**
     * Scratch fields written only inside notifyChanged on the UI thread.
     */
    private RecyclerView.ViewHolder viewHolder;
    private M3u8CacheAdapter.MyViewHolder itemHolder;

    /**
     * Updates one visible row in place without rebinding the list. Events may arrive off the main
     * thread, so the work is posted with runOnUiThread.
     */
    private void notifyChanged(VideoTaskItem item) {
        runOnUiThread(() -> {
            // -1 (no row) for a task that is not in the list.
            int animPosition = -1;

            for (int i = 0; i < mList.size(); i++) {
                // The loop does not stop at a match, so if two tasks share a URL the last index
                // wins.
                if (mList.get(i).getUrl().equals(item.getUrl())) {
                    animPosition = i;
                }
            }
            // Returns null for -1 and for a position that has no laid-out row, such as one
            // scrolled off screen. In that case nothing is drawn here, and the row only changes
            // when the adapter binds it again.
            viewHolder = binding.rlvList.findViewHolderForAdapterPosition(animPosition);
            itemHolder = (M3u8CacheAdapter.MyViewHolder) viewHolder;
            if (itemHolder != null) {
                setStateText(itemHolder.mTvDownloadStatus, itemHolder.mTvPlay, itemHolder.mTvProgress, item);
            }
        });
    }

    /**
     * Pending, prepare and start fetch the whole list, since the task may not be in mList yet. The
     * other events only redraw the matching row.
     */
    private final DownloadListener mListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadDefault: " + taskItem);
            notifyChanged(taskItem);
        }

        @Override
        public void onDownloadPending(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadPending: " + taskItem);
            notifyAllList();
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadPrepare: " + taskItem);
            notifyAllList();
        }

        @Override
        public void onDownloadStart(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadStart: " + taskItem);
            notifyAllList();
        }

        @Override
        public void onDownloadProgress(VideoTaskItem taskItem) {
            long currentTimeStamp = System.currentTimeMillis();
            // Strictly more than one second must pass. With last = 10000, an event at 10800 gives
            // 800 and is skipped; one at 11001 gives 1001, is shown, and becomes the new last.
            if (currentTimeStamp - mLastProgressTimeStamp > 1000) {
                LogUtils.i("onDownloadProgress: " + taskItem.getPercentString() +
                        ", curTs=" + taskItem.getCurTs() + ", totalTs=" + taskItem.getTotalTs());
                notifyChanged(taskItem);
                mLastProgressTimeStamp = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadSpeed(VideoTaskItem taskItem) {
            long currentTimeStamp = System.currentTimeMillis();
            // Same one-second throttle as progress, with its own timestamp, so speed and progress
            // events do not block each other.
            if (currentTimeStamp - mLastSpeedTimeStamp > 1000) {
                notifyChanged(taskItem);
                mLastSpeedTimeStamp = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadPause(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadPause: " + taskItem.getUrl());
            notifyChanged(taskItem);
        }

        @Override
        public void onDownloadError(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadError: " + taskItem.getUrl());
            notifyChanged(taskItem);
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem taskItem) {
            LogUtils.i("onDownloadSuccess: " + taskItem);
            notifyChanged(taskItem);
        }
    };

    /**
     * Maps a task state to the row's texts. This must match the copy in M3u8CacheAdapter, or a row
     * looks different after a rebind. The progress text is set only for states 2, 3, 5 and 7.
     * Other states leave the previous text in place; the adapter clears it before a bind.
     */
    private void setStateText(TextView textView, TextView playTextView, TextView progress, VideoTaskItem item) {
        // States -1 and 1 share one display, as do 2 and 3. Any state not listed falls to the
        // default case.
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
                // In this state the status text is hidden and the progress line carries the
                // finished message.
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
