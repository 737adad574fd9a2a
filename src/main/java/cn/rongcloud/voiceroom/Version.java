package cn.rongcloud.voiceroom;

/** 声明当前 SDK 版本号，方便业务层知晓 SDK 对应的版本信息 */
public class Version {

    public static final String SDK_VERSION = "2.1.1";
}
