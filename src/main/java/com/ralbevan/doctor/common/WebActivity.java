/*
 * Shows a web page in a ProgressWebView, taking the page address and the title bar text from the
 * url and title intent extras written by the static start methods. initViews reads the extras
 * after ButterKnife has filled the view fields, configures the view in initWebView and loads the
 * page. The WebViewClient sends tel: and mailto: links to other apps, keeps http, https and file
 * links in this view, and swallows links carrying an encoded img_url object. Back presses walk the
 * web history before closing, and onPause and onResume forward to the view's own methods.
 * onDestroy hides the view and destroys it later through handler.
 */
package com.ralbevan.doctor.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.ProgressWebView;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    ProgressWebView wvProtocol;
    @BindView(R.id.rl_webactivity)
    RelativeLayout rlWebactivity;
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_web);
        // Must run before initViews, which uses the bound fields; it assigns them through
        // WebActivity_ViewBinding.
        ButterKnife.bind(this);
        initViews();
    }

    @JavascriptInterface
    private void initViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        String url = intent.getStringExtra("url");
        initWebView();
        wvProtocol.loadUrl(url);
        ILog.i("WebActivity", url);
    }

    private void initWebView() {
        WebSettings webSettings = wvProtocol.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load come from the network, even though app cache and DOM
        // storage are enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the URL-encoded start of {"img_url":". Such a URL is decoded, and the
                // text from its last { onward is parsed as JSON; for
                // ...%7B%22img_url%22:%22a.png%22%7D that gives {"img_url":"a.png"}. Parsing
                // errors are only logged, and returning true keeps the WebView from navigating
                // either way.
                if (url.contains("%7B%22img_url%22:%22")) {
                    // the URL ends with a JSON object like {"img_url":"..."}
                    try {
                        String decode = URLDecoder.decode(url, "utf-8");
                        decode = decode.substring(decode.lastIndexOf("{"));
                        JSONObject jsonObject = new JSONObject(decode);
                        jsonObject.getString("img_url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // tel: and mailto: go to other apps through intents; returning true stops the
                // WebView from trying to load them itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(mailIntent);
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("file://") || url.startsWith("https://")) {
                    // Web and file links load in this same view, so they enter its back history.
                    view.loadUrl(url);
                    return true;
                }
                // Any other scheme scrolls back to the top and falls through to the default
                // handling.
                wvProtocol.scrollTo(0, 0);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        };
        wvProtocol.setWebViewClient(client);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar button behaves like the hardware back key in onKeyDown: web
                // history first, then close.
                if (wvProtocol.canGoBack()) {
                    wvProtocol.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && wvProtocol.canGoBack()) {
            wvProtocol.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, but also puts a needShare extra.
     */
    public static void start(Context context, String url, String title, boolean needShare) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("needShare", needShare);
        context.startActivity(intent);
    }

    // the web view's onPause/onResume are invoked by reflection
    private boolean isOnPause = false;

    /**
     * isOnPause records that the view's onPause was invoked, so onResume only resumes a view that
     * was actually paused. If the reflective call throws, the flag stays false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (wvProtocol != null) {
                wvProtocol.getClass().getMethod("onPause").invoke(wvProtocol, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isOnPause) {
                if (wvProtocol != null) {
                    wvProtocol.getClass().getMethod("onResume").invoke(wvProtocol, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Message -1 destroys the web view and drops both references, so
     * later lifecycle code sees null and skips its work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    if (wvProtocol != null) {
                        wvProtocol.destroy();
                        wvProtocol = null;
                    }
                    handler = null;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (wvProtocol != null) {
            WebSettings settings = wvProtocol.getSettings();
            settings.setBuiltInZoomControls(true);
            wvProtocol.setVisibility(View.GONE);
            // The destroy waits for the zoom controls timeout. The Timer fires on its own thread
            // and only sends a message, so destroy itself runs on the main thread through handler.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(-1);
                }
            }, timeout);
        }
        isOnPause = false;
    }
}
