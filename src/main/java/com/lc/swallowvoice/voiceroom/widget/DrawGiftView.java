/*
 * Records points along a finger's path and draws the current gift bitmap centred on each one.
 * Touches count only after setDrawEnable(true) and a non-null icon from setCurrentGift;
 * onTouchEvent keeps points at least the stroke interval apart and invalidates, and onDraw paints
 * every point with the icon current at draw time.
 */
package com.lc.swallowvoice.voiceroom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦礼物画板: 手指划过时每隔 strokeInterval 像素放一个当前礼物的图标
 */
public class DrawGiftView extends View {
    private final List<PointF> points = new ArrayList<>();
    private boolean drawEnable;
    private int strokeInterval = 1;
    private int giftId;
    private Bitmap giftIcon;
    private float giftPrice;

    public DrawGiftView(Context context) {
        super(context);
    }

    public DrawGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEnable(boolean drawEnable) {
        this.drawEnable = drawEnable;
    }

    public void setDrawStrokeInterval(int strokeInterval) {
        // Values below 1 become 1, so 0 or a negative interval still needs a move of at least one
        // pixel.
        this.strokeInterval = Math.max(1, strokeInterval);
    }

    public void setCurrentGift(int giftId, Bitmap icon, float price) {
        this.giftId = giftId;
        this.giftIcon = icon;
        this.giftPrice = price;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnable || giftIcon == null) {
            // Returning false leaves the gesture unconsumed, so this view gets no further events
            // of it.
            return false;
        }
        PointF last = points.isEmpty() ? null : points.get(points.size() - 1);
        // ACTION_DOWN always adds a point; with interval 30 and the last point at (0,0), a move to
        // (18,24) is exactly 30 away and is added, while (10,10), about 14.1 away, is skipped.
        if (event.getAction() == MotionEvent.ACTION_DOWN || last == null
                || Math.hypot(event.getX() - last.x, event.getY() - last.y) >= strokeInterval) {
            points.add(new PointF(event.getX(), event.getY()));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (giftIcon == null) {
            return;
        }
        for (PointF p : points) {
            canvas.drawBitmap(giftIcon, p.x - giftIcon.getWidth() / 2f, p.y - giftIcon.getHeight() / 2f, null);
        }
    }
}
