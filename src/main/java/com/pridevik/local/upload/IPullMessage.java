package com.pridevik.local.upload;

public interface IPullMessage {

    Type getType();

    UploadResult getResponse();

    String getFileName();
}
