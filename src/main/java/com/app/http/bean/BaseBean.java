/*
 * Response wrapper that inherits code, message and payload from DataBean without adding members.
 */
package com.app.http.bean;

import com.app.micaihu.base.bean.DataBean;

public class BaseBean<T> extends DataBean<T> {
}
