/*
 * Keeps the logged-in user in a static field: get builds it lazily from stored preferences, save
 * replaces it, and logout clears both the field and the stored login data before signing out of IM
 * and posting a MyLoginEvent.
 */
package com.lc.swallowvoice.voiceroom.config;

import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.eventbus.MyLoginEvent;
import com.lc.swallowvoice.voiceroom.bean.User;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongCoreClient;

/**
 * 当前登录用户
 */
public class UserManager {

    private static User user;

    /**
     * 当前用户, 没有保存过时由本地登录信息生成
     */
    public static User get() {
        if (user == null) {
            // Only id, nickname and avatar are filled; the other fields stay null or 0 until save
            // supplies a full User.
            user = new User();
            user.setId(MyApplication.basePreferences.readMemberId());
            user.setNickname(MyApplication.basePreferences.readNickname());
            user.setAvatar(MyApplication.basePreferences.readAvatar());
        }
        return user;
    }

    public static void save(User user) {
        UserManager.user = user;
    }

    /**
     * 退出登录: 清除本地登录信息, 断开 IM, 通知各页面
     */
    public static void logout() {
        // Cleared first so the next get rebuilds from the preferences, which the following lines
        // set to "".
        user = null;
        MyApplication.basePreferences.saveToken("");
        MyApplication.basePreferences.saveMemberId("");
        MyApplication.basePreferences.saveAvatar("");
        MyApplication.basePreferences.saveNickname("");
        MyApplication.basePreferences.saveIMToken("");
        MyApplication.basePreferences.savePhone("");
        RongCoreClient.getInstance().logout();
        // Posted last, after the IM logout call, so subscribers see cleared login data.
        EventBus.getDefault().post(new MyLoginEvent(0));
    }
}
