/*
 * Static link holders that default to empty strings, plus a lookup from flavor to key.
 */
package app.yyds.module_base.utils;

/**
 * 服务端下发的链接，以及按渠道取的友盟 key。
 */
public class Config {

    public static String SHARE_URL = "";
    public static String QQ_URL = "";
    public static String DOWNLOAD_TAG = "";
    public static String PRIVACY_URL = "";

    /**
     * 渠道对应的友盟 AppKey，未知渠道返回空串。
     */
    public static String loadUmAppKey(String flavor) {
        // A null flavor throws NullPointerException at this switch.
        switch (flavor) {
            case "tkjiaolian":
                return "tkjiaolian-umeng-key";
            default:
                return "";
        }
    }
}
