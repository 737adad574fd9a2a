/*
 * Draws face rectangles as green 4px outlines over whatever lies beneath this view. setFaces
 * replaces the stored list and requests a redraw. onDraw then paints each rectangle exactly as
 * given, so callers must supply them in this view's own coordinates.
 */
package com.lc.swallowvoice.sfce;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 在预览上画出识别到的人脸框
 */
public class ScanFaceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> faces = new ArrayList<>();

    public ScanFaceView(Context context) {
        this(context, null);
    }

    public ScanFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
    }

    /**
     * Copies the rectangles into the view's own list, so later changes to the caller's list do not
     * show. postInvalidate can also be called off the UI thread.
     */
    public void setFaces(List<RectF> faces) {
        this.faces.clear();
        this.faces.addAll(faces);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RectF face : faces) {
            canvas.drawRect(face, paint);
        }
    }
}
