/*
 * A WebView that keeps a thin loading bar at the top of the visible area and lets the user save or
 * share an image they long-press. The constructor adds the bar as a child view and installs the
 * inner chrome client, which updates the bar while a page loads and hides it when loading
 * completes. A long press on an image stores its URL in imgUrl and builds a bottom popup whose
 * buttons call back into onClick. onClick then downloads that URL and either shares the file or
 * inserts it into the media store. canGoBack first closes an open popup before it consults the
 * page history.
 */
package com.ralbevan.doctor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.utils.DownPicUtil;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.ToastUtil;

import java.io.File;

public class ProgressWebView extends WebView implements View.OnLongClickListener ,View.OnClickListener{
    /**
     * URL of the last long-pressed image, read by savePic when a popup button is tapped.
     */
    private String imgUrl;
    private BottomPopupWindow popupWindow;
    /**
     * Must be an Activity, because showDialog casts it to one to inflate and host the popup.
     */
    private Context mContext;
    private ProgressBar progressbar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;

        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);

        // WebView positions its children with AbsoluteLayout params, so the bar is as wide as the
        // view, 3 pixels high and placed at (0,0); onScrollChanged later moves it.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        progressbar.setProgressDrawable(context.getResources().getDrawable(
                R.drawable.progressbar_drawable_horizontal));

        addView(progressbar);
        // Without this client the bar would never advance or hide, because only onProgressChanged
        // touches it.
        setWebChromeClient(new WebChromeClient());

        setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both action buttons call dismissDialog as soon as savePic returns, and cancel only
        // dismisses.
        switch (v.getId()){
            case R.id.to_friend:
                savePic(true);
                dismissDialog();
                break;
            case R.id.save_pic:
                savePic(false);
                dismissDialog();
                break;
            case R.id.tv_cancel:
                dismissDialog();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // The hit test describes what was under the last touch; only an image result carries its
        // URL in getExtra and opens the popup.
        final WebView.HitTestResult htr=getHitTestResult();
        if (htr.getType()==WebView.HitTestResult.IMAGE_TYPE){
            //判断被点击的类型为图片
            imgUrl = htr.getExtra();
            showDialog();
        }

        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs.
        return false;
    }

    private void showDialog() {
        // Throws ClassCastException if the view was built with a context that is not an Activity.
        View contentView =((Activity)mContext).getLayoutInflater().inflate(R.layout.h_chooise_save_window, null);
        TextView toFriend= (TextView) contentView.findViewById(R.id.to_friend);
        TextView saveBar= (TextView) contentView.findViewById(R.id.save_pic);
        TextView cancel= (TextView) contentView.findViewById(R.id.tv_cancel);

        toFriend.setOnClickListener(this);
        saveBar.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Each image long-press replaces the stored popup, and isPopWindowShowing and
        // dismissDialog only check this latest one.
        popupWindow=new BottomPopupWindow((View) getParent(),contentView,(Activity)mContext);

    }

    /**
     * 保存图片
     * @param isShare 是否分享
     */
    private void savePic(final boolean isShare) {
        // The listener receives the downloaded local file, and isShare decides whether to share it
        // or add it to the gallery.
        DownPicUtil.downPic(mContext, imgUrl, new DownPicUtil.DownFinishListener() {

            @Override
            public void getDownPath(final File file) {
                if(isShare){
                    sendToFriends(file.getAbsolutePath());
                }else {
                    try {
                        // Any exception from the insert or the broadcast is caught below and shown
                        // as a failure toast.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), "photo", null);
                        // 最后通知图库更新
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                        ToastUtil.showToast("图片保存成功");

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        ILog.e("图片保存失败");
                        ToastUtil.showToast("图片保存失败");
                    }
                }

            }
        });
    }

    private void sendToFriends(String localPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse("file://" + localPath);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // NEW_TASK lets the chooser start even when mContext is not an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The plain LayoutParams name here is the AbsoluteLayout one that WebView inherits.
        // Setting x and y to the scroll offsets keeps the bar at the top-left of the viewport. For
        // example, scrolling to t=500 places it at content y=500, which is the top edge on screen.
        AbsoluteLayout.LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any other value shows it again if needed and sets it, so
            // 30 draws it 30% full against the default maximum of 100.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean canGoBack() {
        // An open popup is dismissed and true is returned without checking history, so a back
        // check closes the popup before it navigates.
        if (isPopWindowShowing()){
            popupWindow.dismiss();
            return true;
        } else {
            return super.canGoBack();
        }
    }

    public boolean isPopWindowShowing(){
        // popupWindow stays null until the first image long-press.
        return null !=popupWindow && popupWindow.isShowing();
    }
    public void dismissDialog(){
        if (isPopWindowShowing()){
            popupWindow.dismiss();
        }
    }

}
