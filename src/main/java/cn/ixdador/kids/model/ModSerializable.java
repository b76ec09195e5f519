/*
 * Serializable holder for a list of ModImg items, a flag for showing the delete image and the
 * index of the last click.
 */
package cn.ixdador.kids.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModSerializable implements Serializable {
    private List<ModImg> modImgs;
    private boolean isShowDelImg;
    private int clickedIndex;

    public ModSerializable() {
        // The list is created once and getModImgs hands out this same instance, so callers fill
        // and clear it directly.
        this.modImgs = new ArrayList<>();
    }

    public List<ModImg> getModImgs() {
        return modImgs;
    }

    public boolean isShowDelImg() {
        return isShowDelImg;
    }

    public void setIsShowDelImg(boolean isShowDelImg) {
        this.isShowDelImg = isShowDelImg;
    }

    public int getClickedIndex() {
        return clickedIndex;
    }

    public void setClickedIndex(int clickedIndex) {
        this.clickedIndex = clickedIndex;
    }
}
