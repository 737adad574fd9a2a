/*
 * Room member record that can be built from a User and turned back into one. fromUser copies the
 * profile fields and leaves the member-only fields at their defaults, such as seatIndex -1; toUser
 * copies the shared fields back. The getter and setter aliases map user id and user name onto id
 * and nickname.
 */
package com.lc.swallowvoice.voiceroom.bean;

import java.io.Serializable;

/**
 * 房间成员
 */
public class Member implements Serializable {
    public String id;
    public String nickname;
    public String avatar;
    public String name;
    public String age;
    public int gender;
    public String fans;
    public String follow;
    public int is_follow;
    public String user_num;
    public User.GradeBean user_grade;
    /**
     * 麦位, 不在麦上为 -1
     */
    /** 在这个房间的禁言、踢出状态 (没有时 null) */
    public BanBean taboo;
    public BanBean kick_out;
    public int seatIndex = -1;
    public boolean isSelected;

    public static Member fromUser(User user) {
        Member member = new Member();
        // A null user still yields a Member, with every field at its default and seatIndex -1.
        if (user != null) {
            member.id = user.id;
            member.nickname = user.nickname;
            member.avatar = user.avatar;
            // Filled from user.nickname, not user.name, so a User with name "a" and nickname "b"
            // comes back from toUser with name "b".
            member.name = user.nickname;
            member.age = user.age;
            member.gender = user.gender;
            member.user_grade = user.user_grade;
        }
        return member;
    }

    public User toUser() {
        // fans, follow, is_follow, user_num, taboo, kick_out, seatIndex and isSelected have no
        // User counterpart here and are dropped.
        User user = new User();
        user.id = id;
        user.nickname = nickname;
        user.avatar = avatar;
        user.name = name;
        user.age = age;
        user.gender = gender;
        user.user_grade = user_grade;
        return user;
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    /**
     * Returns nickname, not the name field.
     */
    public String getUserName() {
        return nickname;
    }

    public void setUserName(String userName) {
        this.nickname = userName;
    }

    public String getPortraitUrl() {
        return avatar;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public boolean isFollow() {
        // Only the value 1 counts as following; 0 or 2 both give false.
        return is_follow == 1;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public static class BanBean implements Serializable {
        public String status;
        public long ban_time;
    }
}
