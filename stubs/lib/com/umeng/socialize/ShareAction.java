// Stand-in for the UMeng share SDK (com.umeng.socialize): opens the share board and shares
// text, an image or a web link to the chosen platform through the system's send screen.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the share board; picking a platform tells the board listener. */
    public void open() {
        // The SDK shows its own panel of platform icons, but this stub lists the platform names in
        // a plain dialog.
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which]);
                        }
                    }
                })
                .show();
    }

    /**
     * Hands the content to the platform's send screen; the outcome reaches the callback when the
     * activity forwards the result to {@link UMShareAPI#onActivityResult}.
     */
    public void share() {
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new IllegalStateException("no platform set"));
            }
            return;
        }
        // The SDK shares through each platform's own client, but this stub builds one ACTION_SEND
        // intent for every platform. A web link goes as plain text, and its thumbnail and any
        // image given with it are not sent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        Uri imageUri = image == null ? null : image.toUri();
        if (web != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            if (body.length() == 0 && web.getDescription() != null) {
                body.append(web.getDescription()).append(' ');
            }
            body.append(web.getUrl());
            intent.setType("text/plain");
        } else if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        UMShareAPI.get(activity).start(activity, platform, intent, callback);
    }
}
