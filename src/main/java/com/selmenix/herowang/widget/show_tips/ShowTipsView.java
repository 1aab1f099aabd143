/*
 * Holds its settings from the builder without doing any work until show. show posts a runnable on
 * the decor view. After the delay, that runnable finds the target's centre and radius, places the
 * bubble from them, and adds this view over the window. onDraw paints the dark cover with a hole
 * at that centre and radius, plus a ring around it. The button removes the view and then tells the
 * callback.
 */
package com.selmenix.herowang.widget.show_tips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.herowang.R;

/**
 * One guide step laid over the whole screen: a dark cover with a clear circle around the target
 * view, a bubble with the title and description, and a "got it" button that removes the cover and
 * tells the callback. Built by ShowTipsBuilder.
 */
public class ShowTipsView extends RelativeLayout {
    private View target;
    private String title;
    private String description;
    private int desBk;
    private int delay;
    private int position;
    private int circleColor = Color.WHITE;
    /**
     * 128 out of 255 gives a black cover of about half opacity unless the builder sets another.
     */
    private int backgroundAlpha = 128;
    private int closeButtonColor = Color.WHITE;
    private int closeButtonTextColor = Color.BLACK;
    private ShowTipsViewInterface callback;

    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path coverPath = new Path();
    private float centerX;
    private float centerY;
    private float radius;

    ShowTipsView(Context context) {
        super(context);
        setWillNotDraw(false);
        // The cover takes every touch, so only the button leaves the guide.
        setClickable(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring is a 2dp outline, not a fill.
        ringPaint.setStrokeWidth(dp(2));
    }

    void setTarget(View target) {
        this.target = target;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setDesBk(int desBk) {
        this.desBk = desBk;
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setDelay(int delay) {
        this.delay = delay;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    void setCloseButtonColor(int closeButtonColor) {
        this.closeButtonColor = closeButtonColor;
    }

    void setCloseButtonTextColor(int closeButtonTextColor) {
        this.closeButtonTextColor = closeButtonTextColor;
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    /**
     * Lays the guide over the activity's window after the delay.
     */
    public void show(final Activity activity) {
        // The decor view is the window's root, so the guide covers all of the activity's content.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // With a delay of 0 the runnable still runs in a later pass of the main loop, not inside
        // show.
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity finishes during the wait, nothing is added and the callback is
                // never called.
                if (activity.isFinishing()) {
                    return;
                }
                // This has to run before addBubble, which places the bubble from centerY and
                // radius.
                measureTarget(decor);
                addBubble(decor.getHeight());
                decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    private void measureTarget(View decor) {
        int[] decorLoc = new int[2];
        decor.getLocationInWindow(decorLoc);
        if (target != null) {
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            // Window coordinates minus the decor's own offset give coordinates within the decor,
            // which this full-size child shares. For example, a 200x80 target at (100, 400) with
            // the decor at (0, 0) gives a centre of (200, 440).
            centerX = loc[0] - decorLoc[0] + target.getWidth() / 2f;
            centerY = loc[1] - decorLoc[1] + target.getHeight() / 2f;
            // The radius is half the longer side plus 8dp. For the 200x80 example that is 100px
            // plus 8dp.
            radius = Math.max(target.getWidth(), target.getHeight()) / 2f + dp(8);
        } else {
            centerX = decor.getWidth() / 2f;
            centerY = decor.getHeight() / 2f;
            // Without a target the radius is 0, so onDraw cuts no hole and draws no ring. The
            // bubble goes below the screen's centre, since centerY is not past half the height.
            radius = 0;
        }
    }

    /**
     * The bubble goes above the circle when the target is in the lower half, otherwise below it.
     */
    private void addBubble(int screenHeight) {
        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER_HORIZONTAL);
        // The title is optional. The description view is always added.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(getContext());
            titleTv.setText(title);
            titleTv.setTextColor(Color.WHITE);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bubble.addView(titleTv);
        }
        TextView desTv = new TextView(getContext());
        desTv.setText(description);
        desTv.setTextColor(getResources().getColor(R.color.poster_tips_text));
        desTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(12);
        // 0 means the bubble keeps no background picture.
        if (desBk != 0) {
            desTv.setBackgroundResource(desBk);
        }
        desTv.setPadding(pad, pad, pad, pad);
        bubble.addView(desTv);
        Button gotIt = new Button(getContext());
        gotIt.setText(R.string.poster_tips_got_it);
        gotIt.setBackgroundColor(closeButtonColor);
        gotIt.setTextColor(closeButtonTextColor);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = dp(8);
        bubble.addView(gotIt, btnLp);
        gotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover is gone before the callback runs, so the callback can show the next
                // step on a clear screen.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ShowTipsView.this);
                }
                if (callback != null) {
                    callback.gotItClicked();
                }
            }
        });

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        // A negative position is clamped to the screen's left edge.
        lp.leftMargin = Math.max(0, position);
        int gap = dp(8);
        // Example in the lower half: height 1920, centerY 1500, radius 120 gives a bottom margin
        // of 1920 − 1380 + gap, putting the bubble's bottom a gap above the circle. In the upper
        // half, centerY 300 gives a top margin of 420 + gap.
        if (centerY > screenHeight / 2f) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = (int) (screenHeight - (centerY - radius)) + gap;
        } else {
            lp.topMargin = (int) (centerY + radius) + gap;
        }
        addView(bubble, lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        coverPath.reset();
        // With EVEN_ODD, the area inside both the rectangle and the circle counts twice and is
        // left unfilled, which makes the hole.
        coverPath.setFillType(Path.FillType.EVEN_ODD);
        coverPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (radius > 0) {
            coverPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        // Black, with the alpha taken from the setting.
        coverPaint.setColor(Color.argb(backgroundAlpha, 0, 0, 0));
        canvas.drawPath(coverPath, coverPaint);
        if (radius > 0) {
            ringPaint.setColor(circleColor);
            // Drawn after the cover, so the ring sits on the edge of the hole.
            canvas.drawCircle(centerX, centerY, radius, ringPaint);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates. For example, dp(8) at density 2.0 gives 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
