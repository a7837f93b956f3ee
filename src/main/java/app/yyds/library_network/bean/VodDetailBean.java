/*
 * Gson model of a video's details: the top-level fields describe the video, and sources nest a
 * second list of episodes, each with a name and a URL.
 */
package app.yyds.library_network.bean;

import java.util.List;

/**
 * 视频详情：播放源，每个源有若干集。
 */
public class VodDetailBean {

    private int vodId;
    private String vodName;
    private String vodPic;
    private String vodRemarks;
    /**
     * Either list level can be null when absent; for example, a source without an episodes key
     * gives getEpisodes() == null for that source alone.
     */
    private List<SourcesDTO> sources;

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

    public List<SourcesDTO> getSources() {
        return sources;
    }

    public static class SourcesDTO {
        private String name;
        private List<EpisodesDTO> episodes;

        public String getName() {
            return name;
        }

        public List<EpisodesDTO> getEpisodes() {
            return episodes;
        }
    }

    public static class EpisodesDTO {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
