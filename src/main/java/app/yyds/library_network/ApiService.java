package app.yyds.library_network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 内容服务接口
 */
public interface ApiService {

    // 应用配置（广告、消息、链接、更新）
    @GET("api/app/config")
    Call<BaseResponse> getAppConfig();

    // 首页分类
    @GET("api/home/category/list")
    Call<BaseResponse> getHomeCategoryList();

    // 分类下的各个版块
    @GET("api/home/category/detail")
    Call<BaseResponse> getHomeCategoryDetail(@Query("typeId") int typeId);

    // 版块的更多列表
    @GET("api/home/detail/list")
    Call<BaseResponse> getHomeDetailList(@Query("page") int page, @Query("size") int size, @Query("typeExtendId") String typeExtendId);

    // 按名称搜索
    @GET("api/vod/search")
    Call<BaseResponse> getSearchRecord(@Query("page") int page, @Query("size") int size, @Query("name") String name);

    // 排行：DAYS、WEEK、MONTH、ALL_TIMES
    @GET("api/vod/rank")
    Call<BaseResponse> getVodRank(@Query("period") String period, @Query("page") String page);

    // 视频详情与播放地址
    @GET("api/vod/detail")
    Call<BaseResponse> getVodDetail(@Query("vodId") String vodId);
}
