/*
 * Single process-wide IUpload that runs both sides of a log pull exchange. On the requesting side,
 * pull checks the date fields, builds a log file name, keeps the caller's callback and hands the
 * name to the listener to send; a later response message is delivered once to that callback. On
 * the answering side, a pull message's file name is checked, resolved under the local log
 * directory and, if the file exists, given to the listener for upload, whose result is returned as
 * a response. Without a listener, pull reports an error and incoming requests are dropped.
 */
package com.pridevik.local.upload;

import android.text.TextUtils;

import com.pridevik.LocalHelper;
import com.pridevik.RCLogger;
import com.pridevik.enums.LogLevel;

import java.io.File;

public class RCUploader implements IUpload {
    private static final String TAG = "RCUploader";

    private OnPullEventListener eventListener;
    /**
     * Callback of the most recent pull; a newer pull overwrites it, and it is cleared once the
     * first response is delivered.
     */
    private RCLogCallback logCallback;

    private final static RCUploader _uploader = new RCUploader();

    private RCUploader() {
        super();
    }

    /**
     * 单例
     */
    public static IUpload get() {
        return _uploader;
    }

    @Override
    public void setOnPullEventListener(OnPullEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void handlePullMessage(IPullMessage message) {
        if (message == null) {
            return;
        }
        if (Type.response == message.getType()) {
            // 上传结果消息
            handleResponseMessage(message.getResponse());
        } else {
            // send
            if (eventListener == null) {
                // Without a listener there is no way to upload or reply, so the request is dropped
                // silently.
                return;
            }

            // 文件消息
            handlePullMessage(message.getFileName(), new LogResultBack() {

                @Override
                public void onUploadResult(UploadResult result) {
                    // Checked again because the listener can be replaced or set to null before the
                    // upload reports back.
                    if (eventListener != null) {
                        eventListener.onResponseUploadResult(result);
                    }
                }
            });
        }
    }

    private void handlePullMessage(String message, LogResultBack logCB) {
        // Rejects names that could leave the log directory, such as "..", "a/b" or names
        // containing a NUL, so only direct children of the log path are read.
        if (!isPlainFileName(message)) {
            if (logCB != null) {
                logCB.onUploadResult(new UploadResult(-1, "Log file name is invalid"));
            }
            return;
        }
        File file = new File(LocalHelper.getLogPath(), message); // message = fileName
        if (!file.exists()) {
            if (logCB != null) {
                final String content = "Log file is not exists for path = " + file.getAbsolutePath();
                logCB.onUploadResult(new UploadResult(-1, content));
            }
            return;
        }

        // Both failures above answer through logCB with code -1; only an existing file reaches the
        // listener, which receives logCB to report the upload outcome.
        if (eventListener != null) {
            eventListener.onUpload(file, logCB);
        }
    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && name.indexOf('\0') < 0;
    }

    public void handleResponseMessage(UploadResult response) {
        // Responses arriving with no pending pull, or after the first one, are ignored because the
        // callback is nulled here.
        if (response != null && logCallback != null) {
            logCallback.onUploadResult(response);
            logCallback = null;
        }
    }

    @Override
    public void pull(String toUserId, int year, int month, int day, int hour, final RCLogCallback logCB) {
        // Each failed check reports its own negative code (-1 to -5) through onError and sends
        // nothing.
        if (eventListener == null) {
            if (logCB != null) {
                logCB.onError(-1, "OnUploadListener can not null");
            }
            return;
        }

        if (TextUtils.isEmpty(toUserId)) {
            if (logCB != null) {
                logCB.onError(-2, " ToUserId can not null");
            }
            return;
        }

        if (year < 1000) {
            if (logCB != null) {
                logCB.onError(-3, " Year number ill");
            }
            return;
        }

        if (month > 13) {
            if (logCB != null) {
                logCB.onError(-4, " Moth number ill");
            }
            return;
        }

        if (hour > 24) {
            if (logCB != null) {
                logCB.onError(-5, " Hour number ill");
            }
            return;
        }

        // Month and day are zero-padded (3 becomes "03"), but the hour is not, so hour 9 ends the
        // name with " 9:00:00-log.txt".
        String messageContent = year + "-"
                + (month < 10 ? "0" + month : month) + "-"
                + (day < 10 ? "0" + day : day) + " "
                + hour + ":00:00"
                + "-log.txt";

        RCLogger.log(LogLevel.d, TAG, "pull: " + "fileName = " + messageContent);
        // Stored before sending so that a response arriving quickly still finds the callback.
        logCallback = logCB;
        // send
        eventListener.onSendPullMessage(messageContent);
    }
}
