/*
 * Single-method callback receiving an int index; no state, no return value.
 */
package cn.ixdador.kids.interfaces;

/**
 * 选择宝贝回调
 */
public interface IChildSelect {
    void onChildSelected(int index);
}
