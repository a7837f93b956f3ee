/*
 * Lists the notices from a ConfigBean that arrives as a serializable intent extra under
 * "configBean", under the title "消息中心". The binding and the bean are both set before
 * super.onCreate, so they exist by the time initViews uses them.
 */
package com.telribex.jiaozitool.home.message;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.base.BaseAc;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.databinding.ActivityMessageBinding;
import com.telribex.jiaozitool.home.adapter.MessageAdapter;

public class MessageAc extends BaseAc {

    private ActivityMessageBinding binding;
    private ConfigBean configBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        configBean=(ConfigBean) getIntent().getSerializableExtra("configBean");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.titleBarView.setTitleName("消息中心");
        // The extra must be present and carry a message section; its notice list goes straight to
        // MessageAdapter, which renders it in a vertical list.
        MessageAdapter messageAdapter = new MessageAdapter(this, configBean.getMessage().getNotice());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rlvList.setLayoutManager(linearLayoutManager);
        binding.rlvList.setAdapter(messageAdapter);
    }

    @Override
    public void initEvents() {

    }
}
