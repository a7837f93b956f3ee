// Stand-in for JeffMony's downloader (not served): fetches m3u8 playlists (segments merged on request) and plain files over HTTP.
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each task on a pool of getConcurrentCount threads; a task's folder is
 * <cacheRoot>/<md5(url)>, and the task list is kept in <cacheRoot>/tasks.json.
 */
public class VideoDownloadManager {
    private static final String TAG = "VideoDownloadManager";
    // Task states, as VideoTaskItem.getTaskState() gives them.
    private static final int PENDING = -1;
    private static final int PREPARE = 1;
    private static final int START = 2;
    private static final int DOWNLOADING = 3;
    private static final int SUCCESS = 5;
    private static final int ERROR = 6;
    private static final int PAUSE = 7;

    private static final VideoDownloadManager sInstance = new VideoDownloadManager();

    private final List<VideoTaskItem> mItems = new ArrayList<>();
    private final List<IDownloadInfosCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private volatile DownloadListener mListener;
    private VideoDownloadConfig mConfig;
    private Handler mHandler;
    private OkHttpClient mClient;
    private ExecutorService mExecutor;

    public static VideoDownloadManager getInstance() {
        return sInstance;
    }

    public static class Build {
        private final Context mContext;
        private String mCacheRoot;
        private int mReadTimeOut = 60 * 1000;
        private int mConnTimeOut = 60 * 1000;
        private int mConcurrentCount = 3;
        private boolean mShouldM3U8Merged;

        public Build(Context context) {
            mContext = context;
        }

        public Build setCacheRoot(String cacheRoot) {
            mCacheRoot = cacheRoot;
            return this;
        }

        // Both in milliseconds.
        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int count) {
            mConcurrentCount = count;
            return this;
        }

