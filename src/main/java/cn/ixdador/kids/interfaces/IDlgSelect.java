/*
 * One-method callback delivering the chosen int position; nothing is returned.
 */
package cn.ixdador.kids.interfaces;

/**
 * 选择对话框的选项回调
 */
public interface IDlgSelect {
    void onSelected(int position);
}
