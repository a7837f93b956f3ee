package app.yyds.library_network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务。Host.HOST_URL 变了就按新地址重建。
 */
public class HttpHelper {

    // 应用 context，由 MyApplication 设置
    private static Context mContext;
    private static ApiService mApiService;
    private static String mBaseUrl;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static synchronized ApiService getApiService() {
        if (mApiService == null || !Host.HOST_URL.equals(mBaseUrl)) {
            mBaseUrl = Host.HOST_URL;
            // 每个请求都带上版本号、应用 id 和设备 UUID
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("appVersion", Host.APP_VERSION)
                            .header("appId", Host.getAppId())
                            .header("uuid", Host.UUID)
                            .build()))
                    .build();
            mApiService = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    // 回调回到主线程（Retrofit 只在 Dalvik 上自己这样做，JVM 上会留在 OkHttp 线程）
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return mApiService;
    }
}
