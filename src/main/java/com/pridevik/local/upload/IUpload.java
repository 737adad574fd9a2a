/*
 * Contract for asking a peer for one of its log files and answering such requests. pull sends a
 * file-name request through the listener, handlePullMessage routes incoming requests and
 * responses, and outcomes travel back as UploadResult codes.
 */
package com.pridevik.local.upload;

import java.io.File;

public interface IUpload {

    /**
     * Result code for success; the uploader's own failures use negative codes.
     */
    int OK_CODE = 0;

    interface RCLogCallback extends LogResultBack {

        void onSuccess();

        void onError(int code, String message);

        void onUploadResult(UploadResult result);
    }

    interface OnPullEventListener {

        void onSendPullMessage(String fileName);

        void onResponseUploadResult(UploadResult result);

        /**
         * Receives the local log file to upload, along with the callback that carries the outcome
         * back to the requester.
         */
        void onUpload(File file, LogResultBack callback);
    }

    void pull(String toUserId, int year, int month, int day, int hour, RCLogCallback callback);

    void setOnPullEventListener(OnPullEventListener listener);

    void handlePullMessage(IPullMessage message);

    interface LogResultBack {
        void onUploadResult(UploadResult result);
    }

    class UploadResult {
        private int code;
        private String message;

        public UploadResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
