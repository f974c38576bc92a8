/*
 * Share-board click handler that builds a Umeng ShareAction for the chosen platform from the icon,
 * link and title given at construction, and reports results to the supplied listener. Sina gets
 * the image, with the title and link joined as plain text. Every other platform gets a web card of
 * the link.
 */
package com.ralbevan.doctor.common;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbevan.doctor.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class MyShareBoardlistener implements ShareBoardlistener {

    private Activity mContext;
    private String shareIcon = "";//图片
    private String shareUrl = "";//分享连接
    private String shareTitle = "";//标题
    private UMShareListener shareListener;

    public MyShareBoardlistener(Activity context,String shareIcon,String shareUrl,String shareTitle,UMShareListener shareListener){
        mContext = context;
        this.shareIcon=shareIcon;
        this.shareUrl=shareUrl;
        this.shareTitle=shareTitle;
        this.shareListener=shareListener;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Title and link are joined with no separator, e.g. "Tip" and "x.html" give "Tipx.html".
        if(share_media==SHARE_MEDIA.SINA){
            new ShareAction(mContext).setPlatform(share_media)
                    .withMedia( new UMImage(mContext,shareIcon))
                    .withText(shareTitle+shareUrl)
                    .setCallback(shareListener).share();
        }else {
            // QQ and Qzone use the launcher icon as the thumbnail when no icon was given, and the
            // title fills both text arguments of the card.
            if ((share_media== SHARE_MEDIA.QQ)||(share_media==SHARE_MEDIA.QZONE)){
                if (!TextUtils.isEmpty(shareIcon)){
                    new ShareAction(mContext).setPlatform(share_media)
                            .withMedia(new UMWeb(shareUrl, shareTitle, shareTitle, new UMImage(mContext, shareIcon)))
                            .setCallback(shareListener)
                            .share();
                }else {
                    new ShareAction(mContext).setPlatform(share_media)
                            .withMedia(new UMWeb(shareUrl, shareTitle, shareTitle, new UMImage(mContext, R.mipmap.ic_launcher)))
                            .setCallback(shareListener)
                            .share();
                }
            }else {
                // Other platforms use shareIcon even when it is empty.
                new ShareAction(mContext).setPlatform(share_media)
                        .withMedia(new UMWeb(shareUrl, shareTitle, shareTitle, new UMImage(mContext, shareIcon)))
                        .setCallback(shareListener)
                        .share();
            }
        }
    }
}
