/*
 * An update prompt built entirely in its constructor. It shows the description and passes the
 * confirm button to an optional listener without dismissing. When force is true it hides the
 * cancel button, so a forced prompt has no button that closes it.
 */
package com.telribex.jiaozitool.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telribex.jiaozitool.R;

/**
 * Update prompt: the description, 立即更新, and 取消 unless the update is forced.
 */
public class AppUpdateDialog extends Dialog {

    private OnConfirmClickListener mOnConfirmClickListener;

    public AppUpdateDialog(Context context, String desc, boolean force) {
        super(context);
        // Must come before setContentView, because Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        TextView tvUpdateDesc = findViewById(R.id.tv_update_desc);
        tvUpdateDesc.setText(desc);
        // 确认交给监听者，弹窗不关闭
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mOnConfirmClickListener != null) {
                mOnConfirmClickListener.onConfirmClick();
            }
        });
        // 强制更新时没有取消
        View btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setVisibility(force ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Can be set after construction, because the click handler reads the field at click time; with
     * no listener, confirm does nothing.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
