/*
 * Message content that carries a name and a content string between room members through the IM
 * library. It travels in two forms: encode and the byte[] constructor turn it to and from UTF-8
 * JSON, while writeToParcel and CREATOR pass it across a Parcel.
 */
package cn.rongcloud.voiceroom.model.messagemodel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.voiceroom.utils.JsonUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/** 房间内的通知: 名称和内容 (用户进出房间, 邀请上座, 业务的自定义通知) */
@MessageTag(value = "RC:VRRefreshMsg", flag = 0)
public class RCVoiceRoomRefreshMessage extends MessageContent {

    private String name;
    private String content;

    public RCVoiceRoomRefreshMessage() {
    }

    public RCVoiceRoomRefreshMessage(String name, String content) {
        this.name = name;
        this.content = content;
    }

    /**
     * Decodes bytes produced by encode. If they are empty or not valid JSON, JsonUtils returns
     * null and both fields stay null instead of an exception being thrown.
     */
    public RCVoiceRoomRefreshMessage(byte[] data) {
        super(data);
        RCVoiceRoomRefreshMessage fromJson =
                JsonUtils.fromJson(new String(data, StandardCharsets.UTF_8), RCVoiceRoomRefreshMessage.class);
        if (fromJson != null) {
            this.name = fromJson.name;
            this.content = fromJson.content;
        }
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        return JsonUtils.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here, name then content, must match the two readString calls in
        // createFromParcel.
        dest.writeString(name);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<RCVoiceRoomRefreshMessage> CREATOR =
            new Parcelable.Creator<RCVoiceRoomRefreshMessage>() {
                @Override
                public RCVoiceRoomRefreshMessage createFromParcel(Parcel source) {
                    // Java evaluates arguments left to right, so the first readString yields name
                    // and the second yields content.
                    return new RCVoiceRoomRefreshMessage(source.readString(), source.readString());
                }

                @Override
                public RCVoiceRoomRefreshMessage[] newArray(int size) {
                    return new RCVoiceRoomRefreshMessage[size];
                }
            };
}
