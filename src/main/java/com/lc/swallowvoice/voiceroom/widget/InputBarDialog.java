/*
 * Bottom-docked dialog built in code: a text field, a 弹幕 check box and a send button in one row.
 * Pressing send passes the typed text and the box's state to the listener, then closes the dialog.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.swallowvoice.R;

/**
 * 底部的消息输入框: 输入, 勾选弹幕, 发送
 */
public class InputBarDialog extends Dialog {

    private final String text;
    /**
     * Must not be null: the send button calls it without a check.
     */
    private final InputBar.InputBarListener listener;

    public InputBarDialog(Context context, String text, InputBar.InputBarListener listener) {
        super(context);
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        EditText input = new EditText(getContext());
        input.setId(R.id.et_room_message);
        input.setHint("说点什么...");
        // Prefilled with the constructor's text; null or empty shows the hint instead.
        input.setText(text);
        CheckBox barrage = new CheckBox(getContext());
        barrage.setId(R.id.cb_room_barrage);
        barrage.setText("弹幕");
        Button send = new Button(getContext());
        send.setId(R.id.btn_room_send);
        send.setText("发送");
        send.setOnClickListener(v -> {
            // The second argument is the check box state; empty text is passed as "" and sent all
            // the same.
            listener.onClickSend(input.getText().toString(), barrage.isChecked());
            dismiss();
        });
        // Width 0 with weight 1 gives the field all the width the check box and button leave.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(barrage);
        layout.addView(send);
        setContentView(layout);
        // Set after setContentView: full width, docked at the bottom of the screen, as tall as the
        // row.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
