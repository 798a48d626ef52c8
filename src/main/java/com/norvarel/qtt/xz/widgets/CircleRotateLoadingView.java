/*
 * Draws a 270-degree arc inset by half its stroke width. Once startAnim is called, each frame
 * moves the arc's start angle on by ten degrees and schedules the next frame, so the arc turns.
 */
package com.norvarel.qtt.xz.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.qtt.xz.R;

/**
 * A three-quarter circle that turns once startAnim is called.
 */
public class CircleRotateLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean running;
    private float angle;

    public CircleRotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke turned into px by the screen density; for example, density 2 gives a 6 px
        // stroke.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setColor(getResources().getColor(R.color.color_tab_select));
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so insetting by half its width keeps the whole
        // ring inside the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, angle, 270, false, paint);
        if (running) {
            // The angle wraps with % 360 and stays in [0, 360); for example, 350 becomes 0. The
            // posted invalidate brings the next onDraw, which keeps the loop going while running
            // is true.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
