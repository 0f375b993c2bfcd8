/*
 * Wraps the AndroidNetworking library to send HTTP requests and hand the parsed JSON to an
 * OnResultListener with a status code. A successful parse gives 200 with the data, and any failure
 * gives NETWORK_ERROR with null data. The map-based getHttpJson builds its request through
 * makeDefaultRequest and picks object or array parsing from clazz, while the JSONObject overload
 * posts a JSON body. A timeout of -1 keeps the library's default client, and any other value
 * installs a new OkHttp client through setTimeout.
 */
package com.wf.wfflashlight;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.common.RequestBuilder;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
    public static final boolean isDebug = false;

    /*网络相关报错定义*/
    public static final int NETWORK_ERROR = -101;

    /**
     * 定义网络返回回调
     */
    public interface OnResultListener<T> {
        /**
         * code is 200 when data is parsed JSON, or NETWORK_ERROR when data is null.
         */
        void onResult(T data, int code);
    }

    public static void getHttpJson(final String url, Map<String, Object> data, final Class<?> clazz, final OnResultListener resultListener) {
        // Passing -1 keeps the library's default timeout.
        getHttpJson(url, data, clazz, resultListener, -1);
    }
    /**
     * 自定义请求接口。
     *
     * @param params 请求参数
     * @param clazz  解析的目标类
     */
    public static void getHttpJson(final String url, Map<String, Object> params, final Class<?> clazz, final OnResultListener resultListener, long mills) {
        //使用封装的默认请求
        ANRequest request = makeDefaultRequest(url, params, mills);
        // isAssignableFrom is true when clazz is JSONObject or one of its supertypes, such as
        // Object. For a clazz matching neither branch, the request is built but not sent, and the
        // listener gets no callback.
        if (clazz.isAssignableFrom(JSONObject.class)) {
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    resultListener.onResult(response, 200);
                }

                @Override
                public void onError(ANError anError) {
                    // The ANError details are dropped, so callers can only tell that the request
                    // failed.
                    resultListener.onResult(null, NETWORK_ERROR);
                }
            });
        } else if (clazz.isAssignableFrom(JSONArray.class)) {
            request.getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    resultListener.onResult(response, 200);
                }

                @Override
                public void onError(ANError anError) {
                    resultListener.onResult(null, NETWORK_ERROR);
                }
            });
        }
    }


    /**
     * Sends data as a JSON body and always parses the reply as a JSONObject. A timeout of -1
     * leaves the default client in place.
     */
    public static void getHttpJson(final String url, JSONObject data, final OnResultListener resultListener, long mills) {
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(url).setPriority(Priority.HIGH).addJSONObjectBody(data);
        if (mills != -1) {
            setTimeout(postRequestBuilder, mills);
        }
        postRequestBuilder
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        resultListener.onResult(response, 200);
                    }

                    @Override
                    public void onError(ANError anError) {
                        resultListener.onResult(null, NETWORK_ERROR);
                    }
                });
    }

    /**
     * A non-null params map, even an empty one, makes a form POST, and a null map makes a plain
     * GET with no added query.
     */
    public static ANRequest makeDefaultRequest(String url, Map<String, Object> params, long mills) {
        ANRequest request;
        //post带参数
        if (params != null) {
            ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(url).setPriority(Priority.HIGH);
            Set<String> keys = params.keySet();
            // Each value is sent as String.valueOf(value), e.g. Integer 5 becomes "5". Entries
            // with null values are skipped.
            for (String key : keys) {
                //添加的value不能为空，否则会报错
                if (params.get(key) != null)
                    postRequestBuilder.addBodyParameter(key, String.valueOf(params.get(key)));
            }
            if (mills != -1) {
                setTimeout(postRequestBuilder, mills);
            }
            request = postRequestBuilder.build();
        } else { //get不带参数
            ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(url).setPriority(Priority.HIGH);
            if (mills != -1) {
                setTimeout(getRequestBuilder, mills);
            }
            request = getRequestBuilder.build();
        }

        return request;
    }

    /**
     * response code
     */
    public static boolean isNetworkError(int code) {
        return NETWORK_ERROR == code;
    }

    public static boolean isNetworkSuccess(int code) {
        return 200 == code;
    }

    /**
     * Logs the text in 1000-character chunks. For length 2500, i runs from 0 to 2, giving 0–1000,
     * 1000–2000 and 2000–2500. For length exactly 2000, the last pass logs an empty substring.
     */
    public static void LargeLog(String tag, String content) {
        for (int i = 0; i <= content.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            if (end > content.length()) {
                end = content.length();
            }
            Log.v(tag, content.substring(start, end));
        }
    }

    /**
     * Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults. Each
     * call builds a separate client for that one request.
     */
    private static void setTimeout(RequestBuilder request, long mills) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder()
                .connectTimeout(mills, TimeUnit.MILLISECONDS)
                .build();
        request.setOkHttpClient(okHttpClient);
    }
}
