/*
 * No-argument callback with no return value, invoked to signal completion.
 */
package cn.ixdador.kids.interfaces;

/**
 * 文件下载成功回调
 */
public interface IDldSuccessListener {
    void onDldSuccess();
}
