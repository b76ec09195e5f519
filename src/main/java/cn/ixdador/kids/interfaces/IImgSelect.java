/*
 * Receives the processed images as an ArrayList of ModImg and returns nothing.
 */
package cn.ixdador.kids.interfaces;

import cn.ixdador.kids.model.ModImg;

import java.util.ArrayList;

/**
 * 图片选择（拍照或相册）处理完成回调
 */
public interface IImgSelect {
    void onImgHandleComplete(ArrayList<ModImg> imgs);
}
