/*
 * Callback reporting success or failure as a single boolean argument.
 */
package cn.ixdador.kids.interfaces;

/**
 * 测评结果保存回调
 */
public interface ISaveAssessments {
    void onSave(boolean saverst);
}
