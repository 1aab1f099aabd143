package com.selmenix.herowang.widget.my_view_pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager with a page transition effect. The adapter registers each page it creates through
 * setObjectForPosition so the pager can find the two pages on either side of a scroll.
 */
public class MyViewPager extends ViewPager {
    private final Map<Integer, Object> mObjs = new HashMap<>();
    private TransitionEffect mEffect;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (mEffect == TransitionEffect.Accordion) {
            animateAccordion(findViewFromObject(position), findViewFromObject(position + 1), offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * The page going out folds towards its right edge while the page coming in unfolds from its
     * left edge. At rest (offset 0) the shown page is at full width.
     */
    private void animateAccordion(View left, View right, float offset) {
        if (left != null) {
            left.setPivotX(left.getMeasuredWidth());
            left.setPivotY(0);
            left.setScaleX(1 - offset);
        }
        if (right != null) {
            right.setPivotX(0);
            right.setPivotY(0);
            right.setScaleX(offset);
        }
    }

    /**
     * The child of this pager that shows the page registered for position, or null.
     */
    private View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        PagerAdapter adapter = getAdapter();
        if (o == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (adapter.isViewFromObject(v, o)) {
                return v;
            }
        }
        return null;
    }

    public enum TransitionEffect {
        Accordion
    }
}
