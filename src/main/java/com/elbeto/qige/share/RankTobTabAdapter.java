/*
 * Shows ranking records as rows with a poster, the name, a line joining remarks and class, and the
 * trimmed blurb. setData replaces the contents of the adapter's own list and redraws every row. A
 * tap passes that row's record to the single listener registered through setOnClickListener. That
 * listener must be set before any row can be tapped, because the click handler calls it directly.
 */
package com.elbeto.qige.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.RankBean;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class RankTobTabAdapter extends RecyclerView.Adapter<RankTobTabAdapter.MyViewHolder> {

    private Context mContext;
    private List<RankBean.RecordsDTO> mRecords;
    private OnClickListener mOnClickListener;
    /**
     * One builder is shared by all binds and cleared at the start of each one.
     */
    private StringBuilder vodInfo = new StringBuilder();

    public RankTobTabAdapter(Context context) {
        this.mContext = context;
        mRecords = new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_rank_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Clearing the builder first keeps one row's text from carrying into the next row.
        vodInfo.setLength(0);
        if (mRecords.size() > 0) {
            PicassoUtils.getInstance().loadImage(mRecords.get(i).getVodPic(), myViewHolder.ivVodPic);
            myViewHolder.tvVodName.setText(mRecords.get(i).getVodName());
            // Remarks "HD" and class "Drama" produce "HD Drama ", with a trailing space.
            vodInfo.append(mRecords.get(i).getVodRemarks());
            vodInfo.append(" ");
            vodInfo.append(mRecords.get(i).getVodClass());
            vodInfo.append(" ");
            myViewHolder.tvVodLessonInfo.setText(vodInfo);
            // The blurb must be non-null, since it is trimmed before it is shown.
            myViewHolder.tvVodIntroduction.setText(mRecords.get(i).getVodBlurb().trim());

            myViewHolder.clItemBox.setOnClickListener(view -> {
                // The lambda captures the bind-time position i, which stays correct because
                // setData redraws every row.
                mOnClickListener.onClick(mRecords.get(i));
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRecords.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout clItemBox;
        private final ImageView ivVodPic;
        private final TextView tvVodName;
        private final TextView tvVodLessonInfo;
        private final TextView tvVodIntroduction;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivVodPic = itemView.findViewById(R.id.ivVodPic);
            tvVodName = itemView.findViewById(R.id.tvVodName);
            tvVodLessonInfo = itemView.findViewById(R.id.tvVodLessonInfo);
            tvVodIntroduction = itemView.findViewById(R.id.tvVodIntroduction);
            clItemBox = itemView.findViewById(R.id.clItemBox);
        }
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(List<RankBean.RecordsDTO> list) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setData is called again; a null list throws at addAll.
        mRecords.clear();
        mRecords.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(RankBean.RecordsDTO recordsDTO);
    }
}
