/*
 * Checks how ApiCallBack reports results from the local test server. An HTTP 200 envelope reaches
 * onSuccess on the main thread whatever code its body holds. An HTTP error or a connection failure
 * reaches onFail with the HTTP status or -1. Each entry in got records the code, the update flag
 * and the callback's thread.
 */
package app.yyds.library_network;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.telribex.jiaozitool.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiCallBackTest {

    private final List<String> got = new ArrayList<>();

    @Test
    public void successOnA200BodyFailOnAnHttpErrorOrAFailedCall() throws Exception {
        TestServer.start();
        // Saved so the finally block can restore it; HOST_URL is static and shared with later
        // tests.
        String host = Host.HOST_URL;
        // the server compares the appVersion header with its latest version (3.5.5)
        Host.APP_VERSION = "3.5.5";
        call();
        // Same version as the server's latest, so isUpdate is false, and the callback ran on the
        // main looper.
        assertEquals("200 false main", got.get(0));
        // an unknown vod is HTTP 200 too: its code 404 in the body is left to NetUtils
        HttpHelper.getApiService().getVodDetail("999999").enqueue(callBack());
        TestServer.waitFor(() -> got.size() == 2);
        assertEquals("404 null main", got.get(1));
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so connecting fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // An unknown path on the live server answers HTTP 404.
            Host.HOST_URL = host + "none/";
            call();
            Host.HOST_URL = "http://127.0.0.1:" + closedPort + "/";
            call();
        } finally {
            Host.HOST_URL = host;
        }
        assertEquals("fail 404", got.get(2));
        assertEquals("fail -1", got.get(3));
    }

    /**
     * Fires getAppConfig and blocks until one more entry arrives, which keeps entries in call
     * order.
     */
    private void call() {
        int size = got.size();
        HttpHelper.getApiService().getAppConfig().enqueue(callBack());
        TestServer.waitFor(() -> got.size() > size);
    }

    private ApiCallBack<BaseResponse> callBack() {
        return new ApiCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // Reads data.update.isUpdate; a null data, as in the 404-coded body, is recorded
                // as "null".
                String update = data.getData() == null ? "null"
                        : data.getData().getAsJsonObject().getAsJsonObject("update").get("isUpdate").getAsString();
                got.add(data.getCode() + " " + update + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
            }

            @Override
            public void onFail(int code, String msg) {
                got.add("fail " + code);
            }
        };
    }
}
