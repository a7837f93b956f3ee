/*
 * Shows search records as a list of title rows and reports a tapped title to one registered
 * listener. setData replaces the whole list and redraws it, each bound row reads its title from
 * that list, and a tap passes the title string to the OnItemClickListener given to
 * setOnItemClickListener, which has to be set before any row is tapped.
 */
package com.telribex.jiaozitool.home.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.bean.SearchRecordBean;

import com.telribex.jiaozitool.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder>{

    /**
     * Owned by the adapter; setData copies entries into it instead of keeping the caller's list.
     */
    private final List<SearchRecordBean.RecordsDTO> mList;

    private OnItemClickListener mListener;

    public SearchAdapter(Context context) {
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvVodName.setText(mList.get(position).getVodName());
        // The position is captured when the row is bound, so a tap reads the title at that index
        // of the current list.
        holder.tvVodName.setOnClickListener(item ->{
            mListener.onItemClick(mList.get(position).getVodName());
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<SearchRecordBean.RecordsDTO> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvVodName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvVodName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener{
        void onItemClick(String vodName);
    }
}
