/*
 * Shows one ranking tab. The tab name given to the constructor selects a category id. onCreateView
 * builds the list and adapter, then calls lazyLoad at once. lazyLoad requests the ranking for that
 * category and hands the response to NetUtils, which parses a RankBean whose records fill the
 * adapter. A failure does nothing, so the list stays as it was. Tapping a record opens
 * VideoPlayerAc with the record's id and name as extras.
 */
package com.elbeto.qige.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.RankBean;
import app.yyds.module_base.base.BaseFragment;

import com.telribex.jiaozitool.R;
import com.telribex.jiaozitool.utils.NetUtils;
import com.telribex.jiaozitool.video.VideoPlayerAc;

public class RankTobTabFragment extends BaseFragment implements RankTobTabAdapter.OnClickListener {

    /**
     * The category id stays null when the no-argument constructor is used or the tab name matches
     * no case, and in that case null is sent in the request.
     */
    private String categoryId;
    private String mTabName;
    private RankTobTabAdapter rankTobTabAdapter;

    /**
     * For the framework, which recreates the fragment after a rotation or a restore. FragmentAdapter
     * then swaps that instance for the list's own, so it needs no tab name.
     */
    public RankTobTabFragment() {
    }

    public RankTobTabFragment(String mTabName) {
        this.mTabName = mTabName;
        // The tab name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (mTabName) {
            case "日榜":
                categoryId = "DAYS";
                break;
            case "周榜":
                categoryId = "WEEK";
                break;
            case "月榜":
                categoryId = "MONTH";
                break;
            case "总榜":
                categoryId = "ALL_TIMES";
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tab_rank, container, false);
        RecyclerView rankView = inflate.findViewById(R.id.rlRankView);
        // The adapter and listener are set before lazyLoad, because the response callback writes
        // straight into rankTobTabAdapter.
        rankTobTabAdapter = new RankTobTabAdapter(getContext());
        rankView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankView.setAdapter(rankTobTabAdapter);
        rankTobTabAdapter.setOnClickListener(this);
        // The request is sent on every view creation, not only the first.
        lazyLoad();
        return inflate;
    }

    @Override
    protected void lazyLoad() {
        // The second argument is always "1"; no other value is ever sent.
        HttpHelper.getApiService()
                .getVodRank(categoryId, "1")
                .enqueue(new ApiCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        NetUtils.getInstance()
                                .sendRequest(baseResponse, RankBean.class, new NetUtils.OnNetWorkListener<RankBean>() {
                                    @Override
                                    public void onSuccess(RankBean rankBean) {
                                        // This replaces all rows in the adapter of the most
                                        // recently created view.
                                        rankTobTabAdapter.setData(rankBean.getRecords());
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                    }
                });
    }

    @Override
    public void onClick(RankBean.RecordsDTO recordsDTO) {
        Intent intent = new Intent(getActivity(), VideoPlayerAc.class);
        // The id is converted to a String so the extra has the same type as the history list sends
        // under "vodId".
        intent.putExtra("vodId", String.valueOf(recordsDTO.getVodId()));
        intent.putExtra("vodName", recordsDTO.getVodName());
        startActivity(intent);
    }
}
