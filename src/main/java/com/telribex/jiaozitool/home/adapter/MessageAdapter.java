/*
 * Shows a list of strings in a RecyclerView, one inflated item_message row per string, in list
 * order. The list is kept by reference, so later changes to it appear only after the adapter is
 * notified.
 */
package com.telribex.jiaozitool.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telribex.jiaozitool.R;

import java.util.List;

/**
 * Notice lines of the message center, one row per line, in order.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {

    private final List<String> mList;

    public MessageAdapter(Context context, List<String> list) {
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvMessage.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing, so onBindViewHolder is never reached with
        // it.
        return mList != null ? mList.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMessage;

        public MyViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tv_message);
        }
    }
}
