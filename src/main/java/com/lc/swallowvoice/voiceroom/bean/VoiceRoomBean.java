/*
 * Room details: most getters read through to the nested live object and return null, or 0 for
 * ints, when live is missing, so callers can query before the data is filled in. is_lm exists both
 * here and inside LiveBean, and getIs_lm returns the outer one.
 */
package com.lc.swallowvoice.voiceroom.bean;

import java.io.Serializable;

/**
 * 房间详情
 */
public class VoiceRoomBean implements Serializable {
    public LiveBean live;
    public AnchorBean anchor;
    public GoldOwnerBean gold_owner;
    public int is_fans;
    /** 自己在房间里的身份: 0 观众, 1 房主, 2 管理, 3 超管 */
    public int is_lm;
    public User user;

    public String getRoomId() {
        return live == null ? null : live.id;
    }

    public String getRoomName() {
        return live == null ? null : live.title;
    }

    public String getCreateUserId() {
        return live == null ? null : live.user_id;
    }

    public int getRoomType() {
        // A missing live reads as type 0, the same as a room whose type really is 0.
        return live == null ? 0 : live.type;
    }

    public String getThemePictureUrl() {
        return live == null ? null : live.cover_image;
    }

    public String getBackgroundUrl() {
        return live == null ? null : live.background;
    }

    public void setBackgroundUrl(String url) {
        // Creates an empty LiveBean when needed so the background is kept; its other fields stay
        // null or 0.
        if (live == null) {
            live = new LiveBean();
        }
        live.background = url;
    }

    public int getIsPrivate() {
        return live == null ? 0 : live.is_private;
    }

    public int getIs_lm() {
        return is_lm;
    }

    public static class LiveBean implements Serializable {
        public String id;
        public String user_id;
        public String title;
        public String cover_image;
        public String background;
        public int type;
        public String type_data;
        public int is_private;
        public int is_lm;
    }

    public static class AnchorBean implements Serializable {
        public String union_id;
    }

    public static class GoldOwnerBean implements Serializable {
        public String nickname;
        public String avatar;
    }
}
