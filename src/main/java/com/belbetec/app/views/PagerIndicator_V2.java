/*
 * Draws the same centered row of circles as the other indicator, but every circle is solid and the
 * selected one is set apart by color rather than by style. Default radius, spacing and stroke
 * width come from dimension resources read while the fields are initialized. The three-argument
 * constructor can then replace color, radius and spacing from XML. setData and setCurrentIndex
 * update the state and request a redraw.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import th.co.systena.bang_guru.R;

public class PagerIndicator_V2 extends View {
    private Paint paint;
    private int count = 0;
    private int selected = 0;
    private int indicatorColor = 0xFF666666;
    /**
     * Field initializers run after super() in every constructor, so getResources() is available
     * here; the (int) casts drop any fractional pixel.
     */
    private  int radius2 = (int) getResources().getDimension(R.dimen.radius_selected);
    private int radius = (int) getResources().getDimension(R.dimen.radius_unselect);
    private int paddingIndicator = (int) getResources().getDimension(R.dimen.padding_indicator);

    private float width_stroke = (int) getResources().getDimension(R.dimen.width_stroke);

    private TypedArray typedArray;

    public PagerIndicator_V2(Context context) {
        super(context);
    }

    public PagerIndicator_V2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator_V2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML attributes are applied here; the one-argument constructor keeps the dimen
        // defaults.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator);

        // Attribute indices within R.styleable.PagerIndicator: color, radius, spacing
        indicatorColor = typedArray.getColor(0, indicatorColor);
        radius = typedArray.getDimensionPixelSize(1, radius);
        paddingIndicator = typedArray.getDimensionPixelSize(2, paddingIndicator);

        typedArray.recycle();
    }

    /**
     * Only the count changes; a selected index at or past the new count leaves every circle in the
     * unselected color.
     */
    public void setData(int data) {
        this.count = data;
        postInvalidate();
    }

    public void setCurrentIndex(int current) {
        // Out-of-range indices at or beyond count are ignored, so setData has to be called before
        // this.
        if (current < count){
            this.selected = current;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Paint with FILL style is built on every draw, so all circles are solid and only
        // the color changes per circle.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Total width of the indicator row, used to center it horizontally
        int widthPre = (count * radius * 2) + ((count - 1) * (paddingIndicator - (2 * radius))) + count * 1;
        // With count 4, radius 6 and padding 24, widthPre is 48 + 36 + 4 = 88, so in a 300-px-wide
        // view the centers fall at 150 - 44 + 7 = 113, then 137, 161 and 185.
        int offsetX = (getWidth() / 2 - widthPre / 2) + radius + 1;
        int offsetY = getHeight() / 2;
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                // The selected index gets this color and every other circle gets the one below;
                // both strings are parsed again on each pass.
                paint.setColor(Color.parseColor("#ffb243"));

            }
            else {
                paint.setColor(Color.parseColor("#1c1c1c"));
            }
            // The selected circle is drawn at the same radius as the others.
            canvas.drawCircle(offsetX, offsetY, radius, paint);
            offsetX = offsetX + paddingIndicator;
        }
    }

}
