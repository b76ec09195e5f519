/*
 * Callback receiving the entered text as a String; returns nothing.
 */
package cn.ixdador.kids.interfaces;

/**
 * 输入对话框的输入内容回调
 */
public interface IInputDlgListener {
    void onInput(String inputCont);
}
