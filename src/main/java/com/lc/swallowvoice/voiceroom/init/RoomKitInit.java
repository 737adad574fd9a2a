/*
 * Module hook that creates the room engine at init time.
 */
package com.lc.swallowvoice.voiceroom.init;

import cn.rongcloud.voiceroom.api.RCVoiceRoomEngine;

/**
 * 语聊房模块: 创建房间引擎 (注册房间消息, 开始监听房间属性)
 */
public class RoomKitInit implements IModule {
    @Override
    public void onInit() {
        // The return value is dropped; only creation matters.
        RCVoiceRoomEngine.getInstance();
    }

    @Override
    public void onUnInit() {

    }
}
