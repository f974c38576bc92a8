/*
 * Sets the title bar with a back button, then loads the extra's HTML string straight into a
 * WebView.
 */
package com.ralbevan.doctor.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralbevan.doctor.R;

/**
 * Shows the HTML text of extra "htmlView" under the title of extra "title".
 */
public class WebHtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_html_activity);
        initToolBar(getIntent().getStringExtra("title"), true);
        WebView webView = (WebView) findViewById(R.id.wv_html);
        // With a null base URL, relative links and images in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlView"), "text/html", "utf-8", null);
    }
}
