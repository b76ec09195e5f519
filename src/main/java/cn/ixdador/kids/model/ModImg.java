/*
 * Describes one picture in a selection or upload list. imgType tells readers whether imgPath holds
 * a URL or a file path, and isSelected marks the picture's checked state on a picking screen.
 */
package cn.ixdador.kids.model;

import java.io.Serializable;

/**
 * 图片。imgType 24581 为网络图片（imgPath 为Url），24582 为本地图片（imgPath 为文件路径）。
 */
public class ModImg implements Serializable {
    private String imgPath = "";
    private String imgName = "";    //七牛文件名
    private int imgType;
    private long imgId;             //MediaStore 图片id，0 表示按路径显示
    /**
     * Defaults to false; its setter is named setIsSelected, not the bean-style setSelected.
     */
    private boolean isSelected;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public long getImgId() {
        return imgId;
    }

    public void setImgId(long imgId) {
        this.imgId = imgId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
