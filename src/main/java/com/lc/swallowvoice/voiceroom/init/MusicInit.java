/*
 * Initializes the scene kit engine with the application context and an app key when this module is
 * initialized.
 */
package com.lc.swallowvoice.voiceroom.init;

import cn.rongcloud.corekit.api.RCSceneKitEngine;

import com.lc.swallowvoice.voiceroom.utils.UIKit;

public class MusicInit implements IModule {
    @Override
    public void onInit() {
        RCSceneKitEngine.getInstance().initWithAppKey(UIKit.getContext(), "");
    }

    @Override
    public void onUnInit() {

    }
}
