// Stand-in for JeffMony's downloader (not served): one download task and its state.
package com.jeffmony.downloader.model;

import java.util.Locale;

public class VideoTaskItem {
    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private volatile String mFilePath;
    // -1 pending, 1 prepare, 2 start, 3 downloading, 5 success, 6 error, 7 pause.
    private volatile int mTaskState;
    private volatile int mCurTs;
    private volatile int mTotalTs;
    private volatile boolean mIsInterruptTask;

    public VideoTaskItem(String url, String coverUrl, String title) {
        mUrl = url;
        mCoverUrl = coverUrl;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        mTaskState = taskState;
    }

    public int getCurTs() {
        return mCurTs;
    }

    public void setCurTs(int curTs) {
        mCurTs = curTs;
    }

    public int getTotalTs() {
        return mTotalTs;
    }

    public void setTotalTs(int totalTs) {
        mTotalTs = totalTs;
    }

    /**
     * True for a task that the app's end cut off before it finished.
     */
    public boolean isInterruptTask() {
        return mIsInterruptTask;
    }

    public void setIsInterruptTask(boolean interruptTask) {
        mIsInterruptTask = interruptTask;
    }

    /**
     * Segments done out of all, e.g. 2 of 5 gives "40.0%".
     */
    public String getPercentString() {
        float percent = mTotalTs == 0 ? 0 : mCurTs * 100f / mTotalTs;
        return String.format(Locale.US, "%.1f%%", percent);
    }
}
