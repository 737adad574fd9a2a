/*
 * Singleton list of open activities. add skips one already present, and remove drops one. The list
 * holds strong references, so each added activity stays reachable until removed.
 */
package com.lc.swallowvoice.voiceroom.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的房间页面
 */
public class UIStack {

    private static final UIStack INSTANCE = new UIStack();
    private final List<Activity> activities = new ArrayList<>();

    public static UIStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
