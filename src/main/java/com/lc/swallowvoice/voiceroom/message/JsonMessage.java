/*
 * Base for the custom room messages: encode serializes the object with Gson into UTF-8 JSON, and
 * the byte[] constructor parses the JSON into a temporary instance and copies its fields onto this
 * one. Field names are the JSON keys, so renaming a field changes the wire format.
 */
package com.lc.swallowvoice.voiceroom.message;

import android.os.Parcel;

import com.google.gson.Gson;

import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * 房间消息: 字段以 JSON 编码, 收到时由 (byte[]) 构造重建
 */
abstract class JsonMessage extends MessageContent {

    private static final Gson GSON = new Gson();

    JsonMessage() {
    }

    JsonMessage(byte[] data) {
        super(data);
        Object decoded = GSON.fromJson(new String(data, StandardCharsets.UTF_8), getClass());
        // A null result leaves every field at its default.
        if (decoded == null) {
            return;
        }
        // getDeclaredFields sees only the concrete subclass's own fields, so inherited fields are
        // not copied; static fields are skipped.
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // If access fails, that field keeps its default value.
            try {
                field.setAccessible(true);
                field.set(this, field.get(decoded));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public byte[] encode() {
        return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds the same JSON bytes that encode produces.
        dest.writeByteArray(encode());
    }
}
