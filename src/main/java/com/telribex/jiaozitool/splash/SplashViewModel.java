/*
 * Fetches the app configuration in two steps. The API call returns a BaseResponse, and NetUtils
 * converts that into a ConfigBean. The result is posted to configData, which SplashAc observes to
 * move on.
 */
package com.telribex.jiaozitool.splash;

import androidx.lifecycle.MutableLiveData;

import app.yyds.library_network.ApiCallBack;
import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.HttpHelper;
import app.yyds.library_network.bean.ConfigBean;
import app.yyds.module_base.base.BaseViewModel;

import com.telribex.jiaozitool.utils.NetUtils;

public class SplashViewModel extends BaseViewModel {
    /**
     * Exposed as a mutable field; SplashAc subscribes to it in initEvents.
     */
    public MutableLiveData<ConfigBean> configData = new MutableLiveData<>();

    public void loadAppConfig() {
        HttpHelper.getApiService().getAppConfig().enqueue(new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                NetUtils.getInstance().sendRequest(data, ConfigBean.class, new NetUtils.OnNetWorkListener<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean responseData) {
                        // postValue can be called from any thread and delivers the value to
                        // observers on the main thread.
                        configData.postValue(responseData);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

}
