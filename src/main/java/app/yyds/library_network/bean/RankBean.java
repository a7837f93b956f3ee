/*
 * Gson model of a rank list page; each record has the usual list fields plus class and blurb text.
 */
package app.yyds.library_network.bean;

import java.util.List;

/**
 * 排行榜
 */
public class RankBean {

    /**
     * Null when the JSON has no records key, so check before iterating.
     */
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        /**
         * An int, unlike the String vodId that getVodDetail accepts.
         */
        private int vodId;
        private String vodName;
        private String vodPic;
        private String vodRemarks;
        private String vodClass;
        private String vodBlurb;

        public int getVodId() {
            return vodId;
        }

        public String getVodName() {
            return vodName;
        }

        public String getVodPic() {
            return vodPic;
        }

        public String getVodRemarks() {
            return vodRemarks;
        }

        public String getVodClass() {
            return vodClass;
        }

        public String getVodBlurb() {
            return vodBlurb;
        }
    }
}
