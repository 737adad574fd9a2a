/*
 * Pairs the invited user's uid with the seat index they are invited to.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 邀请上麦: 用户和麦位
 */
public class SendInvitationBean {
    public String uid;
    public int index;
}
