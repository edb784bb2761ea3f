/*
 * Retrofit service for the arms and video list endpoints, whose query maps become URL parameters
 * and whose replies are RxJava Observables of BaseBean. getInstance rebuilds the client when
 * HttpUtils.host changes and otherwise returns the cached one.
 */
package com.app.micaihu.utils;

import com.app.http.bean.BaseBean;
import com.app.micaihu.bean.news.VideoList;
import com.app.micaihu.view.bean.Arms;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit 接口，地址与 HttpUtils 相同
 */
public interface ApiClient {

    @GET("arms/list")
    Observable<BaseBean<Arms>> getArms(@QueryMap Map<String, Object> params);

    @GET("video/list")
    Observable<BaseBean<VideoList>> fetchVideoList(@QueryMap Map<String, Object> params);

    /**
     * One client for the current host
     */
    static ApiClient getInstance() {
        // Locking on Holder stops two callers from building clients at once and keeps baseUrl and
        // client in step.
        synchronized (Holder.class) {
            String baseUrl = HttpUtils.host() + "/";
            // The first call always builds, because Holder.baseUrl starts null; after that, a
            // changed api.host property takes effect on the next call.
            if (!baseUrl.equals(Holder.baseUrl)) {
                Holder.client = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(ApiClient.class);
                Holder.baseUrl = baseUrl;
            }
            return Holder.client;
        }
    }

    /**
     * Interface fields are implicitly final, so the mutable static cache lives in this nested
     * class.
     */
    final class Holder {
        private static String baseUrl;
        private static ApiClient client;
    }
}
