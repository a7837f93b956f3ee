/*
 * Gson model of one section in a category's detail: a name, an id for the section and the videos
 * it shows.
 */
package app.yyds.library_network.bean;

import java.util.List;

/**
 * 分类下的一个版块；typeExtendId 为 "banner" 的是轮播图。
 */
public class HomeCategoryDetailBean {

    private String typeName;
    private String typeExtendId;
    /**
     * Null if the JSON omits vods; Gson does not substitute an empty list.
     */
    private List<VodsDTO> vods;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeExtendId() {
        return typeExtendId;
    }

    public List<VodsDTO> getVods() {
        return vods;
    }

    public static class VodsDTO {
        /**
         * Numeric here, while ApiService.getVodDetail takes a String, so it must be converted
         * before that call.
         */
        private int vodId;
        private String vodName;
        private String vodRemarks;
        private String vodPic;
        private String vodPicSlide;

        public int getVodId() {
            return vodId;
        }

        public String getVodName() {
            return vodName;
        }

        public String getVodRemarks() {
            return vodRemarks;
        }

        public String getVodPic() {
            return vodPic;
        }

        public String getVodPicSlide() {
            return vodPicSlide;
        }
    }
}
