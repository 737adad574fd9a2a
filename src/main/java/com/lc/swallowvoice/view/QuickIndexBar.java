/*
 * A vertical letter index bar. '#' and A to Z are drawn in equal-height cells, and each touch maps
 * to one cell. Down and move events report a letter only when the touched cell changes; any other
 * action resets the remembered cell so that the next press reports again.
 */
package com.lc.swallowvoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：按下或滑动到某个字母时回调该字母
 */
public class QuickIndexBar extends View {
    /**
     * There are 27 entries, and their order fixes both the drawing rows and the touch mapping.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter is held, so the first touched cell always differs and is reported.
     */
    private int lastIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter is centered horizontally. Because drawText takes a baseline, half the
            // text size is added to the cell's middle to roughly center the glyph vertically.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a cell: with height 540, y = 100 gives 100 / 540 × 27 = 5, which is
                // "E". Indexes outside 0 to 26, from touches well off the bar, are ignored.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index != lastIndex && index >= 0 && index < LETTERS.length) {
                    lastIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                // Returning true for down events keeps the move and up events coming to this view.
                return true;
            default:
                lastIndex = -1;
                return true;
        }
    }
}
