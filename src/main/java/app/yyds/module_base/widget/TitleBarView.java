package app.yyds.module_base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telribex.jiaozitool.R;

/**
 * 标题栏：左侧返回按钮（关闭所在页面），中间标题。
 */
public class TitleBarView extends LinearLayout {

    private TextView mIvBack;
    private TextView mTvTitle;

    public TitleBarView(Context context) {
        // Delegates to the two-argument constructor, so bars created in code get the same layout.
        this(context, null);
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout must contain iv_back and tv_title as TextViews, or the lookups below are null
        // or the casts fail.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack.setOnClickListener(v -> {
            // Does nothing when the context is not an Activity itself, for example a
            // ContextThemeWrapper around one.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleName(String title) {
        mTvTitle.setText(title);
    }

    public void setBackGone() {
        mIvBack.setVisibility(GONE);
    }
}
