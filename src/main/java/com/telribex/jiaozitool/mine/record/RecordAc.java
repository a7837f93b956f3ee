/*
 * Shows the watch history screen. The view model and data binding are created before the base
 * class's onCreate runs. initViews then reads the stored play records through the application's
 * DAO session and shows them in a vertical RecyclerView. The adapter handles display, playback and
 * deletion of each row.
 */
package com.telribex.jiaozitool.mine.record;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.yyds.module_base.base.BaseAc;

import com.telribex.jiaozitool.MyApplication;
import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityRecordBinding;
import com.telribex.jiaozitool.mine.record.adapter.HistoricalRecordsAdapter;
import com.telribex.jiaozitool.video.bean.PlayRecordBean;

import java.util.List;

public class RecordAc extends BaseAc {
    private RecordViewModel viewModel;
    private ActivityRecordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding and view model are assigned before super.onCreate, so they already exist if
        // the base class runs the init hooks from there.
        viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews() {
        binding.titleBarView.setTitleName("观看记录");
        //获取数据列表
        List<PlayRecordBean> data = MyApplication.getDaoSession().getPlayRecordBeanDao().queryBuilder().orderAsc().list();

        // The adapter reverses this same list object in its constructor, so rows appear in the
        // opposite order to the query result.
        HistoricalRecordsAdapter adapter = new HistoricalRecordsAdapter(this, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rlvList.setLayoutManager(layoutManager);
        binding.rlvList.setAdapter(adapter);

    }


    @Override
    public void initEvents() {

    }


}
