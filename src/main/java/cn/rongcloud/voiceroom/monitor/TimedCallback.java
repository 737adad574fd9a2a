/*
 * Wraps an RCVoiceRoomCallback to time one asynchronous call. Construction stamps the start and
 * markEnd stamps when the call returned. Each callback method reports both spans and then forwards
 * the result to the wrapped callback.
 */
package cn.rongcloud.voiceroom.monitor;

import cn.rongcloud.voiceroom.api.callback.IError;
import cn.rongcloud.voiceroom.api.callback.RCVoiceRoomCallback;

public class TimedCallback implements RCVoiceRoomCallback, TimedTask {

    private final RCVoiceRoomCallback callback;

    private final TimingReporter reporter;

    private final long startTime;
    /**
     * Stays 0 until markEnd runs, so markEnd must come before the callback for the reported spans
     * to measure call and wait time.
     */
    private long endTime = 0;

    public TimedCallback(RCVoiceRoomCallback callback, TimingReporter reporter) {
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

    /**
     * Example: built at 1000 ns, markEnd at 1500 and callback at 1800 gives report(1000, 500,
     * 300). Reporting first keeps the delegate's own run time out of the figures.
     */
    @Override
    public void onError(int code, String message) {
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onSuccess() {
        if (reporter != null) {
            reporter.report(startTime, endTime - startTime, System.nanoTime() - endTime);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The delegate gets the error twice: once as the IError and once as its code with JSON text.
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
