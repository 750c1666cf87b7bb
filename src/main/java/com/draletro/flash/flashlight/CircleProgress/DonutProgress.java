/*
 * Draws a progress ring in three layers each time the view is redrawn: a full dark-grey circle, a
 * coloured arc over it, and the percentage text centred on top. setProgress and
 * setFinishedStrokeColor store their value and call invalidate, so the next onDraw reads the
 * latest progress and colour. Both strokes are 10 dp wide and the text is 18 sp.
 */
package com.draletro.flash.flashlight.CircleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge: the unfinished ring, the finished arc for progress out of 100 from the top, and
 * the percent in the middle.
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(10 * density);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(10 * density);
        unfinishedPaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset on every side because a stroke is centred on its path;
        // with 10 dp strokes, this keeps the whole ring inside the view.
        float inset = finishedPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, unfinishedPaint);
        // -90 degrees is the top of the circle; a progress of 25 gives a sweep of 25 * 360 / 100 =
        // 90 degrees, clockwise to the right side.
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, finishedPaint);
        String text = progress + "%";
        // Ascent is negative, so subtracting descent and ascent and then halving puts the text's
        // visual middle on the view's centre line.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2,
                (getHeight() - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }
}
