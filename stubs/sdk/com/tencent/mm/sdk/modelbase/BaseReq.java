// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
