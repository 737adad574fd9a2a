// Stand-in for the QQ SDK's QQToken: app id, access token and open id.
package com.tencent.connect.auth;

public class QQToken {
    public final String appId, accessToken, openId;

    public QQToken(String appId, String accessToken, String openId) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
