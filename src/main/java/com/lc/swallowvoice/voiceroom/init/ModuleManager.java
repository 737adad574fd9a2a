/*
 * Single shared registry that runs each module's onInit and then its onRegisterMessageType: at
 * onInit time for modules registered earlier, or at registration for modules added after that.
 */
package com.lc.swallowvoice.voiceroom.init;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块管理: 初始化后注册的模块在注册时即初始化并注册消息
 */
public class ModuleManager {

    private static final ModuleManager manager = new ModuleManager();

    private final List<IModule> modules = new ArrayList<>();
    private boolean initialized;

    public static ModuleManager manager() {
        return manager;
    }

    /**
     * 初始化已注册的模块
     */
    public void onInit() {
        initialized = true;
        // Calling onInit a second time runs init again on every registered module.
        for (IModule module : modules) {
            init(module);
        }
    }

    public void register(IModule... modules) {
        for (IModule module : modules) {
            // There is no duplicate check: a module registered twice is added twice and, once
            // initialized, is initialized twice.
            this.modules.add(module);
            if (initialized) {
                init(module);
            }
        }
    }

    private void init(IModule module) {
        module.onInit();
        module.onRegisterMessageType();
    }
}
