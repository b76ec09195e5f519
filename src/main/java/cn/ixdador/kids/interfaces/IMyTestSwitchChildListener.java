/*
 * One-method callback handing over the chosen ModChild object itself.
 */
package cn.ixdador.kids.interfaces;

import cn.ixdador.kids.model.ModChild;

/**
 * 我的测评页切换宝贝回调
 */
public interface IMyTestSwitchChildListener {
    void onChildSelect(ModChild modChild);
}
