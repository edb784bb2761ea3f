/*
 * Base for screens. onCreate sets the subclass layout, applies navigation-bar handling, then calls
 * beforeInit and startBusiness in that order. Because setContentView runs first, views can be
 * looked up by the time startBusiness runs.
 */
package com.app.micaihu.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 基础界面：布局、状态栏、初始化与业务启动
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Always passes true, so the navigation bar stays visible unless a subclass overrides
        // initNavigationBar.
        initNavigationBar(true);
        beforeInit();
        startBusiness();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化之前的准备
     */
    protected void beforeInit() {
    }

    /**
     * 导航栏处理，false时隐藏导航栏
     */
    protected void initNavigationBar(boolean isVisibleHideNavigationBar) {
        if (!isVisibleHideNavigationBar) {
            // With immersive sticky, a swipe shows the hidden bar for a moment without clearing
            // the flags.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 开始业务
     */
    protected void startBusiness() {
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public Activity getActivity() {
        return this;
    }
}
