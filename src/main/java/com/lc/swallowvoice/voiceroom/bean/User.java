/*
 * User profile shared across the room screens, Serializable so it can be passed between
 * components, with toUserInfo turning it into the IM library's UserInfo.
 */
package com.lc.swallowvoice.voiceroom.bean;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

import java.io.Serializable;

/**
 * 用户
 */
public class User implements Serializable {
    public String id;
    public String nickname;
    public String avatar;
    public String name;
    public String age;
    public int gender;
    public String price;
    public String num;
    /** 在房间里的身份: 0 观众, 1 房主, 2 管理, 3 超管 */
    public String is_lm;
    /** 相亲房: 选的心动嘉宾 */
    public IntoResult get_into_result;
    public GradeBean user_grade;
    public GradeBean anchor_grade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 头像
     */
    public String getPortraitUrl() {
        return avatar;
    }

    /**
     * IM 的用户信息
     */
    public UserInfo toUserInfo() {
        // A null avatar becomes "" because Uri.parse throws on null; id and nickname are passed
        // unchanged.
        return new UserInfo(id, nickname, Uri.parse(avatar == null ? "" : avatar));
    }

    /**
     * 等级
     */
    public static class GradeBean implements Serializable {
        public String grade;
        public String grade_title;
        public String grade_img;
        public String mark_image;
    }

    /**
     * Holds only the chosen guest's position, as text.
     */
    public static class IntoResult implements Serializable {
        public String position;
    }
}
