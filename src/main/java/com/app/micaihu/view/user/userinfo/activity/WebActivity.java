/*
 * Shows the page named by the url extra in the layout's WebView, and on finishing may open the
 * main screen first.
 */
package com.app.micaihu.view.user.userinfo.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.app.micaihu.R;
import com.app.micaihu.base.BaseActivity;
import com.app.micaihu.view.main.MainActivity;

/**
 * 网页，isMain 为 "1" 时关闭后进入主界面
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void startBusiness() {
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        // Every finish, back included, passes here; a missing isMain extra is null and fails the
        // equals, so only "1" opens MainActivity.
        if ("1".equals(getIntent().getStringExtra("isMain"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
