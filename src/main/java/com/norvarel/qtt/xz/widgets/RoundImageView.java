/*
 * Clips the image to a rounded rectangle the size of the view before ImageView draws it.
 */
package com.norvarel.qtt.xz.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded by setRadius (px).
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so that a new size or radius takes effect; reset first
        // drops the previous rectangle.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        // Drawing after clipPath keeps the image inside the rounded corners. At the default radius
        // of 0 the clip is the plain rectangle.
        super.onDraw(canvas);
    }
}
