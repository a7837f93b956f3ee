/*
 * Holds the player screen's video view, four text views and two CustomRadioButton groups, each
 * found once by id in the given root.
 */
package com.telribex.jiaozitool.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.video.widget.CustomRadioButton;
import com.telribex.jiaozitool.video.widget.video.CurrentVideoView;

public class ActivityVideoPlayerBinding extends ViewDataBinding {
    /**
     * Typed as CurrentVideoView, so the view with id video_view must be that class or a subclass,
     * or the assignment throws ClassCastException.
     */
    public final CurrentVideoView videoView;
    public final TextView tvTitle;
    public final TextView tvDownload;
    public final TextView tvEpisodes;
    public final TextView tvSetting;
    /**
     * Both radio groups share one type; crbSource and crbEpisode differ only in their ids.
     */
    public final CustomRadioButton crbSource;
    public final CustomRadioButton crbEpisode;

    public ActivityVideoPlayerBinding(View root) {
        super(root);
        videoView = root.findViewById(R.id.video_view);
        tvTitle = root.findViewById(R.id.tv_title);
        tvDownload = root.findViewById(R.id.tv_download);
        tvEpisodes = root.findViewById(R.id.tv_episodes);
        tvSetting = root.findViewById(R.id.tv_setting);
        crbSource = root.findViewById(R.id.crb_source);
        crbEpisode = root.findViewById(R.id.crb_episode);
    }
}
