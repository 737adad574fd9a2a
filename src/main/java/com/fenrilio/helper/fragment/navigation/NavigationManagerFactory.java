/*
 * Creates a NavigationManager over an AppActivity's support fragment manager, since other packages
 * can't call its package-private constructor.
 */
package com.fenrilio.helper.fragment.navigation;

import androidx.fragment.app.Fragment;

import com.fenrilio.helper.activity.AppActivity;

public class NavigationManagerFactory {
    /**
     * 在Activity的containerId中切换Fragment
     */
    public static NavigationManager<Fragment> createV4(AppActivity activity, int containerId) {
        return new NavigationManager<>(activity.getSupportFragmentManager(), containerId);
    }
}
