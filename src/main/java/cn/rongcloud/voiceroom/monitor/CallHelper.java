/*
 * Works on the last argument of an intercepted call. startTimeOf and markEndOf pass through to it
 * when it is a TimedTask. wrapCallback swaps a plain callback there for a timing wrapper that
 * reports to the given reporter. It edits the args array in place, so a call later made with that
 * array receives the wrapper.
 */
package cn.rongcloud.voiceroom.monitor;

import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomResultCallback;

import java.lang.reflect.Method;

public class CallHelper {
    /**
     * Returns -1 when args is null or empty, or when its last element is not a TimedTask.
     */
    public static long startTimeOf(Object[] args) {
        long startTime = -1;
        int len = args == null ? 0 : args.length;
        Object last = len > 0 ? args[len - 1] : null; // 查看最后一个参数
        if (last instanceof TimedTask) {
            startTime = ((TimedTask) last).getStartTime();
        }
        return startTime;
    }

    public static void markEndOf(Object[] args) {
        int len = args == null ? 0 : args.length;
        Object last = len > 0 ? args[len - 1] : null; // 查看最后一个参数
        if (last instanceof TimedTask) {
            ((TimedTask) last).markEnd();
        }
    }

    /**
     * The match compares the declared type of the last parameter by identity, so a parameter
     * declared as a subtype is not wrapped. An argument that is already wrapped is kept but still
     * counts as wrapped, so a repeat call does not wrap it twice. A null callback is wrapped as
     * well, and the wrappers skip a null delegate.
     */
    @SuppressWarnings("all")
    public static boolean wrapCallback(
            Method method, final Object[] args, final TimingReporter reporter) {
        boolean isWrapped = false;
        int len = args == null ? 0 : args.length;
        if (len > 0) {
            Object last = args[len - 1]; // 查看最后一个参数

            Class cls = null;
            Class<?>[] types = method.getParameterTypes(); // 查看最后一个参数的类型
            if (types.length > 0) {
                cls = types[types.length - 1];
            }

            if (cls == RCVoiceRoomCallback.class) {
                if (!(last instanceof TimedCallback)) {
                    args[len - 1] = new TimedCallback((RCVoiceRoomCallback) last, reporter);
                }
                isWrapped = true;
            } else if (cls == RCVoiceRoomResultCallback.class) {
                if (!(last instanceof TimedResultCallback)) {
                    args[len - 1] = new TimedResultCallback((RCVoiceRoomResultCallback) last, reporter);
                }
                isWrapped = true;
            }
        }

        return isWrapped;
    }
}