        // The app passes false: certificates are always checked here.
        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            mShouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            String root = mCacheRoot != null ? mCacheRoot : VideoStorageUtils.getVideoCacheDir(mContext).getAbsolutePath();
            return new VideoDownloadConfig(root, mReadTimeOut, mConnTimeOut, mConcurrentCount, mShouldM3U8Merged);
        }
    }

    /**
     * Loads the saved task list. Tasks that the app's last run left unfinished are paused and
     * marked interrupted; startDownload starts them again.
     */
    public synchronized void initConfig(VideoDownloadConfig config) {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        mConfig = config;
        mHandler = new Handler(Looper.getMainLooper());
        mExecutor = Executors.newFixedThreadPool(Math.max(1, config.getConcurrentCount()));
        mClient = buildClient(config);
        mItems.clear();
        mCallbacks.clear();
        File file = new File(config.getCacheRoot(), "tasks.json");
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<VideoTaskItem> items = new Gson().fromJson(reader, new TypeToken<List<VideoTaskItem>>() {}.getType());
                if (items != null) {
                    mItems.addAll(items);
                }
            } catch (IOException | JsonParseException e) {
                Log.w(TAG, "task list unreadable, starting empty", e);
            }
        }
        for (VideoTaskItem item : mItems) {
            if (item.getTaskState() != SUCCESS && item.getTaskState() != ERROR) {
                item.setTaskState(PAUSE);
                item.setIsInterruptTask(true);
            }
        }
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /**
     * Answers later on the main thread with every task not deleted, unless the callback has been
     * removed by then.
     */
    public synchronized void fetchDownloadItems(IDownloadInfosCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        List<VideoTaskItem> items = new ArrayList<>(mItems);
        mHandler.post(() -> {
            if (mCallbacks.contains(callback)) {
                callback.onDownloadInfos(items);
            }
        });
    }

    public void removeDownloadInfosCallback(IDownloadInfosCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Queues a download of item's url. A url already waiting, running or done is left as it is;
     * one that failed or was interrupted starts again.
     */
    public synchronized void startDownload(VideoTaskItem item) {
        VideoTaskItem task = find(item.getUrl());
        if (task == null) {
            task = item;
            mItems.add(task);
        } else if (task.getTaskState() != ERROR && task.getTaskState() != PAUSE) {
            return;
        }
        task.setIsInterruptTask(false);
        task.setCurTs(0);
        update(task, PENDING);
        VideoTaskItem queued = task;
        mExecutor.execute(() -> download(queued));
    }

    public synchronized void deleteVideoTask(String url, boolean shouldDeleteSourceFile) {
        VideoTaskItem item = find(url);
        if (item == null) {
            return;
        }
        mItems.remove(item);
        save();
        if (shouldDeleteSourceFile) {
            deleteDir(taskDir(url));
        }
    }

    private void download(VideoTaskItem item) {
        if (!isListed(item)) {
            return;
        }
        File dir = taskDir(item.getUrl());
        try {
            fetch(item, dir);
            update(item, SUCCESS);
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + item.getUrl(), e);
            update(item, ERROR);
        }
        // Deleted while it ran: its files go too.
        if (!isListed(item)) {
            deleteDir(dir);
        }
    }

    private void fetch(VideoTaskItem item, File dir) throws IOException {
        update(item, PREPARE);
        dir.mkdirs();
        String url = item.getUrl();
        String playlist;
        try (Response response = get(url)) {
            if (!response.peekBody(7).string().startsWith("#EXTM3U")) {
                // Not a playlist: the file is fetched whole, as one piece.
                File out = new File(dir, fileName(url));
                item.setTotalTs(1);
                update(item, START);
                try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
                item.setFilePath(out.getAbsolutePath());
                item.setCurTs(1);
                update(item, DOWNLOADING);
                return;
            }
            playlist = response.body().string();
        }
        // A master playlist names its variants; the first one is taken.
        while (playlist.contains("#EXT-X-STREAM-INF")) {
            url = uris(url, playlist).get(0);
            try (Response response = get(url)) {
                playlist = response.body().string();
            }
        }
        List<String> segments = uris(url, playlist);
        if (segments.isEmpty()) {
            throw new IOException("playlist has no segments: " + url);
        }
        item.setTotalTs(segments.size());
        update(item, START);
        for (int i = 0; i < segments.size(); i++) {
            try (Response response = get(segments.get(i));
                 InputStream in = response.body().byteStream();
                 OutputStream os = new FileOutputStream(new File(dir, i + ".ts"))) {
                copy(in, os);
            }
            if (!isListed(item)) {
                throw new InterruptedIOException("task deleted");
            }
            item.setCurTs(i + 1);
            update(item, DOWNLOADING);
        }
        item.setFilePath(mConfig.shouldM3U8Merged() ? merge(dir, segments.size()) : writeLocalPlaylist(dir, playlist));
    }

    // The segments one after another make a single MPEG-TS stream.
    private static String merge(File dir, int count) throws IOException {
        File merged = new File(dir, "merged.ts");
        try (OutputStream os = new FileOutputStream(merged)) {
            for (int i = 0; i < count; i++) {
                File ts = new File(dir, i + ".ts");
                try (InputStream in = new FileInputStream(ts)) {
                    copy(in, os);
                }
                ts.delete();
            }
        }
        return merged.getAbsolutePath();
    }

    // Unmerged: a local playlist that names the saved segments in the original order.
    private static String writeLocalPlaylist(File dir, String playlist) throws IOException {
        StringBuilder local = new StringBuilder();
        int i = 0;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty()) {
                local.append(line.startsWith("#") ? line : (i++) + ".ts").append('\n');
            }
        }
        File file = new File(dir, "local.m3u8");
        write(file, local.toString());
        return file.getAbsolutePath();
    }

    // The playlist's URI lines, resolved against the playlist's own url.
    private static List<String> uris(String base, String playlist) throws IOException {
        HttpUrl baseUrl = HttpUrl.get(base);
        List<String> uris = new ArrayList<>();
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                HttpUrl url = baseUrl.resolve(line);
                if (url == null) {
                    throw new IOException("bad uri in playlist: " + line);
                }
                uris.add(url.toString());
            }
        }
        return uris;
    }

    private Response get(String url) throws IOException {
        Response response = mClient.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    /**
     * Sets the state, saves the list and posts the event to the listener set at this moment.
     * Does nothing for a task that has been deleted.
     */
    private synchronized void update(VideoTaskItem item, int state) {
        if (!mItems.contains(item)) {
            return;
        }
        item.setTaskState(state);
        save();
        DownloadListener listener = mListener;
        if (listener != null) {
            mHandler.post(() -> notify(listener, item, state));
        }
    }

    /**
     * Unlike the library, this stub sends no event for the pause state, so onDownloadPause is
     * never called. onDownloadSpeed and onDownloadDefault are never called here either.
     */
    private static void notify(DownloadListener listener, VideoTaskItem item, int state) {
        switch (state) {
            case PENDING:
                listener.onDownloadPending(item);
                break;
            case PREPARE:
                listener.onDownloadPrepare(item);
                break;
            case START:
                listener.onDownloadStart(item);
                break;
            case DOWNLOADING:
                listener.onDownloadProgress(item);
                break;
            case SUCCESS:
                listener.onDownloadSuccess(item);
                break;
            default:
                listener.onDownloadError(item);
                break;
        }
    }

    private synchronized boolean isListed(VideoTaskItem item) {
        return mItems.contains(item);
    }

    private VideoTaskItem find(String url) {
        for (VideoTaskItem item : mItems) {
            if (item.getUrl().equals(url)) {
                return item;
            }
        }
        return null;
    }

    private void save() {
        try {
            write(new File(mConfig.getCacheRoot(), "tasks.json"), new Gson().toJson(mItems));
        } catch (IOException e) {
            Log.w(TAG, "cannot save the task list", e);
        }
    }

    private File taskDir(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(mConfig.getCacheRoot(), String.format("%032x", new BigInteger(1, digest)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fileName(String url) {
        List<String> segments = HttpUrl.get(url).pathSegments();
        String name = segments.get(segments.size() - 1);
        return name.isEmpty() ? "video" : name;
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            os.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static OkHttpClient buildClient(VideoDownloadConfig config) {
        return new OkHttpClient.Builder()
                .readTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS)
                .connectTimeout(config.getConnTimeOut(), TimeUnit.MILLISECONDS)
                .build();
    }
}
