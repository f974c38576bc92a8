/*
 * Holds shared constants: service base URLs, a payment notify URL, relative storage folders for
 * images and APKs, three broadcast action strings and a timeout value of 6000.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

public class Constant {

    /**
     * Ends with sec= so a section value can be appended directly.
     */
    public final static String YuMing = "http://api.appservice.example/API/V100/?sec=";
    public final static String DownLoadUrlYuming = "http://api.appservice.example/";
    public final static String NoticeUrl = "http://api.appservice.example/alipay/Key/notify_url";
    /**
     * The folder names end with a slash so file names can be appended directly.
     */
    public static final String ImageDirName = "laiyi/img/";
    public static final String ApkDirName = "laiyi/apk/";
    /**
     * 删除菜谱
     */
    public final static String deleteDish = "com.ysw.laiyi.deletedish";
    /**
     * 更新订单列表
     */
    public final static String UpdateOrder = "com.ysw.laiyi.updateorder";
    /**
     * 更新订单列表的count
     */
    public final static String updateOrderCount = "com.ysw.laiyi.updateordercount";

    /**
     * 设置timeout
     */
    public final static int TIMEOUT = 6000;
}
