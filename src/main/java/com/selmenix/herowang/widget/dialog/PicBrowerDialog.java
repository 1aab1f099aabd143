/*
 * Shows images in a paging dialog. setUrls supplies the image addresses and setCurrentPos the
 * starting page, and both must be set before the dialog is shown. initBodyView inflates one page
 * view per address up front. A PagerAdapter then fills a page with its counter and a Glide-loaded
 * zoomable image when the pager asks for it, and detaches the page when the pager releases it.
 * Tapping an image closes the dialog.
 */
package com.selmenix.herowang.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.my_view_pager.MyViewPager;
import com.selmenix.herowang.widget.my_view_pager.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */

public class PicBrowerDialog extends DialogFragment {
    private MyViewPager mPager;
    private PagerAdapter pagerAdapter;
    /**
     * Holds one pre-inflated page per url, at the same index as its url. Pages are reused, not
     * recreated, when the pager brings them back.
     */
    private List<View> views;

    private List<String> urls;

    /**
     * Zero-based index of the first page shown; it is read only in initBodyView.
     */
    private int currentPos;//默认为0,即第一页

    public static PicBrowerDialog instance() {
        return new PicBrowerDialog();
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getDialog().getWindow();
        View v = inflater.inflate(R.layout.dialog_view_pager, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initBodyView(v);
        return v;
    }

    private void initBodyView(View v) {
        mPager = (MyViewPager) v.findViewById(R.id.pager);
        setupPagerStyle(MyViewPager.TransitionEffect.Accordion);
        // This runs after setupPagerStyle, so it replaces the margin of 30 set there. At density
        // 2.0 the margin is 30 pixels; at 3.0 it is 45.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        views = new ArrayList<>();
        // urls must be non-null here; an empty list gives a pager with no pages.
        for (int i = 0; i < urls.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_photo_brower, null);
            views.add(view);
        }
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // When the page is wrapped in an OutlineContainer, the wrapper's first child is
                // compared with the object instantiateItem returned. Otherwise the page itself
                // must be that object.
                boolean result = true;
                if (view instanceof OutlineContainer) {
                    result = ((OutlineContainer) view).getChildAt(0) == object;
                } else {
                    result = view == object;
                }
                return result;
            }


            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = views.get(position);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                TextView accountTv = (TextView) view.findViewById(R.id.account_tv);
                // The counter is one-based: position 0 of three urls reads 1/3.
                accountTv.setText((position + 1) + "/" + urls.size());
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The image is loaded again each time the page is instantiated, because
                // destroyItem only detaches the view and does not clear it.
                Glide.with(getContext()).load(urls.get(position)).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(view);
                mPager.setObjectForPosition(view, position);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-instantiate every page when the data
                // set changes.
                return POSITION_NONE;
            }
        };
        mPager.setAdapter(pagerAdapter);
        // The starting page is set after the adapter so the pager has pages to move to; the
        // default of 0 opens the first image.
        mPager.setCurrentItem(currentPos);
    }

    private void setupPagerStyle(MyViewPager.TransitionEffect effect) {
        mPager.setTransitionEffect(effect);
        mPager.setPageMargin(30);
    }
}
