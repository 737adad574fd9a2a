/*
 * Reads the room's playing music from the chat room's key-value entries. It looks up
 * KEY_PLAYING_MUSIC, parses that JSON into MusicBean and passes the result to resultBack from
 * getAllEntries' callback.
 */
package com.lc.swallowvoice.voiceroom.music;

import cn.rongcloud.voiceroom.api.RCIMHelper;
import cn.rongcloud.voiceroom.utils.JsonUtils;

import com.lc.swallowvoice.voiceroom.inter.IResultBack;

/**
 * 房间音乐: 正在播放的音乐存在房间 (聊天室) 的属性里
 */
public class MusicApi {

    /**
     * Entry key that holds the playing music's JSON.
     */
    public static final String KEY_PLAYING_MUSIC = "RCPlayingMusicKey";

    /**
     * 房间正在播放的音乐, 没有时为 null
     */
    public static void getPlayingMusic(String roomId, IResultBack<MusicBean> resultBack) {
        RCIMHelper.get().getAllEntries(roomId, entries ->
                resultBack.onResult(JsonUtils.fromJson(entries.get(KEY_PLAYING_MUSIC), MusicBean.class)));
    }
}
