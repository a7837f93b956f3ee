/*
 * Gson model of one search-results page; its records have the same shape as HomeTopTabDetailBean's
 * but are a separate class.
 */
package app.yyds.library_network.bean;

import java.util.List;

/**
 * 搜索结果（分页）；refresh 由请求方标记，表示替换还是追加。
 */
public class SearchRecordBean {

    private List<RecordsDTO> records;
    /**
     * The requester sets this after parsing; Gson writes it only if the JSON carries a refresh
     * key, and otherwise it stays false.
     */
    private boolean refresh;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public static class RecordsDTO {
        private int vodId;
        private String vodName;
        private String vodRemarks;
        private String vodPic;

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
    }
}
