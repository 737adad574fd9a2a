/*
 * Shows the latest gift broadcast as one line of text and hands it to a click callback.
 * setBroadcastListener registers showMessage with AllBroadcastManager, showMessage keeps the
 * message and either fills or hides the view, and the click listener set in the constructor
 * forwards the kept message.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lc.swallowvoice.voiceroom.manager.AllBroadcastManager;
import com.lc.swallowvoice.voiceroom.message.RCAllBroadcastMessage;

/**
 * 全服广播条: 显示最新的广播, 点击进入广播里的房间
 */
public class AllBroadcastView extends AppCompatTextView {

    private OnClickBroadcast onClickBroadcast;
    private RCAllBroadcastMessage message;

    public interface OnClickBroadcast {
        void clickBroadcast(RCAllBroadcastMessage message);
    }

    public AllBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a non-null message arrives.
        setVisibility(View.GONE);
        setOnClickListener(v -> {
            // Both must be set: a click before any message, or after showMessage(null) cleared it,
            // does nothing.
            if (onClickBroadcast != null && message != null) {
                onClickBroadcast.clickBroadcast(message);
            }
        });
    }

    public void setOnClickBroadcast(OnClickBroadcast onClickBroadcast) {
        this.onClickBroadcast = onClickBroadcast;
    }

    public void setBroadcastListener() {
        AllBroadcastManager.getInstance().setListener(this::showMessage);
    }

    public void showMessage(RCAllBroadcastMessage message) {
        this.message = message;
        if (message == null) {
            setVisibility(View.GONE);
            return;
        }
        // For example user A, target B, gift 花 and count 3 read "A 送给 B 花x3".
        setText(message.getUserName() + " 送给 " + message.getTargetName() + " " + message.getGiftName() + "x" + message.getGiftCount());
        setVisibility(View.VISIBLE);
    }
}
