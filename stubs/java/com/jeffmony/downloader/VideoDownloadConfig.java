// Stand-in for JeffMony's downloader (not served): the settings VideoDownloadManager.Build makes.
package com.jeffmony.downloader;

public class VideoDownloadConfig {
    private final String mCacheRoot;
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final int mConcurrentCount;
    private final boolean mShouldM3U8Merged;

    VideoDownloadConfig(String cacheRoot, int readTimeOut, int connTimeOut, int concurrentCount,
                        boolean shouldM3U8Merged) {
        mCacheRoot = cacheRoot;
        mReadTimeOut = readTimeOut;
        mConnTimeOut = connTimeOut;
        mConcurrentCount = concurrentCount;
        mShouldM3U8Merged = shouldM3U8Merged;
    }

    public String getCacheRoot() {
        return mCacheRoot;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public int getConnTimeOut() {
        return mConnTimeOut;
    }

    public int getConcurrentCount() {
        return mConcurrentCount;
    }

    public boolean shouldM3U8Merged() {
        return mShouldM3U8Merged;
    }
}
