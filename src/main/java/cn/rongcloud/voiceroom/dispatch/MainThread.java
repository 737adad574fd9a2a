/*
 * Singleton that runs tasks on the Android main looper, either immediately or through a Handler
 * post.
 */
package cn.rongcloud.voiceroom.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * 将任务切换到主线程执行
 */
public class MainThread {
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static MainThread instance;

    private MainThread() {
    }

    public static MainThread getInstance() {
        if (null == instance) {
            synchronized (MainThread.class) {
                if (null == instance) {
                    instance = new MainThread();
                }
            }
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * On the main thread the task runs synchronously before this returns; from any other thread it
     * is queued and this returns at once. Exceptions from the task are caught and printed in both
     * paths, so a failing callback does not reach the caller or the looper. A null task is
     * ignored.
     */
    public void runOnMainThread(final Runnable task) {
        if (isMainThread()) {
            if (task != null) {
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (task != null && mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


}
