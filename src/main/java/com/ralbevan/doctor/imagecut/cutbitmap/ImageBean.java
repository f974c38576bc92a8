/*
 * Plain holder describing one album folder for a picker: the folder name, how many images it holds
 * and the path of the image shown as its cover. All three fields go through unchecked setters and
 * getters.
 */
package com.ralbevan.doctor.imagecut.cutbitmap;

/**
 * 相册：文件夹名、图片数和第一张图片
 */
public class ImageBean {
    private String topImagePath;
    private String folderName;
    /**
     * Reads as 0 until set.
     */
    private int imageCounts;

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }
}
