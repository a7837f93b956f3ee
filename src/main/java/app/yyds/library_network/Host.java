/*
 * Process-wide mutable settings read by HttpHelper: HOST_URL when the service is built, the other
 * values by its interceptor on every request.
 */
package app.yyds.library_network;

/**
 * 接口地址与随每个请求发送的公共参数。
 */
public class Host {

    public static String APP_VERSION = "";
    public static String APP_FLAVOR = "";
    public static String UUID = "";

    /**
     * 内容服务地址，默认指向本机；Debug 面板和测试会在运行时改它。
     */
    public static String HOST_URL = "http://127.0.0.1:8080/";

    private static String mAppId = "";

    /**
     * 按 APP_FLAVOR 取应用 id 并保存，未知渠道保持原值。
     */
    public static String getAppId() {
        // A null APP_FLAVOR throws NullPointerException at this switch.
        switch (APP_FLAVOR) {
            case "tkjiaolian":
                mAppId = "tkjiaolian-app-id";
                break;
            default:
                break;
        }
        return mAppId;
    }
}
