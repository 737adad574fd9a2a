/*
 * Carries one step of a log-pull exchange as an IM message: an integer kind, a file name in
 * content and, for replies, a JSON result in response. encode writes the whole object as UTF-8
 * JSON, and the byte-array constructor parses that JSON into a temporary instance and copies its
 * three fields. The parcel methods write and read the same three fields in a fixed order.
 */
package cn.rongcloud.voiceroom.utils.upload;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.voiceroom.utils.JsonUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:VRPullMsg", flag = 0)
public class RCPullMessage extends MessageContent {

  /**
   * Same string as the tag value on the annotation, so both name one message type.
   */
  public static String ObjectName = "RC:VRPullMsg";
  private static final String TAG = "RCPullMessage";

  public enum Type {
    pull(0), response(1);

    int type;

    Type(int type) {
      this.type = type;
    }

    public int getType() {
      return type;
    }
  }

  public RCPullMessage() {
  }

  /**
   * When fromJson returns null, the fields keep their defaults: type 0, which getType reports as
   * pull, and null strings.
   */
  public RCPullMessage(byte[] messageData) {
    super(messageData);
    RCPullMessage fromJson = JsonUtils.fromJson(
        new String(messageData, StandardCharsets.UTF_8), RCPullMessage.class);
    if (fromJson != null) {
      this.type = fromJson.type;
      this.content = fromJson.content;
      this.response = fromJson.response;
    }
  }

  private int type;
  private String content;
  private String response;

  public String getContent() {
    return content;
  }

  public String getResponse() {
    return response;
  }

  public Type getType() {
    // Only 0 maps to pull; any other stored number, not just 1, is reported as response.
    return type == 0 ? Type.pull : Type.response;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public void setType(Type type) {
    this.type = type.getType();
  }

  @Override
  public String toString() {
    return "RCPullMessage{" +
        "type='" + getType() + '\'' +
        ", content='" + content + '\'' +
        ", response='" + response + '\'' +
        '}';
  }

  @Override
  public byte[] encode() {
    return JsonUtils.toJson(this).getBytes(StandardCharsets.UTF_8);
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    // Parcels are read by position, so this order must match the parcel constructor and
    // readFromParcel.
    dest.writeInt(type);
    dest.writeString(content);
    dest.writeString(response);
  }

  protected RCPullMessage(Parcel in) {
    super();
    this.type = in.readInt();
    this.content = in.readString();
    this.response = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public void readFromParcel(Parcel source) {
    this.type = source.readInt();
    this.content = source.readString();
    this.response = source.readString();
  }

  public static final Parcelable.Creator<RCPullMessage> CREATOR = new Parcelable.Creator<RCPullMessage>() {
    @Override
    public RCPullMessage createFromParcel(Parcel source) {
      return new RCPullMessage(source);
    }

    @Override
    public RCPullMessage[] newArray(int size) {
      return new RCPullMessage[size];
    }
  };

}
