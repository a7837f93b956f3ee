/*
 * Loads images by URL into views through one lazily created Picasso built on the application
 * context. An empty or null URL leaves the view untouched, so it keeps whatever it showed.
 */
package com.telribex.jiaozitool.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telribex.jiaozitool.MyApplication;

/**
 * 图片加载。Picasso 用应用 context 自己创建（它的启动 Provider 没有合并进来）。
 */
public class PicassoUtils {

    private static PicassoUtils mInstance;
    private final Picasso mPicasso;

    private PicassoUtils() {
        mPicasso = new Picasso.Builder(MyApplication.getAppContext()).build();
    }

    public static synchronized PicassoUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PicassoUtils();
        }
        return mInstance;
    }

    public void loadImage(String url, ImageView imageView) {
        // 空地址不加载
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The load is asynchronous; the view is filled later.
        mPicasso.load(url).into(imageView);
    }
}
