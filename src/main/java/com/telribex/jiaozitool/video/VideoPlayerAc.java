/*
 * Plays one vod in one of two modes chosen by the launch extras. With a file path, it titles the
 * screen with the name and lesson code and plays the file at once, never fetching a detail, so the
 * episode and download buttons do nothing. Otherwise it fetches the vod detail, fills a source
 * group and an episode group, and selects the first episode. After that, mSourceIndex and
 * mEpisodeIndex pick the episode that playback, the episode pop-up and download all use. Every
 * pause stores one play record for the vod.
 */
package com.telribex.jiaozitool.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.VodDetailBean;
import app.yyds.module_base.base.BaseAc;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityVideoPlayerBinding;
import com.telribex.jiaozitool.greendao.PlayRecordBeanDao;
import com.telribex.jiaozitool.utils.NetUtils;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;
import com.telribex.jiaozitool.video.widget.PopupWindowRight;
import com.telribex.jiaozitool.video.widget.video.PopupWindowSettingRight;

import java.util.List;

/**
 * 播放页：extras 里的 vodId、vodName；从本地缓存进来时还有 filePath、lessonCode，直接播放本地文件。
 */
public class VideoPlayerAc extends BaseAc {

    private ActivityVideoPlayerBinding binding;

    private String vodId;
    private String vodName;
    /**
     * Null until the detail request succeeds, and always null in file mode; the episode and
     * download handlers return early while it is null.
     */
    private VodDetailBean mVodDetail;
    /**
     * Index into the detail's sources, 0 until a source button is picked.
     */
    private int mSourceIndex;
    /**
     * Index into the current source's episodes, also 0 at first.
     */
    private int mEpisodeIndex;
    /**
     * Scale type last picked in the settings pop-up, handed to each new pop-up.
     */
    private int mScaleType;
    private PopupWindowRight mPopupWindowRight;
    private PopupWindowSettingRight mPopupWindowSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binding is assigned before super.onCreate, so any override of this class run from there
        // already sees it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        vodId = getIntent().getStringExtra("vodId");
        vodName = getIntent().getStringExtra("vodName");
        String filePath = getIntent().getStringExtra("filePath");
        // A file path means cached playback: no detail is fetched, so mVodDetail stays null.
        if (filePath != null) {
            // A vodName of A and lessonCode 3 give the title "A   3", with three spaces between
            // them.
            binding.tvTitle.setText(vodName + "   " + getIntent().getStringExtra("lessonCode"));
            play(filePath);
            return;
        }
        binding.tvTitle.setText(vodName);
        loadVodDetail();
    }

    @Override
    public void initEvents() {
        // 片源：重新填充选集
        binding.crbSource.setListener(id -> {
            // The id string must be a decimal index into the sources.
            mSourceIndex = Integer.parseInt(id);
            // Passes -1 as the checked position instead of mEpisodeIndex; the current playback
            // goes on until an episode is picked.
            showEpisodes(-1);
        });
        // 选集：播放该集
        binding.crbEpisode.setListener(id -> {
            mEpisodeIndex = Integer.parseInt(id);
            // play() releases the player before setting this URL.
            play(getEpisodes().get(mEpisodeIndex).getUrl());
        });
        binding.tvSetting.setOnClickListener(v -> {
            // A new pop-up is built on each click. Picking a type stores it, applies it to the
            // video view and closes the pop-up.
            mPopupWindowSetting = new PopupWindowSettingRight(this, mScaleType, type -> {
                mScaleType = type;
                binding.videoView.setScreenScaleType(type);
                mPopupWindowSetting.dismiss();
            });
            mPopupWindowSetting.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
        });
        binding.tvEpisodes.setOnClickListener(v -> {
            if (mVodDetail == null) {
                return;
            }
            // The pop-up fills its radio group through this callback: one button per episode of
            // the current source, with no radio mark, and the current episode checked.
            mPopupWindowRight = new PopupWindowRight(this, radioGroup -> {
                List<VodDetailBean.EpisodesDTO> episodes = getEpisodes();
                for (int i = 0; i < episodes.size(); i++) {
                    // A copy of i, because the click lambda below can capture only effectively
                    // final locals.
                    int index = i;
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    radioButton.setBackgroundResource(R.drawable.radio_group_selector_source);
                    radioButton.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));
                    radioButton.setText(episodes.get(i).getName());
                    radioButton.setChecked(i == mEpisodeIndex);
                    radioButton.setOnClickListener(view -> {
                        // Hands the choice to the episode group by position instead of calling
                        // play here, then closes the pop-up.
                        binding.crbEpisode.getRadioButton(index);
                        mPopupWindowRight.dismiss();
                    });
                    radioGroup.addView(radioButton);
                }
            });
            mPopupWindowRight.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
        });
        binding.tvDownload.setOnClickListener(v -> {
            if (mVodDetail == null) {
                return;
            }
            // 标题格式 "名称,集名,vodId"，缓存列表按逗号拆分
            VodDetailBean.EpisodesDTO episode = getEpisodes().get(mEpisodeIndex);
            // Downloads the selected episode's URL with the vod cover; the toast only confirms
            // that the task was handed to the download manager.
            VideoDownloadManager.getInstance().startDownload(new VideoTaskItem(episode.getUrl(), mVodDetail.getVodPic(),
                    vodName + "," + episode.getName() + "," + vodId));
            Toast.makeText(this, "已开始下载：" + episode.getName(), Toast.LENGTH_SHORT).show();
        });
    }

    private void loadVodDetail() {
        // The request is asynchronous, so mVodDetail stays null until this callback runs. A parsed
        // failure is ignored and adds no source or episode buttons.
        HttpHelper.getApiService().getVodDetail(vodId).enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                NetUtils.getInstance().sendRequest(result, VodDetailBean.class, new NetUtils.OnNetWorkListener<VodDetailBean>() {
                    @Override
                    public void onSuccess(VodDetailBean data) {
                        mVodDetail = data;
                        List<VodDetailBean.SourcesDTO> sources = data.getSources();
                        for (int i = 0; i < sources.size(); i++) {
                            // One button per source, with both current indexes passed along as the
                            // selection.
                            binding.crbSource.setData(i, sources.get(i).getName(), null, true, mSourceIndex, mEpisodeIndex);
                        }
                        // On the first load both indexes are normally still 0, so the first
                        // source's episodes are listed with the first one checked.
                        showEpisodes(mEpisodeIndex);
                        // 默认播放第一个源的第一集
                        binding.crbEpisode.getRadioButton(mEpisodeIndex);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }

    private List<VodDetailBean.EpisodesDTO> getEpisodes() {
        // Needs mVodDetail to be non-null and mSourceIndex to be within its sources.
        return mVodDetail.getSources().get(mSourceIndex).getEpisodes();
    }

    private void showEpisodes(int checked) {
        // Clears the previous source's buttons first, so switching sources does not append to
        // them.
        binding.crbEpisode.removeChildAllViews();
        List<VodDetailBean.EpisodesDTO> episodes = getEpisodes();
        for (int i = 0; i < episodes.size(); i++) {
            binding.crbEpisode.setData(i, null, episodes.get(i).getName(), false, mSourceIndex, checked);
        }
    }

    private void play(String url) {
        // Releasing first stops the previous URL before the new one is set.
        binding.videoView.release();
        binding.videoView.setUrl(url);
        binding.videoView.start();
    }

    /**
     * 每个视频只保留一条播放记录，位置和时长都是毫秒。
     */
    private void savePlayRecord() {
        PlayRecordBeanDao dao = MyApplication.getDaoSession().getPlayRecordBeanDao();
        // Every existing row for this vod is deleted before the insert, which keeps one row per
        // vod. The old rows are read first so their cover can be reused.
        List<PlayRecordBean> oldRecords = dao.queryBuilder().where(PlayRecordBeanDao.Properties.VideoId.eq(vodId)).list();
        dao.deleteInTx(oldRecords);
        PlayRecordBean recordBean = new PlayRecordBean();
        recordBean.setVideoId(vodId);
        recordBean.setVideoName(vodName);
        // Stored as decimal strings; 30 seconds in is "30000".
        recordBean.setCurrentPosition(String.valueOf(binding.videoView.getCurrentPosition()));
        recordBean.setDuration(String.valueOf(binding.videoView.getDuration()));
        // 本地缓存播放没有详情，沿用原记录的封面
        recordBean.setImageUrl(mVodDetail != null ? mVodDetail.getVodPic()
                : oldRecords.isEmpty() ? null : oldRecords.get(0).getImageUrl());
        // The row gets a fresh id because the old rows were deleted rather than updated.
        dao.insert(recordBean);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing before saving stores the position where playback stopped. This runs on every
        // pause, including the one before onDestroy.
        binding.videoView.pause();
        savePlayRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; the position was already saved in onPause.
        binding.videoView.release();
    }
}
