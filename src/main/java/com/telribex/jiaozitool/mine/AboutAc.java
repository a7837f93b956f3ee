/*
 * Shows the about screen with a fixed version label and a link to the agreement page, and puts a
 * cache-clearing action behind rapid taps on the version label. Each tap goes through
 * continuousClick, which keeps the last COUNTS tap times in mHits; when they all fall within
 * DURATION it deletes the internal and, if mounted, external cache directories and shows a toast.
 */
package com.telribex.jiaozitool.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.yyds.module_base.base.BaseAc;

import com.blankj.utilcode.util.ToastUtils;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityAboutBinding;

import java.io.File;

public class AboutAc extends BaseAc {
    private ActivityAboutBinding binding;
    // 连续点击的次数:4次
    static final int COUNTS = 4;
    // 规定有效的时间:1秒
    static final long DURATION = 1000;
    // 声明数组
    long[] mHits = new long[COUNTS];
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is assigned before the base onCreate so it already exists if the base class
        // uses it during creation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViews() {
        binding.tvTabTitle.setTitleName("关于我们");
        binding.tvVersionName.setText("版本：V"+ "3.5.5");
    }

    private void onContinuousClick(View v) {
        continuousClick(COUNTS, DURATION);
    }

    @Override
    public void initEvents() {
        binding.tvVersionName.setOnClickListener(this::onContinuousClick);
        binding.tvAgreement.setOnClickListener(view -> {
            startActivity(new Intent(AboutAc.this,AgreementAc.class));
        });
    }

    private void continuousClick(int count, long time) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // mHits[0] holds the fourth-newest tap, so this fires when four taps land within 1000 ms:
        // taps at 100, 400, 700 and 1000 leave mHits[0]=100, which is at least 1000-1000=0.
        // Resetting the array makes the next clear need four fresh taps.
        if (mHits[0] >= (SystemClock.uptimeMillis() - time)) {
            mHits = new long[COUNTS];//重新初始化数组
            clearAllCache(AboutAc.this);
            ToastUtils.showShort("缓存清理成功～");
        }
    }

    //清除缓存
    public void clearAllCache(Context context) {
        //当前app的内部cache目录
        deleteDir(context.getCacheDir());
        //当前app的sdcard上的cache目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //递归删除目录中的文件
    private boolean deleteDir(File dir) {
        // Children are removed depth-first, and the walk stops at the first child that cannot be
        // deleted, leaving the rest in place; the directory itself is deleted last.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
