/*
 * The room owner's seat as a vertical stack of portrait, name and gift count, built in code.
 * setData fills name and portrait, setGiftCount the number, and setRoomOwnerHeadOnclickListener
 * makes the portrait clickable.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.swallowvoice.R;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 房主的麦位: 头像、名字、礼物数
 */
public class RoomSeatView extends LinearLayout {

    private final ImageView head;
    private final TextView name;
    private final TextView giftCount;
    private String svga;
    private boolean speaking;

    public RoomSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        head = new ImageView(context);
        head.setId(R.id.iv_room_owner_head);
        name = new TextView(context);
        name.setId(R.id.tv_room_owner_name);
        giftCount = new TextView(context);
        // 120 is in pixels, not dp, so the portrait's size on screen changes with display density.
        addView(head, new LayoutParams(120, 120));
        addView(name);
        addView(giftCount);
    }

    public void setRoomOwnerHeadOnclickListener(View.OnClickListener listener) {
        head.setOnClickListener(listener);
    }

    public void setData(String userName, String portrait) {
        name.setText(userName);
        // A null or empty portrait shows the loading image directly without asking GlideLoader.
        if (!TextUtils.isEmpty(portrait)) {
            GlideLoader.getInstance().load(getContext(), portrait, head, R.mipmap.loading);
        } else {
            head.setImageResource(R.mipmap.loading);
        }
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void setGiftCount(int count) {
        // Shown as the plain number, e.g. 1200 reads "1200".
        giftCount.setText(String.valueOf(count));
    }

    /** 骰子等表情结果的图 */
    public void setImage(String image) {
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }
}
