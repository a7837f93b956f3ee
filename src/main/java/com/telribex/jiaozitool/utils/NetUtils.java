/*
 * Turns a response envelope into typed results. When the response is non-null and its code is 200,
 * its data element is parsed with one shared Gson into the given class, or into a list of it, and
 * the listener gets onSuccess. In every other case it gets onFail. The callback runs on the
 * caller's thread, inside the call.
 */
package com.telribex.jiaozitool.utils;

import app.yyds.library_network.BaseResponse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 把 BaseResponse 的 data 用 Gson 解析成 bean 或 bean 列表；code 不是 200 或解析不了时回调 onFail。
 */
public class NetUtils {

    private static final int SUCCESS_CODE = 200;

    private static NetUtils mInstance;
    private final Gson mGson = new Gson();

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized NetUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NetUtils();
        }
        return mInstance;
    }

    public <T> void sendRequest(BaseResponse response, Class<T> clazz, OnNetWorkListener<T> listener) {
        T data;
        try {
            // Gson returns null for a null element, so a wrong code or a null response ends in the
            // data == null branch below, as does malformed data that throws JsonParseException.
            data = mGson.fromJson(successData(response), clazz);
        } catch (JsonParseException e) {
            data = null;
        }
        // A JSON null data parses to null too and is reported as a failure.
        if (data == null) {
            listener.onFail();
            return;
        }
        listener.onSuccess(data);
    }

    public <T> void sendRequestList(BaseResponse response, Class<T> clazz, OnNetWorkListListener<T> listener) {
        List<T> data;
        try {
            // getParameterized builds the runtime type List<clazz>, so the elements become clazz
            // instances rather than generic maps.
            data = mGson.fromJson(successData(response), TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            data = null;
        }
        if (data == null) {
            listener.onFail();
            return;
        }
        listener.onSuccess(data);
    }

    /**
     * 成功时的 data，否则 null
     */
    private JsonElement successData(BaseResponse response) {
        if (response == null || response.getCode() != SUCCESS_CODE) {
            return null;
        }
        return response.getData();
    }

    public interface OnNetWorkListener<T> {
        void onSuccess(T data);

        void onFail();
    }

    public interface OnNetWorkListListener<T> {
        void onSuccess(List<T> data);

        void onFail();
    }
}
