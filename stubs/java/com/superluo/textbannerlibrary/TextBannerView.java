// Stand-in for com.superluo textbannerview (the library is not served): shows the lines one at a time, in turn.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One TextView per line, only the current one visible; while attached the next line comes every
 * few seconds.
 */
public class TextBannerView extends FrameLayout {

    // 每条停留的时间
    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TextView> mItems = new ArrayList<>();
    private int mPosition;
    private ITextBannerItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mPosition + 1) % mItems.size());
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        super(context);
    }

    /**
     * The library reads its own XML attributes (interval, text color, text size, gravity) from
     * attrs. This stub only hands attrs to FrameLayout, so those settings have no effect.
     */
    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<String> datas) {
        removeAllViews();
        mItems.clear();
        for (int i = 0; i < datas.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(datas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            int position = i;
            // 点击当前显示的那一条
            textView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(textView, position);
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
            mItems.add(textView);
        }
        show(0);
        restart();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * This stub switches lines at once, while the library animates each change of line.
     */
    private void show(int position) {
        mPosition = position;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    // 只有一条时不用轮播
    private void restart() {
        mHandler.removeCallbacks(mNext);
        if (isAttachedToWindow() && mItems.size() > 1) {
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mNext);
    }
}
