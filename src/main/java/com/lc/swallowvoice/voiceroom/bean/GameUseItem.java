/*
 * Holds the two users of one pairing result.
 */
package com.lc.swallowvoice.voiceroom.bean;

/**
 * 配对结果
 */
public class GameUseItem {
    public User user_one;
    public User user_two;
}
