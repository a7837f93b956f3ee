/*
 * Turns Retrofit's two callbacks into onSuccess and onFail; subclasses must implement onSuccess
 * and override onFail to see any error.
 */
package app.yyds.library_network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：2xx 且有 body 时 onSuccess，其余（HTTP 错误、网络失败）走 onFail。
 */
public abstract class ApiCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only codes 200 to 299 pass, and a 204 or other empty body goes to onFail with its HTTP
        // code. The body's own code field is not checked here.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 means no HTTP response arrived at all; msg may be null.
        onFail(-1, t.getMessage());
    }

    public abstract void onSuccess(T data);

    /**
     * 默认不处理失败
     */
    public void onFail(int code, String msg) {
    }
}
