/*
 * Stand-in for zcw ToggleButton (not served): a switch drawn as a rounded track with a round knob;
 * a tap flips it and reports the new state. Written from this project's callers.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub draws with fixed default colours and no animation. Unlike the library's ToggleButton,
 * it reads no XML attributes such as colours, border width or default-on, and it moves the knob at
 * once instead of sliding it with a spring.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_BORDER_COLOR = 0xFFDADBDA;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOn = !toggleOn;
                invalidate();
                if (listener != null) {
                    listener.onToggle(toggleOn);
                }
            }
        });
    }

    /** Sets the state without notifying the listener. */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    /** Sets the state without notifying the listener. */
    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        float border = Math.max(1f, h / 15f);
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            rect.inset(border, border);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }
        float knobX = toggleOn ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, top + radius, radius - border, paint);
        if (!toggleOn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(OFF_BORDER_COLOR);
            canvas.drawCircle(knobX, top + radius, radius - border, paint);
        }
    }
}
