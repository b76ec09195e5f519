/*
 * Parameterless callback with no return value, signalling that the work has finished.
 */
package cn.ixdador.kids.interfaces;

/**
 * 图片压缩完成回调
 */
public interface IImgsCompressCompleteListener {
    void onImgsCompressComplete();
}
