/*
 * Fills the article-detail holder's image, title, author, time, browse-count and body fields from
 * its layout, and clears them again in unbind. The body id is looked up as a WebView, so the
 * element under that id must be a WebView or the type check throws.
 */
package com.ralbevan.doctor.home.adpater;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbevan.doctor.R;

public class NewsDetailAdapter$DetailHolder_ViewBinding implements Unbinder {
  private NewsDetailAdapter.DetailHolder target;

  /**
   * Runs when the holder calls ButterKnife.bind. The holder's constructor then configures the
   * WebView, which relies on this field already being set.
   */
  @UiThread
  public NewsDetailAdapter$DetailHolder_ViewBinding(NewsDetailAdapter.DetailHolder target,
      View source) {
    this.target = target;

    target.ivNewsPicture = Utils.findRequiredViewAsType(source, R.id.iv_news_picture, "field 'ivNewsPicture'", ImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsAuthor = Utils.findRequiredViewAsType(source, R.id.tv_news_author, "field 'tvNewsAuthor'", TextView.class);
    target.tvNewsTime = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tvNewsTime'", TextView.class);
    target.tvNewsBrowserCnt = Utils.findRequiredViewAsType(source, R.id.tv_news_browser_cnt, "field 'tvNewsBrowserCnt'", TextView.class);
    target.webViewContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'webViewContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets a second call throw, while the first call still clears
    // every field of the bound holder.
    NewsDetailAdapter.DetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewsPicture = null;
    target.tvNewsTitle = null;
    target.tvNewsAuthor = null;
    target.tvNewsTime = null;
    target.tvNewsBrowserCnt = null;
    target.webViewContent = null;
  }
}
