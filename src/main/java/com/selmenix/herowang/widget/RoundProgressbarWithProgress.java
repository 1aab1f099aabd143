/*
 * Measures to a default size plus padding unless the parent fixes the size. Each draw fits a ring
 * into the padded content area: a full track in one color, an arc for the reached share, and the
 * whole-number percentage centred inside. Progress is clamped into 0..max before any of it is
 * drawn.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.selmenix.herowang.R;

/**
 * Round progress bar: a ring filled clockwise from the top, with the percentage written in the
 * middle. Max and progress work as in ProgressBar.
 */
public class RoundProgressbarWithProgress extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int reachedColor;
    private final int unreachedColor;
    private final int textColor;
    private final float ringWidth;
    private final float textSize;
    private final int defaultSize;

    public RoundProgressbarWithProgress(Context context) {
        this(context, null);
    }

    public RoundProgressbarWithProgress(Context context, AttributeSet attrs) {
        // No theme style: a plain ProgressBar has no drawables and is determinate.
        this(context, attrs, 0);
    }

    public RoundProgressbarWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces determinate mode even if the attributes ask for indeterminate, since only the
        // current progress is drawn.
        setIndeterminate(false);
        Resources res = getResources();
        reachedColor = res.getColor(R.color.widget_round_progress_reached);
        unreachedColor = res.getColor(R.color.widget_round_progress_unreached);
        textColor = res.getColor(R.color.widget_round_progress_text);
        ringWidth = res.getDimension(R.dimen.widget_round_progress_ring_width);
        textSize = res.getDimension(R.dimen.widget_round_progress_text_size);
        defaultSize = res.getDimensionPixelSize(R.dimen.widget_round_progress_size);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        // The radius is inset by half the ring width so the stroke stays inside the content area;
        // for example, 100×80 content with an 8 px ring gives a radius of 40 - 4 = 36.
        float radius = Math.min(contentW, contentH) / 2f - ringWidth / 2f;
        // Content too small for the ring draws nothing, not even the text.
        if (radius <= 0) {
            return;
        }
        int max = getMax();
        int progress = Math.max(0, Math.min(getProgress(), max));
        // Multiplying as a long keeps a large progress from overflowing; integer division rounds
        // down, so 2 of 3 shows 66%.
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(unreachedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // A zero max or zero progress draws only the track.
        if (max > 0 && progress > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // -90 degrees starts the arc at the top, and a positive sweep runs clockwise; 25 of
            // 100 sweeps 90 degrees.
            canvas.drawArc(arcRect, -90, 360f * progress / max, false, paint);
            // The cap goes back to BUTT so the next draw's track does not inherit the round cap.
            paint.setStrokeCap(Paint.Cap.BUTT);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting the mean of ascent and descent from cy centres the
        // text vertically.
        float baseline = cy - (paint.ascent() + paint.descent()) / 2f;
        canvas.drawText(percent + "%", cx, baseline, paint);
    }
}
