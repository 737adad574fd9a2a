/*
 * Data carried by a command message: public profile and notice fields, plus userId and index,
 * which this class only exposes through getters.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * CommandMessage 的数据
 */
public class CommandMessageItem {
    public String nickname;
    public String avatar;
    public String live_id;
    public String notice;
    private String userId;
    private int index;

    public String getUserId() {
        return userId;
    }

    public int getIndex() {
        return index;
    }
}
