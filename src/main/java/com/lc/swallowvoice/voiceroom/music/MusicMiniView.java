/*
 * Text strip for the playing song. It is hidden from construction; show() sets its text and makes
 * it visible, dismiss() hides it again, and clicks go to a plain View listener.
 */
package com.lc.swallowvoice.voiceroom.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 房间里正在播放的音乐的小条: 显示歌名和歌手, 点击交给房间
 */
public class MusicMiniView extends AppCompatTextView {

    public MusicMiniView(Context context) {
        this(context, null);
    }

    public MusicMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setOnMusicClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void show(String name, String singer) {
        // Name "Song" with an empty singer gives "Song"; with singer "A" it gives "Song A", using
        // a single space rather than MusicBean's " - ".
        setText(singer == null || singer.isEmpty() ? name : name + " " + singer);
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
