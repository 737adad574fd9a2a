/*
 * Times a call the same way as the wrapper for plain callbacks, but for callbacks that deliver a
 * value of type T. Construction stamps the start, markEnd stamps when the call returned, and each
 * callback reports before forwarding.
 */
package cn.rongcloud.voiceroom.monitor;

import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomResultCallback;

public class TimedResultCallback<T> implements RCVoiceRoomResultCallback<T>, TimedTask {

    private final RCVoiceRoomResultCallback<T> callback;

    private final TimingReporter reporter;

    private final long startTime;
    /**
     * Stays 0 until markEnd runs, so markEnd must come before the callback for the spans to mean
     * call cost and callback wait.
     */
    private long endTime = 0;

    public TimedResultCallback(RCVoiceRoomResultCallback<T> callback, TimingReporter reporter) {
        this.callback = callback;
        this.reporter = reporter;
        this.startTime = System.nanoTime();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void markEnd() {
        endTime = System.nanoTime();
    }

    @Override
    public void onError(int code, String message) {
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    /**
     * Example: built at 2000 ns, markEnd at 2600 and success at 3000 gives report(2000, 600, 400);
     * t is then passed on unchanged.
     */
    @Override
    public void onSuccess(T t) {
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    /**
     * The delegate receives the IError and then its code with JSON text, after the report.
     */
    @Override
    public void onError(int code, IError error) {
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
        if (callback != null) {
            callback.onError(code, error);
            callback.onError(error.getCode(), error.toJson());
        }
    }
}
