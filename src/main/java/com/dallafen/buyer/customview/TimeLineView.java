/*
 * Draws a vertical chain of dots. The count, radius, spacing and line width come from setters.
 * onMeasure sizes the view to fit every dot, and onDraw paints the joining line first and the dots
 * over it.
 */
package com.dallafen.buyer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical time line: one dot per record, spaced a fixed distance apart, joined by a line.
 * The first dot is orange, the others gray.
 */
public class TimeLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The number of dots. 0 gives a zero-height view that draws nothing.
     */
    private int timelineCount;
    private int timelineRadius;
    private int timelineWidth;
    /**
     * The distance in pixels between the centres of neighbouring dots.
     */
    private int timelineRadiusDistance;

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimelineCount(int timelineCount) {
        this.timelineCount = timelineCount;
        // Count, radius and spacing change the measured size, so these setters request a layout as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setTimelineRadius(int timelineRadius) {
        this.timelineRadius = timelineRadius;
        requestLayout();
        invalidate();
    }

    public void setTimelineWidth(int timelineWidth) {
        this.timelineWidth = timelineWidth;
        // Line width changes no size, so a redraw is enough.
        invalidate();
    }

    public void setTimelineRadiusDistance(int timelineRadiusDistance) {
        this.timelineRadiusDistance = timelineRadiusDistance;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height runs from the top of the first dot to the bottom of the last. For example, 3
        // dots of radius 5 spaced 40 apart give 10 + 2 × 40 = 90 px. The width is one dot's
        // diameter, and resolveSize lets the parent's spec limit both.
        int height = timelineCount == 0 ? 0
                : 2 * timelineRadius + (timelineCount - 1) * timelineRadiusDistance;
        setMeasuredDimension(resolveSize(2 * timelineRadius, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timelineCount == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(timelineWidth);
        // The line runs from the first centre to the last. It is drawn before the dots so they
        // cover its ends.
        canvas.drawLine(cx, timelineRadius, cx,
                timelineRadius + (timelineCount - 1) * timelineRadiusDistance, paint);
        for (int i = 0; i < timelineCount; i++) {
            // Only index 0 is orange. The dots are filled because the paint keeps its default FILL
            // style.
            paint.setColor(i == 0 ? Color.parseColor("#FF6A00") : Color.LTGRAY);
            canvas.drawCircle(cx, timelineRadius + i * timelineRadiusDistance, timelineRadius, paint);
        }
    }
}
