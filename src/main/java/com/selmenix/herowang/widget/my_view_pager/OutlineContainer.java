/*
 * Strokes a rectangle inside the padding, after the children are drawn, so the outline lies on top
 * of them. The colour and stroke width come from resources, read once in the constructor.
 */
package com.selmenix.herowang.widget.my_view_pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selmenix.herowang.R;

/**
 * Frame for one pager page (its first child) that draws an outline around the page.
 */
public class OutlineContainer extends FrameLayout {
    private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OutlineContainer(Context context) {
        this(context, null);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setColor(getResources().getColor(R.color.widget_outline_color));
        mOutlinePaint.setStrokeWidth(getResources().getDimension(R.dimen.widget_outline_width));
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Strokes are centred on the path, so the rectangle is inset by half the width. For
        // example, a 4px stroke is drawn 2px in, so all of it lands inside the padded area.
        float half = mOutlinePaint.getStrokeWidth() / 2f;
        canvas.drawRect(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half,
                mOutlinePaint);
    }
}
