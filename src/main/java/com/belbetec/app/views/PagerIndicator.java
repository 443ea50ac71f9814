/*
 * Draws a horizontal row of count circles, one per page, centered in the view, with the circle at
 * the selected index filled and the rest drawn as outlines. Color, radius and spacing come from
 * XML attributes when the view is built. setData and setCurrentIndex change the state and request
 * a redraw, and onDraw lays the row out again from that state on each pass.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import th.co.systena.bang_guru.R;

public class PagerIndicator extends View {
    private final Paint paint;
    private int count = 0;
    private int selected = 0;
    private int indicatorColor = 0xFF666666;
    private int radius = 10;
    /**
     * radius and paddingIndicator are in pixels; paddingIndicator is the distance between
     * neighboring circle centers, not the gap between their edges.
     */
    private int paddingIndicator = 30;

    private float width_stroke = 2;

    private TypedArray typedArray;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);

        // Attribute indices within R.styleable.PagerIndicator: color, radius, spacing
        indicatorColor = typedArray.getColor(0, indicatorColor);
        radius = typedArray.getDimensionPixelSize(1, radius);
        paddingIndicator = typedArray.getDimensionPixelSize(2, paddingIndicator);

        // All three values are read before recycling, and typedArray is not used afterwards.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // The color is set once here; onDraw only switches style and stroke width on this shared
        // Paint.
        paint.setColor(indicatorColor);
    }

    /**
     * selected is left as it is, so if it is at or past the new count no circle is filled until
     * setCurrentIndex is called again.
     */
    public void setData(int data) {
        this.count = data;
        postInvalidate();
    }

    public void setCurrentIndex(int current) {
        // Indices at or beyond count are ignored, so setData must come first; a negative index is
        // stored and leaves no circle filled.
        if (current < count){
            this.selected = current;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Total width of the indicator row, used to center it horizontally
        int widthPre = (count * radius * 2) + ((count - 1) * (paddingIndicator - (2 * radius))) + count * 1;
        // Example: count 3, radius 10, padding 30 gives widthPre 60 + 20 + 3 = 83; in a
        // 200-px-wide view the first center is 100 - 41 + 11 = 70, then 100 and 130. With count 0
        // the loop does not run.
        int offsetX = (getWidth() / 2 - widthPre / 2) + radius + 1;
        int offsetY = getHeight() / 2;
        for (int i = 0; i < count; i++) {
            // Both branches set the same stroke width; only the style differs, which fills the
            // selected circle.
            if (i == selected) {
                paint.setStrokeWidth(width_stroke);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            else {
                paint.setStrokeWidth(width_stroke);
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawCircle(offsetX, offsetY, radius, paint);
            offsetX = offsetX + paddingIndicator;
        }
    }

}
