/*
 * Draws a gray full ring, then a white arc over it that starts at the top and sweeps clockwise
 * through progress percent of the circle, then the number in the middle. setProgerss stores the
 * value and redraws only if asked.
 */
package com.dallafen.buyer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the download progress (0-100) and shows it as a percentage.
 */
public class LoadingCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public LoadingCircleView(Context context) {
        super(context);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgerss(int progress, boolean redraw) {
        this.progress = progress;
        // With redraw false the value is stored but appears only at the next draw the view gets
        // for any other reason.
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, and the radius is cut by one whole stroke so the
        // ring stays inside the view. For example, a 120 px square gives stroke 10 and radius 50,
        // so the ring covers 45 to 55 px from the centre.
        float stroke = getWidth() / 12f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // An angle of -90 is the top of the circle. Because 360f is a float the sweep is not
        // truncated, so progress 25 gives a 90 degree arc.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so shifting the baseline down by half of (descent + ascent) centres
        // the text's height on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
