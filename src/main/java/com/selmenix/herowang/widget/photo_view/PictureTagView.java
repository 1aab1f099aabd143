package com.selmenix.herowang.widget.photo_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.PicMakeBean;
import com.selmenix.herowang.observe.base_observe.ConstObserver;
import com.selmenix.herowang.observe.pic_observe.PicSelObserverService;

/**
 * One layer of the poster canvas: a text (shown in a TextView, typed in an EditText while in Edit
 * status) or a picture (an ImageView). A tap selects it and reports it through
 * PicSelObserverService (6800 text, 6900 picture); a movable layer is dragged with the finger.
 */
public class PictureTagView extends FrameLayout {

    public enum Status {
        Normal, Edit
    }

    private TextView textView;
    private EditText editView;
    private ImageView imageView;
    private boolean movable;
    private String frontName = "";
    private boolean bold;
    private boolean ilic;
    private Status status = Status.Normal;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    /**
     * An empty text layer showing a hint; it starts in Normal status.
     */
    PictureTagView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        movable = true;
        textView = new TextView(context);
        editView = new EditText(context);
        editView.setBackground(null);
        editView.setPadding(0, 0, 0, 0);
        textView.setPadding(0, 0, 0, 0);
        textView.setHint(R.string.poster_text_hint);
        editView.setHint(R.string.poster_text_hint);
        editView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initFrame();
        readStyle();
    }

    /**
     * A picture layer showing bitmap, dragged only when movable.
     */
    PictureTagView(Context context, Bitmap bitmap, boolean movable) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.movable = movable;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initFrame();
    }

    private void initFrame() {
        int pad = getResources().getDimensionPixelSize(R.dimen.poster_layer_frame_padding);
        setPadding(pad, pad, pad, pad);
    }

    /**
     * The display view of a text layer; null for a picture layer.
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * The input view of a text layer, shown in Edit status; null for a picture layer.
     */
    public EditText getEditView() {
        return editView;
    }

    /**
     * The view of a picture layer; null for a text layer.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Name of the font file in use; "" for the system font.
     */
    public String getFrontName() {
        return frontName;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName == null ? "" : frontName;
    }

    /**
     * Whether the text was bold when the layer last went to Normal status.
     */
    public boolean getBold() {
        return bold;
    }

    /**
     * Whether the text was italic when the layer last went to Normal status.
     */
    public boolean getIlic() {
        return ilic;
    }

    /**
     * Edit shows the input view over the text; Normal takes the typed text into the display view
     * and records its bold and italic state. Picture layers have no status.
     */
    public void setStatus(Status status) {
        if (textView == null) {
            return;
        }
        if (status == Status.Edit) {
            textView.setVisibility(INVISIBLE);
            editView.setVisibility(VISIBLE);
        } else {
            if (this.status == Status.Edit) {
                textView.setText(new SpannableString(editView.getText()));
            }
            editView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            readStyle();
        }
        this.status = status;
    }

    private void readStyle() {
        bold = false;
        ilic = false;
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            for (StyleSpan span : ((Spanned) text).getSpans(0, text.length(), StyleSpan.class)) {
                bold |= (span.getStyle() & Typeface.BOLD) != 0;
                ilic |= (span.getStyle() & Typeface.ITALIC) != 0;
            }
        }
    }

    /**
     * Shows or hides the selection frame; hiding it also ends text editing.
     */
    void showFunction(boolean show) {
        setBackgroundResource(show ? R.drawable.poster_layer_frame : 0);
        if (!show) {
            setStatus(Status.Normal);
        }
    }

    /**
     * The hint marks an empty text box on screen; it is left out of a saved picture.
     */
    void showHint(boolean show) {
        if (textView != null) {
            textView.setHint(show ? getResources().getString(R.string.poster_text_hint) : null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps and drags belong to the layer, except taps inside the input view while editing.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return status != Status.Edit;
            case MotionEvent.ACTION_MOVE:
                return movable && isBeyondSlop(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (movable && (dragging || isBeyondSlop(ev))) {
                    dragging = true;
                    moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        lastX = downX;
        lastY = downY;
        dragging = false;
    }

    private boolean isBeyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    /**
     * Moves the layer, keeping its centre on the canvas.
     */
    private void moveBy(float dx, float dy) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof LayoutParams) || !(getParent() instanceof View)) {
            return;
        }
        LayoutParams lp = (LayoutParams) params;
        View parent = (View) getParent();
        lp.leftMargin = clamp(lp.leftMargin + Math.round(dx), -getWidth() / 2, parent.getWidth() - getWidth() / 2);
        lp.topMargin = clamp(lp.topMargin + Math.round(dy), -getHeight() / 2, parent.getHeight() - getHeight() / 2);
        setLayoutParams(lp);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A tap selects this layer on the canvas and tells the editor which layer it is.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (getParent() instanceof PictureTagLayout) {
            ((PictureTagLayout) getParent()).selectLayer(this);
        }
        PicMakeBean bean = new PicMakeBean();
        bean.setPictureTagView(this);
        PicSelObserverService.getInstance().setData(bean);
        PicSelObserverService.getInstance().notifyDataChanged(textView != null ? ConstObserver.OBSERVER_TEXT : ConstObserver.OBSERVER_PIC);
        return true;
    }
}
