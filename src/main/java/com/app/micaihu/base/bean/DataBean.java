/*
 * JSON response envelope. code starts at -1, so noError stays false until a parsed code of 0
 * replaces it.
 */
package com.app.micaihu.base.bean;

/**
 * 接口返回的数据外壳
 */
public class DataBean<T> {
    public static final int SUCCESS = 0;

    private int code = -1;
    private String msg;
    private T data;

    public boolean noError() {
        return code == SUCCESS;
    }

    public T getData() {
        return data;
    }
}
