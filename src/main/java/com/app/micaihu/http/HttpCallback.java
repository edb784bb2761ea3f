/*
 * HttpUtils.request calls onSuccess with the parsed result and onError with Volley's error, parse
 * failures included.
 */
package com.app.micaihu.http;

import com.android.volley.VolleyError;

/**
 * 网络请求回调，在主线程执行
 */
public interface HttpCallback<T> {
    void onSuccess(T response);

    void onError(VolleyError error);
}
