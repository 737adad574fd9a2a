/*
 * Pull message as read by the uploader: its kind, upload result and requested file name.
 */
package com.pridevik.local.upload;

import com.pridevik.local.upload.IUpload.UploadResult;

public interface IPullMessage {

    Type getType();

    UploadResult getResponse();

    String getFileName();
}
