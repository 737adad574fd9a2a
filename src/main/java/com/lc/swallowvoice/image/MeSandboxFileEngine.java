/*
 * Answers the picker's path-to-file request by copying the source into the app sandbox with
 * SandboxTransformUtils. It then passes the source path and the copy's path to the callback as key
 * and value.
 */
package com.lc.swallowvoice.image;

import android.content.Context;

import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;

/**
 * 把选中的文件复制到应用沙盒（Android Q 起外部文件需经沙盒才能按路径读取）
 */
public class MeSandboxFileEngine implements UriToFileTransformEngine {

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        // With no callback nothing is copied.
        if (call != null) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
        }
    }
}
