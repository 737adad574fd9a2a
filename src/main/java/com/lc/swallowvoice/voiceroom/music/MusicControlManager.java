package com.lc.swallowvoice.voiceroom.music;

/**
 * 房间的音乐控制, 交给音乐控制组件的对话框
 */
public class MusicControlManager {

    private static final MusicControlManager instance = new MusicControlManager();

    public static MusicControlManager getInstance() {
        return instance;
    }
}
