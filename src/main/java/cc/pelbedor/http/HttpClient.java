/*
 * Sends one GET or POST request through xUtils and reports a status code, message, parsed object
 * and raw response string to a ResultCallback. get and post each build a fresh instance, fill in
 * its url, body, response class and listener, and call execute. execute checks connectivity,
 * builds RequestParams and hands the request to x.http() with a RequestCallback bound to that same
 * instance. The callback writes resultCode, resultMsg and rawResult back into this instance's
 * package-private fields, and at the end parses rawResult into responseClass with the shared Gson.
 * When there is no network, or the network is not Wi-Fi and wifiOnly is set, execute marks the
 * request cache-only, so only a cached response can succeed.
 */
package cc.pelbedor.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 网络请求封装
 * 
 * @param <T>  网络请求返回值
 */
public final class HttpClient<T> {
    /**
     * Reads and writes only the fields marked @Expose; shared by every request and its callback.
     */
    static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * When true, a non-Wi-Fi connection is handled like no connection, and the request is limited
     * to the cache.
     */
    private boolean wifiOnly;
    /**
     * Set by execute when the network is unusable for this request. RequestCallback reads it to
     * decide whether cached data ends the request and to ignore a network success.
     */
    boolean onlyCache = false;
    private Object body;
    /**
     * 返回值码，2: 请求成功，1: 从缓存中读到数据，0: 没有数据，负数: 失败
     */
    int resultCode = 0;
    /**
     * 返回消息
     */
    String resultMsg = "";
    /**
     * 解析后的返回值
     */
    T result = null;
    /**
     * 请求返回的json串
     */
    String rawResult = "";

    /**
     * Called once, from RequestCallback when the request finishes, with the final code, message,
     * parsed object and raw string; may be null.
     */
    ResultCallback<T> listener;

    private boolean isPost = false;

    private String url;

    /**
     * Target type for parsing rawResult; parsing runs only when resultCode is positive.
     */
    Class<T> responseClass;

    /**
     * 请求成功
     */
    public final static int RET_SUCCESS = 2;

    /**
     * 从缓存中中读到数据
     */

    public final static int RET_CACHED = 1;

    /**
     * 没有数据
     */
    public final static int RET_NO_DATA = 0;

    /**
     * 没有连接
     */

    public final static int RET_NO_NETWORK = -10;

    /**
     * 网络不是WIFI
     */

    public final static int RET_NO_WIFI = -11;

    /**
     * 数据格式错误
     */

    public final static int RET_PARSE_ERROR = -20;

    /**
     * 服务器错误
     */

    public final static int RET_SERVER_ERROR = -40;

    /**
     * Set when the library reports the request as cancelled, with the cancellation exception's
     * message.
     */
    public final static int RET_CANCELLED = -31;

    private HttpClient() {
    }

    /**
     * @param url 链接
     * @param responseClass 返回值类型
     * @param listener  返回值回调
     * @param wifiOnly 是否只使用 Wifi
     * @param <T>  网络请求返回值
     */
    public static <T> void get(String url,
            Class<T> responseClass,
            ResultCallback<T> listener,
            boolean wifiOnly) {
        HttpClient<T> client = new HttpClient<T>();
        client.url = url;
        client.wifiOnly = wifiOnly;
        client.isPost = false;
        client.listener = listener;
        client.responseClass = responseClass;

        client.execute();
    }


    /**
     * @param url 链接
     * @param body 请求对象，以 json 编码发送
     * @param responseClass 返回值类型
     * @param listener  返回值回调
     * @param wifiOnly 是否只使用 Wifi
     * @param <T> 网络请求返回值
     */
    public static <T> void post(String url,
            Object body,
            Class<T> responseClass,
            ResultCallback<T> listener,
            boolean wifiOnly) {
        HttpClient<T> client = new HttpClient<T>();
        client.url = url;
        client.wifiOnly = wifiOnly;
        client.isPost = true;
        client.body = body;
        client.listener = listener;
        client.responseClass = responseClass;

        client.execute();
    }

    /**
     * Sets resultCode and onlyCache from the network state, then always sends the request.
     * Callbacks later overwrite resultCode and resultMsg, unless the cache alone is asked and has
     * nothing.
     */
    private void execute() {
        ConnectivityManager connMgr = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // -1: 没有连接, 0: 非WIFI, 1: WIFI
        int type = -1;
        // A network that is present but not available counts as no connection.
        if (activeInfo != null && activeInfo.isAvailable()) {
            type = activeInfo.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        }
        // Example: with no network and wifiOnly false the code ends at -10. With wifiOnly true,
        // case -1 falls into case 0 and the code becomes -11. On Wi-Fi nothing is set and
        // resultCode stays 0 until a callback runs.
        switch (type) {
            case -1:
                resultCode = RET_NO_NETWORK;
                resultMsg = "NETWORK NOT CONNECTED.";
                onlyCache = true;
                LogUtil.d("no network" + getRetString(resultCode));
                // 继续检查是否只使用 Wifi
            case 0:
                if (wifiOnly) {
                    resultCode = RET_NO_WIFI;
                    resultMsg = "NETWORK IS NOT WIFI.";
                    onlyCache = true;
                    LogUtil.d("no wifi" + getRetString(resultCode));
                }
                break;
            default:
                break;
        }


        String url = this.url;
        if (!isPost &&
                body != null) {
            url += (url.contains("?") ? "&" : "?") + "data=" + Uri.encode(gson.toJson(body));
        }

        RequestParams requestParams = new RequestParams(url);
        // Up to three retries and a 3000 ms connect timeout.
        requestParams.setMaxRetryCount(3);
        requestParams.setConnectTimeout(3000);
        requestParams.setCancelFast(true);
        if (isPost &&
                body != null) {
            String json = gson.toJson(body);
            // The JSON is sent as the raw request body, not as form fields.
            requestParams.setBodyContent(json);
        }
        x.http().request(isPost ? HttpMethod.POST : HttpMethod.GET, requestParams, new RequestCallback(this));

    }


    /**
     * Turns a result code into its constant name for logs; an unknown code comes back as its
     * decimal text, e.g. -5 gives "-5".
     */
    public static String getRetString(int code) {
        String ret = "";
        switch (code) {

            case RET_CACHED:
                ret = "RET_CACHED";
                break;

            case RET_SUCCESS:
                ret = "RET_SUCCESS";
                break;

            case RET_NO_NETWORK:
                ret = "RET_NO_NETWORK";
                break;

            case RET_SERVER_ERROR:
                ret = "RET_SERVER_ERROR";
                break;

            case RET_PARSE_ERROR:
                ret = "RET_PARSE_ERROR";
                break;

            case RET_CANCELLED:
                ret = "RET_CANCELLED";
                break;
            case RET_NO_WIFI:
                ret = "RET_NO_WIFI";
                break;
            case RET_NO_DATA:
                ret = "RET_NO_DATA";
                break;
            default:
                ret = String.valueOf(code);
                break;
        }
        return ret;

    }


}
