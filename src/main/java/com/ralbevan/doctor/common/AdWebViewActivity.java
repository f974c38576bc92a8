/*
 * Opens the page named by the "url" intent extra in a WebView, under the "title" extra, and
 * filters every link the page follows. Links carrying an encoded img_url JSON are parsed and
 * consumed. tel: and mailto: links go to system activities, file: links load only from a file
 * page, and http(s) links load in the same view. Anything else is logged and left to WebView. The
 * back key walks the page history before leaving, and the title bar back view finishes the
 * activity.
 */
package com.ralbevan.doctor.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.ILog;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 广告页面
 */
public class AdWebViewActivity extends BaseActivity{
    @BindView(R.id.wv_view1)
    WebView mWbview;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_view_activity);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        // 声明WebSettings子类
        WebSettings webSettings = mWbview.getSettings();

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls does not exist below API 11, so the call is skipped on those
        // devices.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        // 启用支持javascript
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 新页面加载，处理本地JS
        mWbview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //解析h5返回数据，格式如{"img_url":"..."}
                if (url.contains("%7B%22img_url%22:%22")) {
                    //先对所有url解码
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                        //截取字符串
                        int indexGet = url.lastIndexOf("{");
                        String regexStr = url.substring(indexGet);
                        JSONObject jsObj = new JSONObject(regexStr);
                        String img_url = jsObj.getString("img_url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // A file: link is followed only when the page already showing is itself a file:
                // page; otherwise it is consumed and nothing loads.
                if (url.startsWith("file://")) {
                    String currentUrl = view.getUrl();
                    if (currentUrl != null && currentUrl.startsWith("file://")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    ILog.e("xxxx", url);
                    mWbview.scrollTo(0, 0);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        mTv_title.setText(title);
        mWbview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and only with no history left does it fall
        // through to BaseActivity's key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWbview.canGoBack()) {
            mWbview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.title_back)
    public void doClick(View v){
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
}
