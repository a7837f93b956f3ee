/*
 * Binds video entries to banner pages. Each page inflates item_banner and shows the entry's name,
 * its remarks in parentheses and its slide picture, loaded through PicassoUtils. The list given to
 * the constructor is also kept in a field, and binding reads from it by position rather than from
 * the data argument.
 */
package com.telribex.jiaozitool.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.HomeCategoryDetailBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeCategoryDetailBean.VodsDTO, HomeBannerAdapter.BannerViewHolder> {

    private List<HomeCategoryDetailBean.VodsDTO> mList;

    public HomeBannerAdapter(List<HomeCategoryDetailBean.VodsDTO> mList) {
        super(mList);
        this.mList = mList;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeCategoryDetailBean.VodsDTO data, int position, int size) {
        holder.mTvVodName.setText(mList.get(position).getVodName());
        // Remarks are wrapped in brackets, so "Ep 12" shows as "(Ep 12)". A null remark becomes
        // "(null)" through string concatenation.
        holder.mTvVodLesson.setText("("+mList.get(position).getVodRemarks()+")");

        PicassoUtils.getInstance().loadImage(mList.get(position).getVodPicSlide(), holder.mIvBanner);


    }

    /**
     * Holds the three views of item_banner, looked up once when the holder is created, so binding
     * does no view lookups.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvBanner;
        private TextView mTvVodName;
        private TextView mTvVodLesson;

        public BannerViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            mIvBanner = view.findViewById(R.id.iv_banner);
            mTvVodName = view.findViewById(R.id.tv_vod_name);
            mTvVodLesson = view.findViewById(R.id.tv_vod_lesson);
        }
    }
}
