/*
 * Checks that tapping an ad opens WebActivity with the ad's text as its title and the ad's link
 * loaded, and that a tel: link goes to the dialer. The ad's target is a local HTML file, so the
 * page loads without any server. The Intent the ad starts on the plain host activity is passed
 * unchanged to a fresh WebActivity. This ties AdAdapter's click handling to WebActivity's extras.
 * Tapping the back view must then finish the page.
 */
package com.ralbevan.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.home.adpater.AdAdapter;
import com.ralbevan.doctor.home.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void adClickOpensItsPageUnderItsTitle() throws Exception {
        // A real file gives the ad a file: URL that the WebView shadow records exactly, so the
        // later equality check on the loaded URL can pass.
        File page = File.createTempFile("adpage", ".html");
        FileWriter writer = new FileWriter(page);
        writer.write("<html><body><a href=\"tel:4001234567\">call</a></body></html>");
        writer.close();
        String url = Uri.fromFile(page).toString();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only href and describe matter here: href becomes the loaded URL and describe becomes the
        // page title.
        AdModel ad = new AdModel(null, 1);
        ad.setHref(url);
        ad.setDescribe("义诊活动");
        List<AdModel> ads = new ArrayList<>();
        ads.add(ad);
        // instantiateItem builds the ad's page view the way the pager would, so the click listener
        // the adapter sets is on the returned view.
        View adView = (View) new AdAdapter(host, ads).instantiateItem(new FrameLayout(host), 0);
        adView.performClick();
        // The click starts an activity from the host rather than opening anything itself, so the
        // started Intent is read from the host's shadow.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        // Reusing the ad's Intent unchanged checks that the extras AdAdapter writes are the ones
        // WebActivity reads.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("义诊活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) web.findViewById(R.id.webview);
        ShadowWebView shadowWeb = shadowOf(webView);
        // The shadow keeps only the last URL passed to loadUrl, so this shows that the ad's href
        // reached the WebView unchanged.
        assertEquals(url, shadowWeb.getLastLoadedUrl());

        // A phone link goes to the dialer.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4001234567"));
        // Returning true from shouldOverrideUrlLoading means the WebView will not load the link;
        // the activity is expected to start a VIEW Intent carrying the same tel: URI instead.
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The back view finishes the activity directly, without going through any dialog.
        web.findViewById(R.id.title_back).performClick();
        assertTrue(web.isFinishing());
    }
}
