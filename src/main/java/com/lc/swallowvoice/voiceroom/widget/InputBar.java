/*
 * Holds only the callback interface that InputBarDialog calls on send.
 */
package com.lc.swallowvoice.voiceroom.widget;

/**
 * 消息输入条
 */
public class InputBar {

    public interface InputBarListener {
        void onClickSend(String message, boolean isFacePackage);

        boolean onClickEmoji();
    }
}
