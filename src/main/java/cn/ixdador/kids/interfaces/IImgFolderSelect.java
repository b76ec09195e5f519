/*
 * One-method callback passing the chosen key string; nothing is returned.
 */
package cn.ixdador.kids.interfaces;

/**
 * 相册目录选择回调，key 为目录名
 */
public interface IImgFolderSelect {
    void onSelectedAlbum(String key);
}
