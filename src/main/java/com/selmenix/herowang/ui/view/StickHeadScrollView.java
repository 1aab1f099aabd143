package com.selmenix.herowang.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selmenix.herowang.utils.CustomTablayout;

/**
 * Scroll view holding a header, a tab bar and a pager. Once resetHeight has run, the pager is as tall
 * as this view less the tab bar, so scrolling the header away leaves the tab bar stuck on top; an
 * upward drag in a page first scrolls the header away, then the page.
 */
public class StickHeadScrollView extends NestedScrollView {

    public StickHeadScrollView(Context context) {
        super(context);
    }

    public StickHeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes pager to this view's height less tab's, again after every layout that changes either.
     */
    public void resetHeight(final CustomTablayout tab, final ViewPager pager) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight() - tab.getHeight();
                ViewGroup.LayoutParams params = pager.getLayoutParams();
                if (height > 0 && params.height != height) {
                    params.height = height;
                    pager.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up while the header still shows: this view takes the motion first.
        int range = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
        if (dy > 0 && getScrollY() < range) {
            int step = Math.min(dy, range - getScrollY());
            scrollBy(0, step);
            consumed[1] = step;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
