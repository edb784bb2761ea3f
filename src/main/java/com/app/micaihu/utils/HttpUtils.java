/*
 * Sends Volley requests. A non-null params map turns the request into a POST form, and the URL's
 * API_HOST prefix is swapped for host(). The body is decoded as UTF-8 JSON into the given Type,
 * and the result or error goes to the HttpCallback. Each request carries the caller's tag, and the
 * queue is created lazily from the application context.
 */
package com.app.micaihu.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.http.HttpCallback;
import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求：有参数时 POST 表单，否则 GET；结果用 Gson 解析后在主线程回调
 */
public class HttpUtils {
    /** 代码中写的接口地址 */
    public static final String API_HOST = "https://api.app.example";
    private static RequestQueue queue;

    /**
     * 实际访问的接口地址，由系统属性 api.host 指定
     */
    public static String host() {
        return System.getProperty("api.host", API_HOST);
    }

    public static void addCommonParams(RequestParams params) {
        params.put("platform", "android");
        // The current time in milliseconds, as a decimal string.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    public static <T> void request(String url, Type type, String tag, RequestParams params, HttpCallback<T> callback) {
        Request<T> request = new Request<T>(params == null ? Request.Method.GET : Request.Method.POST,
                url.replace(API_HOST, host()), callback::onError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> form = new HashMap<>();
                // String.valueOf turns every value into text, so a null value is sent as "null"
                // and the number 5 as "5".
                params.forEach((key, value) -> form.put(key, String.valueOf(value)));
                return form;
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    T result = GsonUtils.fromJson(new String(response.data, StandardCharsets.UTF_8), type);
                    return Response.success(result, null);
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                callback.onSuccess(response);
            }
        };
        request.setTag(tag);
        getQueue().add(request);
    }

    /**
     * Synchronized so that concurrent first requests share one queue.
     */
    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppApplication.getContext());
        }
        return queue;
    }
}
