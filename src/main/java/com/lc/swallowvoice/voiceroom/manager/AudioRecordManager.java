/*
 * Press-to-talk recording state: startRecord raises a recording flag, stopRecord clears it, and
 * the cancel and continue calls leave it unchanged.
 */
package com.lc.swallowvoice.voiceroom.manager;

import android.view.View;

import com.lc.swallowvoice.voiceroom.message.RCChatroomVoice;

import io.rong.imlib.model.Conversation;

/**
 * 按住说话录语音消息 (这里没有录音设备: 松开时不发消息)
 */
public class AudioRecordManager {

    private OnSendVoiceMessageClickListener listener;
    private boolean recording;

    public interface OnSendVoiceMessageClickListener {
        void onSendVoiceMessage(RCChatroomVoice rcChatroomVoice);
    }

    public void setOnSendVoiceMessageClickListener(OnSendVoiceMessageClickListener listener) {
        this.listener = listener;
    }

    public void startRecord(View rootView, Conversation.ConversationType type, String targetId) {
        recording = true;
    }

    /**
     * This does not clear recording; only stopRecord does, so every start must be paired with
     * stopRecord.
     */
    public void willCancelRecord() {
    }

    public void continueRecord() {
    }

    public void stopRecord() {
        recording = false;
    }
}
