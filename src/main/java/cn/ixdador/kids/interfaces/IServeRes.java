/*
 * Callback receiving a response as a single String, which is not parsed here.
 */
package cn.ixdador.kids.interfaces;

/**
 * 服务器请求结果回调
 */
public interface IServeRes {
    void resCallBack(String res);
}
