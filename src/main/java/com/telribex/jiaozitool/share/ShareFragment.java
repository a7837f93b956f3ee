/*
 * A share page with three actions. The first copies a promotional message, made from the app name
 * and the share link, to the clipboard. The second copies the bare share link, and the third opens
 * the QQ link through an ACTION_VIEW intent. The links are read from Config's static fields each
 * time a button is clicked, and those fields are filled by SplashAc's config observer. The
 * listeners are attached in onCreateView right after the layout is inflated.
 */
package com.telribex.jiaozitool.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.yyds.module_base.utils.Config;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.FragmentShareBinding;

public class ShareFragment extends Fragment {
    private FragmentShareBinding binding;

    /**
     * Both parameters are unused, and the fragment gets no arguments bundle.
     */
    public static ShareFragment newInstance(String param1, int param2) {
        ShareFragment fragment = new ShareFragment();

        return fragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_share, container, false);
        // initView has to run after inflation because it attaches listeners to views in the
        // binding.
        initView();
        initData();
        return binding.getRoot();
    }

    private void initView() {
        //复制分享文案到剪切板
        binding.llShareWechat.setOnClickListener(view -> {
            ToastUtils.showShort("分享链接已复制粘贴板～");
            // getActivity() is called only when clicked, while the fragment is attached and
            // showing its view.
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text has three lines: the promotional phrase with the app name, a
            // caption, and Config.SHARE_URL.
            ClipData mClipData = ClipData.newPlainText("Label", "海量视频资源，尽在" + AppUtils.getAppName() + "\n友情链接：\n" + Config.SHARE_URL);
            cm.setPrimaryClip(mClipData);

        });

        binding.llShareLink.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", Config.SHARE_URL);
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort("已复制到粘贴板");
        });

        binding.llShareQq.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // If no installed app can handle this URI, startActivity throws
            // ActivityNotFoundException.
            intent.setData(Uri.parse(Config.QQ_URL));
            startActivity(intent);
        });


    }

    private void initData() {

    }
}
