/*
 * Gson envelope returned by every ApiService call; data stays a raw JSON tree until a caller
 * converts it.
 */
package app.yyds.library_network;

import com.google.gson.JsonElement;

/**
 * 接口统一返回：{"code":200,"msg":"...","data":...}，data 由 NetUtils 再解析成具体的 bean。
 */
public class BaseResponse {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
