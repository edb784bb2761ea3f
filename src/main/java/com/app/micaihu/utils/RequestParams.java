/*
 * String-keyed map of request values; HttpUtils converts each value to a string when it builds a
 * POST form.
 */
package com.app.micaihu.utils;

import java.util.HashMap;

/**
 * 请求参数
 */
public class RequestParams extends HashMap<String, Object> {

    public static RequestParams create() {
        return new RequestParams();
    }
}
