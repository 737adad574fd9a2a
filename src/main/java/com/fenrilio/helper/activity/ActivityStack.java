/*
 * Keeps the open activities in creation order and finishes them by instance or by exact class.
 * Only finishActivity(Activity) removes an entry itself; the other finishing methods call finish
 * and leave the removal to the destroyed lifecycle callback.
 */
package com.fenrilio.helper.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity (由AppApplication登记)
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Most recently created activity not yet removed, or null when none is listed.
     */
    public static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭并移出该Activity
     */
    public static void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * 关闭该类的Activity
     */
    public static void finishActivity(Class<?> cls) {
        finishActivitys(cls);
    }

    /**
     * 关闭这些类的Activity
     */
    public static void finishActivitys(Class<?>... classes) {
        // Loops over a copy, so the list can change while activities are being finished. Classes
        // are matched exactly, so instances of subclasses stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            for (Class<?> cls : classes) {
                if (activity.getClass() == cls) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 只保留该类的Activity, 关闭其它
     */
    public static void retain(Class<?> cls) {
        // Same exact-class test as above: instances of any other class, subclasses included, are
        // finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
