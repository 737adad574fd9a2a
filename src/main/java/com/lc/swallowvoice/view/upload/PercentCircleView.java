package com.lc.swallowvoice.view.upload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lc.swallowvoice.utils.DisplayUtil;

public class PercentCircleView extends View {
    private int okSpeed = 2;
    private Path okPath;
    private Paint paint, textpaint;
    //外部颜色 进度颜色 文字颜色
    private int circleOutsideColor, circleProgressColor, circleProgressTxtColor;
    private final static int COMPLETE = 360;
    //画笔宽
    private float progressW;
    //圆半径
    private float circleProgressR;
    private float progress;
    private RectF progressRect;
    private String progressText;
    private OnProgressListener onProgressListener;

    public PercentCircleView(Context context) {
        super(context);
        init();
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleOutsideColor = 0xFFE5E5E5;
        circleProgressColor = 0xFF4879DB;
        circleProgressTxtColor = 0xFF7F7F7F;
        paint = new Paint();
        textpaint = new Paint();
        paint.setAntiAlias(true);
        textpaint.setAntiAlias(true);
        paint.setDither(true);
        textpaint.setDither(true);
    }

    public void setProgress(int progress) {
        // Maps a percent to sweep degrees: 25 gives 90, 100 gives 360; anything above 100 is
        // clamped to a full circle.
        this.progress = (float) progress / 100.0f * COMPLETE;
        if (this.progress >= COMPLETE) {
            this.progress = COMPLETE;
        }
        // The text keeps the raw input, but it is never drawn once the arc is full.
        progressText = "" + progress + "%";
        postInvalidate();
    }

    public void reset() {
        setProgress(0);
    }

    private int sX, mX, eX, cX, sY, cY;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is built once, on the first layout; later size changes keep the first values.
        if (circleProgressR == 0f || okPath == null) {
            int width = getWidth();
            progressW = DisplayUtil.dp2px(2.0f);
            // Half the stroke lies outside the radius, so subtracting it keeps the ring inside the
            // view: width 100 and stroke 6 give radius 47.
            circleProgressR = (float) (width - progressW) / 2;
            // Bounds come from the width only, so the arc matches the circle only when the view is
            // square.
            progressRect = new RectF(0 + progressW / 2, 0 + progressW / 2,
                    width - progressW / 2, width - progressW / 2);
            int wSpace = (int) ((getWidth() - progressW) * 0.45);
            int hSpace = (int) ((getHeight() - progressW) * 0.32);
            cX = sX = (getWidth() - wSpace) / 2;
            cY = sY = getHeight() / 2;
            mX = (int) (sX + wSpace * 0.39);
            eX = getWidth() - (getWidth() - wSpace) / 2;

            int sY = (getHeight() - hSpace) / 2;

            okPath = new Path();
            okPath.moveTo(sX, this.sY);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleOutsideColor);
        paint.setStrokeWidth(progressW);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleProgressR, paint);

        paint.setColor(circleProgressColor);
        // -90 starts the sweep at twelve o'clock and runs clockwise.
        canvas.drawArc(progressRect, -90, progress, false, paint);
        if (progress < COMPLETE && !TextUtils.isEmpty(progressText)) {
            // Moving the origin to the centre lets the centre-aligned text be drawn at x = 0.
            canvas.translate(getWidth() / 2, getHeight() / 2);

            int progressX = (int) paint.measureText(progressText);
            int progressY = (int) Math.abs(paint.ascent() + paint.descent());

            textpaint.setColor(circleProgressTxtColor);
            textpaint.setStyle(Paint.Style.FILL);
            textpaint.setTextAlign(Paint.Align.CENTER);
            textpaint.setTextSize(DisplayUtil.dp2px(13.0f));

            Rect rect = new Rect();
            // The height of a digit sets the baseline, so the label sits vertically centred.
            textpaint.getTextBounds("8", 0, 1, rect);

            int textW = rect.width();
            int textH = rect.height();
            canvas.drawText(progressText, 0, textH / 2, textpaint);
        }
    }

    public float getProgress() {
        // Returns a fraction from 0 to 1, not a percent: 180 degrees gives 0.5.
        return progress / COMPLETE;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void complete();
    }
}
