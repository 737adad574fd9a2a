// Stand-in for PermissionGen: asks for permissions through the platform and runs the @PermissionSuccess method of the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

public class PermissionGen {
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = {};

    private PermissionGen(Fragment fragment) { this.fragment = fragment; }

    public static PermissionGen with(Fragment fragment) { return new PermissionGen(fragment); }

    public PermissionGen addRequestCode(int requestCode) { this.requestCode = requestCode; return this; }

    public PermissionGen permissions(String... permissions) { this.permissions = permissions; return this; }

    /** Runs the success method at once if all are granted; otherwise asks, and the answer reaches the fragment. */
    @SuppressWarnings("deprecation")
    public void request() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, requestCode);
                return;
            }
        }
        callSuccess(fragment, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A denial does nothing here. PermissionGen would run the @PermissionFail method for the
        // code, which this stub never calls.
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return;
        if (grantResults.length > 0) callSuccess(activity, requestCode);
    }

    private static void callSuccess(Object target, int requestCode) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess s = m.getAnnotation(PermissionSuccess.class);
                if (s == null || s.requestCode() != requestCode) continue;
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
