// Stand-in for the UMeng share SDK (com.umeng.socialize): the share platforms and their names on
// the share board.
package com.umeng.socialize.bean;

/**
 * Only six of the SDK's platforms exist here.
 */
public enum SHARE_MEDIA {
    SINA("新浪微博"),
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    WEIXIN_FAVORITE("微信收藏");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
