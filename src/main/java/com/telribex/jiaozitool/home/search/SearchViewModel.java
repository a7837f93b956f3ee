/*
 * Fetches one page of search records and publishes it through SearchRecordData, which both search
 * screens observe. NetUtils unpacks the raw response into a SearchRecordBean. The bean is tagged
 * with the caller's isRefresh flag so observers know whether to replace or append. Both failure
 * paths post null.
 */
package com.telribex.jiaozitool.home.search;

import androidx.lifecycle.MutableLiveData;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.SearchRecordBean;
import app.yyds.module_base.base.BaseViewModel;

import com.telribex.jiaozitool.utils.NetUtils;

public class SearchViewModel extends BaseViewModel {

    /**
     * Values are set with postValue from the network callbacks, so observers receive them on the
     * main thread.
     */
    public MutableLiveData<SearchRecordBean> SearchRecordData = new MutableLiveData<>();

    public void loadSearchData(String content, int index ,final boolean isRefresh){

        // Asks for page index with 15 records per page; the callers count pages from 1.
        HttpHelper.getApiService().getSearchRecord(index,15,content).enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onFail(int code, String message) {
                SearchRecordData.postValue(null);
            }

            @Override
            public void onSuccess(BaseResponse data) {

                NetUtils.getInstance().sendRequest(data, SearchRecordBean.class, new NetUtils.OnNetWorkListener<SearchRecordBean>() {
                    @Override
                    public void onSuccess(SearchRecordBean data) {
                        data.setRefresh(isRefresh);
                        SearchRecordData.postValue(data);
                    }

                    @Override
                    public void onFail() {
                        // A failure posts null, so observers still stop their spinners.
                        SearchRecordData.postValue(null);
                    }
                });

            }
        });
    }
}
