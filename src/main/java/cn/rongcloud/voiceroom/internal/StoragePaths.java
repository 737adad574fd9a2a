package cn.rongcloud.voiceroom.internal;

import com.pridevik.AssetUtil;

/** SDK 的存储目录 */
public class StoragePaths {

    /** 应用的文件目录, 日志库的 logger 目录在其下 */
    public static String getRootPath() {
        return AssetUtil.getFilesPath();
    }
}
