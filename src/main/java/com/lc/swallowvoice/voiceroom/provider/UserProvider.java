/*
 * In-memory map from user id to UserInfo. update() fills it, and getAsyn answers synchronously
 * from it.
 */
package com.lc.swallowvoice.voiceroom.provider;

import android.net.Uri;

import com.lc.swallowvoice.voiceroom.inter.IResultBack;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间里见过的用户信息
 */
public class UserProvider {

    private static final UserProvider INSTANCE = new UserProvider();
    private final Map<String, UserInfo> users = new HashMap<>();

    public static UserProvider provider() {
        return INSTANCE;
    }

    public void update(UserInfo userInfo) {
        // A null info or null id is ignored; the same id replaces the earlier entry.
        if (userInfo != null && userInfo.getUserId() != null) {
            users.put(userInfo.getUserId(), userInfo);
        }
    }

    /** 用户信息, 没见过的用户给出只有 id 的信息 */
    public void getAsyn(String userId, IResultBack<UserInfo> back) {
        UserInfo info = users.get(userId);
        // The callback runs at once in every case. An unseen id gets a placeholder with an empty
        // name and an empty Uri.
        back.onResult(info != null ? info : new UserInfo(userId, "", Uri.parse("")));
    }
}
