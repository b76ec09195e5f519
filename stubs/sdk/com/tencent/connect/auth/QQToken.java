// Stand-in for the QQ open SDK (not served by any registry): only the members the app calls.
package com.tencent.connect.auth;

/** The session of one app id: empty until a login, cleared by a logout. */
public class QQToken {
    final String appId;
    String openId;
    String accessToken;

    QQToken(String appId) {
        this.appId = appId;
    }
}
