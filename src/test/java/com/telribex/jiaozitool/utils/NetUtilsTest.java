/*
 * Parses BaseResponse envelopes with Gson and passes them straight to NetUtils' sendRequest and
 * sendRequestList, recording what the listener receives. Success means data decodes into one
 * HomeCategoryListBean or a list of them. A non-200 code, null data, data of the wrong JSON shape
 * or a field of the wrong type must each reach onFail with no data delivered.
 */
package com.telribex.jiaozitool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import app.yyds.library_network.BaseResponse;
import app.yyds.library_network.bean.HomeCategoryListBean;

public class NetUtilsTest {

    /**
     * One category as JSON object text, reused as valid object data.
     */
    private static final String JIAKAO = "{\"typeName\":\"驾考\",\"typeId\":2}";

    @Test
    public void decodesDataIntoABeanAndAList() {
        Result<HomeCategoryListBean> bean = new Result<>();
        NetUtils.getInstance().sendRequest(response(200, JIAKAO), HomeCategoryListBean.class, bean);
        assertEquals("驾考", ((HomeCategoryListBean) bean.data).getTypeName());
        assertEquals(2, ((HomeCategoryListBean) bean.data).getTypeId());

        Result<HomeCategoryListBean> list = new Result<>();
        NetUtils.getInstance().sendRequestList(response(200, "[{\"typeName\":\"推荐\",\"typeId\":1}," + JIAKAO + "]"),
                HomeCategoryListBean.class, list);
        List<?> got = (List<?>) list.data;
        assertEquals(2, got.size());
        assertEquals("驾考", ((HomeCategoryListBean) got.get(1)).getTypeName());
    }

    @Test
    public void failsOnAnErrorCodeOrDataThatDoesNotDecode() {
        // an error code fails even when data would decode
        assertFails(response(404, JIAKAO), false);
        // A 404 with null data also fails on the list path.
        assertFails(response(404, null), true);
        // Code 200 with null data still fails.
        assertFails(response(200, null), false);
        // A JSON string where an object is expected must fail.
        assertFails(response(200, "\"坏数据\""), false);
        // typeId is a non-numeric string here, so the int field cannot be decoded.
        assertFails(response(200, "{\"typeName\":\"驾考\",\"typeId\":\"二\"}"), false);
        // A single object sent to the list call fails because it is not an array.
        assertFails(response(200, JIAKAO), true);
    }

    private static void assertFails(BaseResponse response, boolean asList) {
        Result<HomeCategoryListBean> result = new Result<>();
        if (asList) {
            NetUtils.getInstance().sendRequestList(response, HomeCategoryListBean.class, result);
        } else {
            NetUtils.getInstance().sendRequest(response, HomeCategoryListBean.class, result);
        }
        assertTrue(result.failed);
        assertNull(result.data);
    }

    /**
     * The data text is pasted into the envelope as raw JSON, so a null argument becomes the
     * literal null: response(200, null) parses {"code":200,"msg":"m","data":null}.
     */
    private static BaseResponse response(int code, String data) {
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}", BaseResponse.class);
    }

    /**
     * data is an Object so both the bean overload and the list overload can store into it; failed
     * stays false unless onFail runs.
     */
    private static class Result<T> implements NetUtils.OnNetWorkListener<T>, NetUtils.OnNetWorkListListener<T> {
        Object data;
        boolean failed;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onSuccess(List<T> data) {
            this.data = data;
        }

        @Override
        public void onFail() {
            failed = true;
        }
    }
}
