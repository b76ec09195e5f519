// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry): only the members the app calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public static class ErrCode {
        public static final int ERR_OK = 0;
    }
}
