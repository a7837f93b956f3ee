/*
 * Holds two LiveData streams filled by network calls: the home category list, read by
 * HomeFragment, and one page of a category's "more" list, read by HomeTopTabDetailAc. Each
 * response body is parsed through NetUtils into the bean type before it is posted. postValue may
 * be called from any thread and delivers the value to observers on the main thread. A failed
 * category load posts nothing, so the previous list stays as it is; a failed detail load posts
 * null.
 */
package com.telribex.jiaozitool.home;

import androidx.lifecycle.MutableLiveData;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.HomeCategoryListBean;
import app.yyds.library_network.bean.HomeTopTabDetailBean;
import app.yyds.module_base.base.BaseViewModel;

import com.telribex.jiaozitool.utils.NetUtils;

import java.util.List;

/**
 * @desc : 首页数据
 */
public class HomeViewModel extends BaseViewModel {

    /**
     * Null until the first successful load; HomeFragment checks for null to decide whether to
     * request the list.
     */
    public MutableLiveData<List<HomeCategoryListBean>> homeCategoryListData = new MutableLiveData<>();
    /**
     * Each value carries the refresh flag of the request that produced it.
     */
    public MutableLiveData<HomeTopTabDetailBean> homeTopTabDetailData = new MutableLiveData<>();


    /**
     * 首页分类列表
     */
    public void loadHomeCategoryList() {
        HttpHelper.getApiService().getHomeCategoryList().enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                NetUtils.getInstance().sendRequestList(result, HomeCategoryListBean.class, new NetUtils.OnNetWorkListListener<HomeCategoryListBean>() {
                    @Override
                    public void onSuccess(List<HomeCategoryListBean> data) {
                        homeCategoryListData.postValue(data);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    /**
     * 更多列表
     */
    public void loadHomeDetailList(int index , boolean isRefresh,String category) {
        // The page size is fixed at 15, and the page index is the caller's, starting from 1.
        HttpHelper.getApiService().getHomeDetailList(index,15,category).enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                NetUtils.getInstance().sendRequest(result, HomeTopTabDetailBean.class, new NetUtils.OnNetWorkListener<HomeTopTabDetailBean>() {
                    @Override
                    public void onSuccess(HomeTopTabDetailBean data) {
                        // Stamping the flag on the result lets one observer tell a first page from
                        // an appended one.
                        data.setRefresh(isRefresh);
                        homeTopTabDetailData.postValue(data);
                    }

                    @Override
                    public void onFail() {
                        // A failure posts null, so the observer still stops the spinners.
                        homeTopTabDetailData.postValue(null);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                homeTopTabDetailData.postValue(null);
            }
        });

    }


}
