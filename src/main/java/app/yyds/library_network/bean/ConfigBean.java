/*
 * Gson model of the app configuration. Each nested type is Serializable too, because Java
 * serialization of the outer object fails with NotSerializableException on any member that is not.
 * JSON keys that are absent leave objects null, booleans false and ints 0.
 */
package app.yyds.library_network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用配置，整体通过 Intent 传给 MainActivity，所以各部分都可序列化。
 */
public class ConfigBean implements Serializable {

    /**
     * Any section can be null if the server omits it, so check before reading.
     */
    private UpdateDTO update;
    private AdsDTO ads;
    private MessageDTO message;
    private IosConfigDTO iosConfig;

    public UpdateDTO getUpdate() {
        return update;
    }

    public AdsDTO getAds() {
        return ads;
    }

    public MessageDTO getMessage() {
        return message;
    }

    public IosConfigDTO getIosConfig() {
        return iosConfig;
    }

    public static class UpdateDTO implements Serializable {
        /**
         * Gson maps keys to field names, so the JSON key must be exactly isUpdate.
         */
        private boolean isUpdate;
        private String updateDesc;
        private boolean forceUpdate;

        public boolean getIsUpdate() {
            return isUpdate;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public boolean getForceUpdate() {
            return forceUpdate;
        }
    }

    /**
     * launch, banner and insert share AdDTO, while fullscreen uses FullscreenDTO for its extra pb.
     */
    public static class AdsDTO implements Serializable {
        private String appId;
        private AdDTO launch;
        private AdDTO banner;
        private FullscreenDTO fullscreen;
        private AdDTO insert;

        public String getAppId() {
            return appId;
        }

        public AdDTO getLaunch() {
            return launch;
        }

        public AdDTO getBanner() {
            return banner;
        }

        public FullscreenDTO getFullscreen() {
            return fullscreen;
        }

        public AdDTO getInsert() {
            return insert;
        }
    }

    // 一个广告位：id 和开关
    public static class AdDTO implements Serializable {
        private String id;
        /**
         * Filled from the JSON key isShow; false when absent.
         */
        private boolean isShow;

        public String getId() {
            return id;
        }

        public boolean getIsShow() {
            return isShow;
        }
    }

    // 全屏视频广告位，另有展示概率 pb
    public static class FullscreenDTO implements Serializable {
        private String id;
        private boolean isShow;
        /**
         * Gson throws on a fractional value here; 0 when absent.
         */
        private int pb;

        public String getId() {
            return id;
        }

        public boolean getIsShow() {
            return isShow;
        }

        public int getPb() {
            return pb;
        }
    }

    public static class MessageDTO implements Serializable {
        private String shareUrl;
        private String qq;
        /**
         * Gson fills this with an ArrayList, which keeps the whole bean serializable; null when
         * absent.
         */
        private List<String> notice;

        public String getShareUrl() {
            return shareUrl;
        }

        public String getQq() {
            return qq;
        }

        public List<String> getNotice() {
            return notice;
        }
    }

    /**
     * Only these two keys are kept; Gson ignores any other keys in this section.
     */
    public static class IosConfigDTO implements Serializable {
        private String androidDownload;
        private String privacy;

        public String getAndroidDownload() {
            return androidDownload;
        }

        public String getPrivacy() {
            return privacy;
        }
    }
}
