/*
 * Fills the screen with a WebView and loads the URL passed under KEY_URL in the starting intent.
 */
package com.elletra.akbox.core.webview;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 网页浏览页面：打开传入的网址
 */
public class AgentWebActivity extends AppCompatActivity {

    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The URL is read only once, in onCreate.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
