// Stand-in for JeffMony's downloader (not served): where the downloads are kept.
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

public class VideoStorageUtils {

    /**
     * The "Video" folder in the app's external files folder, or in its own files folder when
     * there is no external storage. It is not created here.
     */
    public static File getVideoCacheDir(Context context) {
        File root = context.getExternalFilesDir(null);
        return new File(root != null ? root : context.getFilesDir(), "Video");
    }
}
