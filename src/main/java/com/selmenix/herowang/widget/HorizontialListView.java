/*
 * fillRows turns every adapter row into a child, both when an adapter is set and when its observer
 * fires. onMeasure measures each row at its natural width and sums the widths into contentWidth,
 * and onLayout lines the rows up from the left padding. Scrolling is the view's own scrollX, which
 * clamp keeps between 0 and maxScroll. onInterceptTouchEvent hands the down event to the gesture
 * detector and takes over the gesture once the finger moves sideways past the touch slop.
 * onTouchEvent feeds the rest to the detector, which drags, starts OverScroller flings that
 * computeScroll plays out frame by frame, and turns taps into item clicks.
 */
package com.selmenix.herowang.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows its adapter's rows side by side, scrolls sideways (drag and fling) and
 * reports taps on a row to its OnItemClickListener. Every row is kept as a child, which suits the
 * short lists it is made for; rows are handed back to the adapter as convert views when the data
 * changes.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    /**
     * May be null; fillRows then treats the list as having zero rows.
     */
    private ListAdapter adapter;
    /**
     * Drives flings only; computeScroll reads it, and a new touch or detaching from the window
     * stops it.
     */
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;
    /**
     * Once true, onInterceptTouchEvent keeps returning true for the rest of the gesture; the next
     * down resets it.
     */
    private boolean dragging;
    /** The down event already went to the gesture detector from onInterceptTouchEvent. */
    private boolean downSeen;
    /**
     * Sum of the rows' measured widths from the last onMeasure, without padding; maxScroll is
     * based on it.
     */
    private int contentWidth;
    /** View type of each child, by child index, for handing rows back as convert views. */
    private final List<Integer> rowTypes = new ArrayList<Integer>();

    /**
     * A change and an invalidation both rebuild every row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the list stops a running fling where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a finger moving 30 px left
                // at scrollX 100 asks for 130, which clamp cuts to maxScroll if that is smaller.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger moving right must lower scrollX; the fling
                // is bounded to 0..maxScroll, and the invalidate starts the computeScroll loop.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Row bounds are in unscrolled content coordinates, so the tap's x gets the scroll
                // offset added; y needs none because the list never scrolls vertically.
                clickRowAt(e.getX() + getScrollX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first so its later changes no longer rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The scroll goes back to the start before rows for the new adapter are built.
        scrollTo(0, 0);
        fillRows();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the row at position is the first one shown (as far as the list allows). */
    @Override
    public void setSelection(int position) {
        // The child index equals the adapter position because fillRows adds one child per row in
        // order; an out-of-range position is ignored.
        if (position >= 0 && position < getChildCount()) {
            // Subtracting the left padding puts the row's left edge at the padded edge; clamp
            // stops short when the row is near the end.
            scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    /** Rebuilds one child per adapter row, offering the old children to the adapter again. */
    private void fillRows() {
        // Old children, grouped by the view type recorded for them, wait here to be offered as
        // convert views.
        SparseArray<List<View>> spare = new SparseArray<List<View>>();
        for (int i = 0; i < getChildCount(); i++) {
            // rowTypes is kept in step with the children, one entry per child index.
            int type = rowTypes.get(i);
            List<View> views = spare.get(type);
            if (views == null) {
                views = new ArrayList<View>();
                spare.put(type, views);
            }
            views.add(getChildAt(i));
        }
        // Removing in layout avoids a layout request per child; a single request follows once all
        // rows are added.
        removeAllViewsInLayout();
        rowTypes.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            // A negative view type, such as AdapterView's ignore type, never gets a convert view.
            List<View> views = type < 0 ? null : spare.get(type);
            // The last spare of the same type is reused; spares left over at the end are dropped
            // with the array.
            View convert = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
            View row = adapter.getView(position, convert, this);
            LayoutParams params = row.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Index -1 appends, so child order matches adapter order.
            addViewInLayout(row, -1, params, true);
            rowTypes.add(type);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The height inside the vertical padding, never below 0.
        int available = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);
        int rowWidths = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            LayoutParams params = row.getLayoutParams();
            int childHeightSpec;
            if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (params.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
            }
            // Only a fixed pixel width is imposed; wrap_content and match_parent both measure
            // unbounded, so each row keeps its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            row.measure(childWidthSpec, childHeightSpec);
            rowWidths += row.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, row.getMeasuredHeight());
        }
        contentWidth = rowWidths;
        // With three 120 px rows, 16 px padding on each side and an AT_MOST 300 width, the list is
        // 300 wide and maxScroll is 360 - (300 - 32) = 92.
        int width = resolveSize(rowWidths + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(rowHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            // Every row starts at the top padding, so rows shorter than the tallest one are
            // top-aligned.
            row.layout(x, getPaddingTop(), x + row.getMeasuredWidth(), getPaddingTop() + row.getMeasuredHeight());
            x += row.getMeasuredWidth();
        }
        // Re-clamping keeps the scroll in range after the content or the view width shrinks.
        scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                downSeen = true;
                // The detector must see the down here: if a child consumes it, onTouchEvent never
                // receives it, yet later drags still need it.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways travel starts a drag; vertical movement of any size leaves the
                // gesture to the children.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops ancestors, such as an enclosing scroll view, from taking the drag
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This down already reached the detector in onInterceptTouchEvent; returning true claims
        // the gesture without feeding it twice.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && downSeen) {
            downSeen = false;
            return true;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The fling position is clamped again in case the width changed mid-fling; each frame
            // posts the next until the scroller finishes.
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Reports the first row whose bounds contain the point, using its child index as the position;
     * a point between or past the rows does nothing.
     */
    private void clickRowAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (x >= row.getLeft() && x < row.getRight() && y >= row.getTop() && y < row.getBottom()) {
                performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
    }

    private int maxScroll() {
        // Content width minus the inner width; 0 when every row fits, so the list cannot scroll.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScroll()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the computeScroll loop so no fling keeps running after detach.
        scroller.forceFinished(true);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Rows added without layout params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
