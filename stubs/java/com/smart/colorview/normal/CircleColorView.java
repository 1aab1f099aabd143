/*
 * Stand-in for SmartColorView (not served): a view that draws a filled circle in its model's colour.
 * Written from this project's callers.
 */
package com.smart.colorview.normal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.colorview.normal.model.CircleColorModel;

public class CircleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CircleColorModel circleColorModel;

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleColorModel(CircleColorModel circleColorModel) {
        this.circleColorModel = circleColorModel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleColorModel == null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setColor(circleColorModel.getCircleColor());
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, paint);
    }
}
