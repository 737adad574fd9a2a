// Stand-in for RongCloud IMLib's IMLibExtensionModuleManager (not served): no extension module holds audio or video.
package io.rong.imlib;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {
    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    /** @return whether a module (e.g. a call) is using the resource */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        // Fixed false here; RongCloud asks each registered extension module.
        return false;
    }
}
