package com.selmenix.herowang.widget.photo_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.LayerBean;
import com.selmenix.herowang.utils.UserInforUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The poster canvas: its background is the template picture, its children are the text and
 * picture layers (PictureTagView) placed at their template position times the template scale.
 * It keeps the layer order, which is also the drawing order, so layers can be moved down or up.
 */
public class PictureTagLayout extends FrameLayout {

    /**
     * Font size of a text box as a share of its height (one line with its spacing fits).
     */
    private static final double TEXT_OF_BOX = 0.5;

    private final List<PictureTagView> layers = new ArrayList<>();

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an empty text box at (x, y) in canvas pixels for the user to type in; its width is the
     * template's times scale and its font fills the box height. Its font is the layer's font
     * family when that file is on the phone.
     */
    public void addItem(int x, int y, LayerBean layerBean, Double scale) {
        double s = scale == null ? 1.0 : scale;
        PictureTagView view = new PictureTagView(getContext());
        float size = layerBean.getH() > 0 ? (float) (layerBean.getH() * s * TEXT_OF_BOX)
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        view.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.getEditView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.getTextView().setTextColor(Color.BLACK);
        view.getEditView().setTextColor(Color.BLACK);
        view.getTextView().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        applyFont(view, layerBean.getFontFamily());
        int w = layerBean.getW() > 0 ? (int) (layerBean.getW() * s) : LayoutParams.WRAP_CONTENT;
        if (layerBean.getH() > 0) {
            view.getTextView().setMinHeight((int) (layerBean.getH() * s));
        }
        addLayer(view, x, y, w, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a picture layer showing bitmap at the layer's position and size times scale (the
     * bitmap's own size when the layer gives none).
     */
    public void addItemBk(LayerBean layerBean, Bitmap bitmap, Double scale, boolean movable) {
        double s = scale == null ? 1.0 : scale;
        PictureTagView view = new PictureTagView(getContext(), bitmap, movable);
        int w = layerBean.getW() > 0 ? layerBean.getW() : (bitmap == null ? 0 : bitmap.getWidth());
        int h = layerBean.getH() > 0 ? layerBean.getH() : (bitmap == null ? 0 : bitmap.getHeight());
        addLayer(view, (int) (layerBean.getX() * s), (int) (layerBean.getY() * s), (int) (w * s), (int) (h * s));
    }

    private void addLayer(PictureTagView view, int x, int y, int w, int h) {
        dropRemovedLayers();
        LayoutParams lp = new LayoutParams(w, h, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = x;
        lp.topMargin = y;
        layers.add(view);
        addView(view, lp);
    }

    /**
     * After removeAllViews a new template is built: layers no longer on the canvas are forgotten
     * before the first new one is added (a reorder puts them back with addViewLayers first).
     */
    private void dropRemovedLayers() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).getParent() != this) {
                layers.remove(i);
            }
        }
    }

    private static void applyFont(PictureTagView view, String fontFamily) {
        if (TextUtils.isEmpty(fontFamily)) {
            return;
        }
        String path = UserInforUtils.getTextFamilyPath(fontFamily);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        try {
            Typeface tf = Typeface.createFromFile(path);
            view.getTextView().setTypeface(tf);
            view.getEditView().setTypeface(tf);
            view.setFrontName(fontFamily);
        } catch (RuntimeException e) {
            // not a readable font file: the layer keeps the system font
        }
    }

    /**
     * A snapshot (drawing cache) shows no hint in text boxes left empty; destroyDrawingCache
     * brings the hints back.
     */
    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        // super may destroy the old cache (showing the hints), so the hints are set after it.
        super.setDrawingCacheEnabled(enabled);
        for (PictureTagView view : layers) {
            view.showHint(!enabled);
        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        for (PictureTagView view : layers) {
            view.showHint(true);
        }
    }

    /**
     * Puts every layer back on the canvas in layer order (after removeAllViews).
     */
    public void addViewLayers() {
        for (PictureTagView view : layers) {
            if (view.getParent() == null) {
                addView(view);
            }
        }
    }

    /**
     * Moves the layer one step towards the back.
     */
    public void downLayer(PictureTagView view) {
        int i = layers.indexOf(view);
        if (i > 0) {
            layers.remove(i);
            layers.add(i - 1, view);
        }
    }

    /**
     * Moves the layer one step towards the front.
     */
    public void upLayer(PictureTagView view) {
        int i = layers.indexOf(view);
        if (i >= 0 && i < layers.size() - 1) {
            layers.remove(i);
            layers.add(i + 1, view);
        }
    }

    public void removeLayer(PictureTagView view) {
        layers.remove(view);
    }

    /**
     * Hides the selection frame of the layer and ends its text editing.
     */
    public void hideFunctionView(PictureTagView view) {
        view.showFunction(false);
    }

    /**
     * Frames the tapped layer and unframes the others.
     */
    void selectLayer(PictureTagView selected) {
        for (PictureTagView view : layers) {
            if (view != selected) {
                view.showFunction(false);
            }
        }
        selected.showFunction(true);
    }
}
