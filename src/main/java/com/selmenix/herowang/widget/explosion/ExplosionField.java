/*
 * The constructor attaches the field to the activity's decor view at full size, so it draws over
 * the content. explode() snapshots a view into a bitmap, turns the snapshot into particles and
 * runs an animator that moves them and triggers redraws. onDraw paints every running explosion
 * from the shared mExplosions list. When an animator ends, it restores the view's scale and alpha,
 * and once no explosion is left the field detaches itself.
 */
package com.selmenix.herowang.widget.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent overlay on an activity's window that blows a view apart into coloured particles.
 * The view shrinks away while the particles fly, and comes back when they are gone; the overlay
 * removes itself after its last explosion.
 */
public class ExplosionField extends View {
    /**
     * Particle flight time in ms; the 150 ms shrink ends long before it.
     */
    private static final long DURATION = 700;
    private static final long SHRINK_DURATION = 150;
    /** Particles per side of the view's grid. */
    private static final int GRID = 14;

    /**
     * Holds one particle array per running explosion, so several views can explode at once.
     * Entries are added in explode and removed when their animator ends.
     */
    private final List<Particle[]> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float mDensity;

    public ExplosionField(Activity activity) {
        super(activity);
        mDensity = activity.getResources().getDisplayMetrics().density;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void explode(final View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view that is not yet laid out has no size, and Bitmap.createBitmap throws for zero, so
        // nothing happens.
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] viewLoc = new int[2];
        int[] fieldLoc = new int[2];
        view.getLocationInWindow(viewLoc);
        getLocationInWindow(fieldLoc);
        float left = viewLoc[0] - fieldLoc[0];
        float top = viewLoc[1] - fieldLoc[1];

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final Particle[] particles = createParticles(bitmap, left, top);
        // Particles keep only colours and coordinates, so the bitmap can be freed at once.
        bitmap.recycle();
        mExplosions.add(particles);

        // The view vanishes quickly while the particles fly; onAnimationEnd undoes this.
        view.animate().setDuration(SHRINK_DURATION).scaleX(0f).scaleY(0f).alpha(0f).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (Particle p : particles) {
                    p.update(t);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mExplosions.remove(particles);
                view.animate().cancel();
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
                invalidate();
                // The field detaches only when no other explosion is running and it is still
                // inside a ViewGroup.
                if (mExplosions.isEmpty() && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ExplosionField.this);
                }
            }
        });
        animator.start();
    }

    /**
     * One particle per grid cell, coloured from the cell's centre pixel; clear cells give none.
     */
    private Particle[] createParticles(Bitmap bitmap, float left, float top) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // GRID 14 gives up to 196 particles; e.g. w = 280 makes cells 20 px wide, sampled at x =
        // 10, 30, …, 270.
        float cellW = (float) w / GRID;
        float cellH = (float) h / GRID;
        float centerX = left + w / 2f;
        float centerY = top + h / 2f;
        float reach = Math.max(w, h) + 40 * mDensity;
        List<Particle> list = new ArrayList<>();
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int px = Math.min(w - 1, (int) ((i + 0.5f) * cellW));
                int py = Math.min(h - 1, (int) ((j + 0.5f) * cellH));
                int color = bitmap.getPixel(px, py);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                Particle p = new Particle();
                p.color = color;
                p.startX = left + px;
                p.startY = top + py;
                // The particle flies outward along the line from the view's centre, turned by up
                // to 0.4 rad either way.
                double angle = Math.atan2(p.startY - centerY, p.startX - centerX)
                        + (mRandom.nextFloat() - 0.5f) * 0.8f;
                // The distance is 30% to 100% of reach; e.g. w = 280 and h = 100 at density 2 give
                // a reach of 360 and distances from 108 to 360 px.
                float distance = reach * (0.3f + 0.7f * mRandom.nextFloat());
                p.dx = (float) Math.cos(angle) * distance;
                p.dy = (float) Math.sin(angle) * distance;
                p.gravity = 60 * mDensity * mRandom.nextFloat();
                // The radius is 0.4 to 0.8 of the smaller cell side, and at least 1.5 dp.
                p.startRadius = Math.max(1.5f * mDensity, Math.min(cellW, cellH) * (0.4f + 0.4f * mRandom.nextFloat()));
                p.update(0f);
                list.add(p);
            }
        }
        return list.toArray(new Particle[list.size()]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Particle[] particles : mExplosions) {
            for (Particle p : particles) {
                if (p.alpha <= 0f || p.radius <= 0f) {
                    continue;
                }
                mPaint.setColor(p.color);
                // Set after setColor, which also resets alpha; e.g. an opaque colour at t = 0.5
                // gives 255 × 0.5 ≈ 127.
                mPaint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.x, p.y, p.radius, mPaint);
            }
        }
    }

    private static class Particle {
        int color;
        float startX;
        float startY;
        float dx;
        float dy;
        float gravity;
        float startRadius;
        float x;
        float y;
        float radius;
        float alpha;

        /** t runs from 0 (start) to 1 (gone). */
        void update(float t) {
            x = startX + dx * t;
            // Straight outward motion plus a gravity term that grows with t², so particles curve
            // downward; e.g. at t = 0.5 a particle is halfway along dx and dy and has fallen
            // gravity / 4.
            y = startY + dy * t + gravity * t * t;
            // The particle shrinks to 40% of its start radius and fades linearly to zero at t = 1.
            radius = startRadius * (1f - 0.6f * t);
            alpha = 1f - t;
        }
    }
}
