/*
 * Returns the package name through AppApplication.INSTANCE, so the application must be created
 * first.
 */
package com.fenrilio.helper.util;

import com.fenrilio.helper.app.AppApplication;

public class UtilApp {
    /**
     * 当前应用包名
     */
    public static String packageName() {
        return AppApplication.INSTANCE.getPackageName();
    }
}
