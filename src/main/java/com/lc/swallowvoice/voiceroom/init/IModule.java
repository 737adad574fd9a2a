package com.lc.swallowvoice.voiceroom.init;

import com.lc.swallowvoice.voiceroom.inter.OnRegisterMessageTypeListener;

/**
 * 模块初始化接口
 */
public interface IModule extends OnRegisterMessageTypeListener {

    /**
     * 执行模块初始化
     */
    void onInit();

    /**
     * 注册消息
     */
    @Override
    default void onRegisterMessageType() {

    }

    /**
     * 模块反初始化
     */
    void onUnInit();
}
