/*
 * Static ad settings held for the whole process. APP_ADS_ID comes from getAppAdsId, while the slot
 * ids, show flags and FULL_VIDEO_PB are plain fields that default to empty, false and 0.
 */
package app.yyds.module_base.utils;

/**
 * 广告配置：渠道对应的穿山甲应用 id，以及服务端下发的各广告位 id 和开关。
 */
public class AdsConfig {

    public static String APP_ADS_FLAVOR = "";

    public static String APP_ADS_ID = "";

    public static String APP_SPLASH_ADS_ID = "";
    public static String APP_BANNER_ADS_ID = "";
    public static String APP_FULL_INSERT_ADS_ID = "";
    public static String APP_HOME_INSERT_ADS_ID = "";

    /**
     * 全屏视频广告的展示概率（百分比）
     */
    public static int FULL_VIDEO_PB = 0;

    /**
     * All are false by default, so no slot is enabled until one is set true.
     */
    public static boolean APP_SPLASH_ADS_STATUS = false;
    public static boolean APP_BANNER_ADS_STATUS = false;
    public static boolean APP_FULL_INSERT_ADS_STATUS = false;
    public static boolean APP_HOME_INSERT_ADS_STATUS = false;

    /**
     * 按 APP_ADS_FLAVOR 取穿山甲应用 id 并保存到 APP_ADS_ID，未知渠道保持原值。
     */
    public static String getAppAdsId() {
        // A null APP_ADS_FLAVOR throws NullPointerException at this switch.
        switch (APP_ADS_FLAVOR) {
            case "tkjiaolian":
                APP_ADS_ID = "tkjiaolian-ads-app-id";
                break;
            default:
                break;
        }
        return APP_ADS_ID;
    }
}
