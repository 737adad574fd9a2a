/*
 * Hook that ModuleManager runs right after a module's onInit.
 */
package com.lc.swallowvoice.voiceroom.inter;

/**
 * 注册自定义消息类型
 */
public interface OnRegisterMessageTypeListener {

    void onRegisterMessageType();
}
