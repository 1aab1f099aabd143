package com.selmenix.herowang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content fades out towards its top edge, so rows scrolling up (e.g. chat lines)
 * melt away instead of being cut off.
 */
public class EdgeTransparentView extends FrameLayout {
    private static final int EDGE_DP = 24;
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int edgeHeight;

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeHeight = Math.round(EDGE_DP * context.getResources().getDisplayMetrics().density);
        edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Opaque at the top (content fully removed) to transparent (content kept) at edgeHeight.
        edgePaint.setShader(new LinearGradient(0, 0, 0, Math.min(edgeHeight, h), Color.BLACK, Color.TRANSPARENT,
                Shader.TileMode.CLAMP));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void dispatchDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), Math.min(edgeHeight, getHeight()), edgePaint);
        canvas.restoreToCount(layer);
    }
}
