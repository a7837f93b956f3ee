/*
 * Shows the locally stored watch history. onCreate gets the view model and binds the layout before
 * calling super.onCreate, so the binding is already set for any base-class code that runs from
 * there. initViews reads every play record from the local database and passes the list to
 * HistoricalRecordsAdapter in a vertical RecyclerView. The adapter reverses that list in place, so
 * rows appear in the opposite order to the query.
 */
package com.elbeto.qige.mine.record;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.yyds.module_base.base.BaseAc;

import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityRecordBinding;
import com.elbeto.qige.mine.record.adapter.HistoricalRecordsAdapter;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import java.util.List;

/**
 * 记录
 */
public class RecordAc extends BaseAc {

    private RecordViewModel viewModel;
    private ActivityRecordBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is requested so it is tied to this activity, but nothing below reads it.
        viewModel= new ViewModelProvider(this).get(RecordViewModel.class);
        // The binding is set up here, before the base class runs, because initViews dereferences
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.titleBarView.setTitleName("观看记录");
        //从本地数据库读取播放记录
        List<PlayRecordBean> historicalRecords = MyApplication.getDaoSession().getPlayRecordBeanDao().queryBuilder()
                .orderAsc()
                .list();
        // The adapter reverses historicalRecords itself, so this list object comes back in
        // reversed order.
        HistoricalRecordsAdapter historicalRecordsAdapter = new HistoricalRecordsAdapter(this,historicalRecords);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rlvList.setLayoutManager(linearLayoutManager);
        binding.rlvList.setAdapter(historicalRecordsAdapter);
    }

    @Override
    public void initEvents() {}
}
