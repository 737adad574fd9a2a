/*
 * PK module hooks for ModuleManager; init and uninit both do nothing.
 */
package com.lc.swallowvoice.voiceroom.init;

/**
 * PK 模块: 没有需要初始化的内容
 */
public class PKInit implements IModule {
    @Override
    public void onInit() {

    }

    @Override
    public void onUnInit() {

    }
}
