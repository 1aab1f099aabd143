/*
 * Builds full-width popup windows for choosing channels or product categories, and sends the
 * user's choices to listeners held in static fields. The get…Adapter methods reuse or create an
 * adapter and register a listener. initPopWindow and initPopProWindow inflate the shared layout
 * once for a null window and call initPop or initProPop to wire up the list, the cancel button and
 * the confirm button. Because the listeners and the single-choice flag are static, the values set
 * last apply to every popup built here. Dismissing a popup restores the activity window's alpha to
 * 1 through setBackgroundAlpha.
 */
package com.selmenix.herowang.ui.module;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CategoryBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.ui.adapter.PopChanelSelectAdapter;
import com.selmenix.herowang.ui.adapter.PopProductlSelectAdapter;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.CommonToast;

import java.util.ArrayList;
import java.util.List;

public class PopChannelsViw {
    /**
     * Shared by all channel popups. Each getPopChanelSelectAdapter call overwrites it, even with
     * null.
     */
    public static IOnSelect listener;
    public static IOnProSelect productListener;
    /**
     * 获取切换
     */
    public static PopChanelSelectAdapter getPopChanelSelectAdapter(PopChanelSelectAdapter popChanleAdapter, final IOnSelect listener) {
        // Reuses the given adapter or creates one, but replaces the listener in every case.
        if (popChanleAdapter == null) {
            popChanleAdapter = new PopChanelSelectAdapter();
        }
        PopChannelsViw.listener = listener;
        return popChanleAdapter;
    }

    public static PopupWindow initPopWindow(PopupWindow popWindow, final BaseActivity activity, final PopChanelSelectAdapter popChanleAdapter) {
        // The window is built and wired only when null; an existing window comes back untouched,
        // so passing a different adapter later does not rewire it.
        if (popWindow == null) {
            View popChanelView = LayoutInflater.from(activity).inflate(R.layout.item_pop_chanel_select, null);
            popWindow = new PopupWindow(popChanelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(popChanelView, activity, popChanleAdapter, popWindow);
            popWindow.setAnimationStyle(R.style.pw_animation);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            // A non-null background together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setOutsideTouchable(true);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity to the activity window when the popup closes.
                    setBackgroundAlpha(1.0f, activity);
                }
            });
        }
        return popWindow;
    }

    public static PopupWindow initPopWindow(boolean isConvert, PopupWindow popWindow, final BaseActivity activity, final PopChanelSelectAdapter popChanleAdapter) {
        // Builds the window the same way as the overload above.
        if (popWindow == null) {
            View popChanelView = LayoutInflater.from(activity).inflate(R.layout.item_pop_chanel_select, null);
            popWindow = new PopupWindow(popChanelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initPop(popChanelView, activity, popChanleAdapter, popWindow);
            popWindow.setAnimationStyle(R.style.pw_animation);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setOutsideTouchable(true);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f, activity);
                }
            });
        }
        // Set on every call, even when the window already exists, so the latest call decides the
        // mode for all channel popups.
        PopChannelsViw.isSingle = isConvert;
        return popWindow;
    }

    /**
     * When true, tapping any item other than the first reports it at once through
     * listener.onComfirm.
     */
    private static boolean isSingle;


    public static void initPop(View view, Context context, final PopChanelSelectAdapter popChanleAdapter, final PopupWindow popWindow) {
        // The layout must contain views with ids rv, cancle_tv and comfirm_tv, or findViewById
        // returns null here.
        RecyclerView pop_rv = (RecyclerView) view.findViewById(R.id.rv);
        pop_rv.setLayoutManager(new LinearLayoutManager(context));

        pop_rv.setAdapter(popChanleAdapter);
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        view.findViewById(R.id.comfirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected items in adapter order. The popup is not dismissed on
                // confirm.
                List<ChannelBean> channelBeen = new ArrayList<>();
                for (int i = 0; i < popChanleAdapter.getData().size(); i++) {
                    if (popChanleAdapter.getData().get(i).isSelect()) {
                        channelBeen.add(popChanleAdapter.getData().get(i));
                    }
                }
                // With nothing selected, a toast is shown and no listener is called.
                if (channelBeen.size() == 0) {
                    CommonToast.showToast(R.string.please_set_new_divider);
                } else {
                    if (listener != null) {
                        for (int i = 0; i < channelBeen.size(); i++) {
                            // Items whose id is "-1" are removed before the list is passed on.
                            if (channelBeen.get(i).getId().equals("-1"))
                                channelBeen.remove(i);
                        }
                        listener.onComfirm(channelBeen);
                    }
                }

            }
        });
        popChanleAdapter.setIOnItemClick(new PopChanelSelectAdapter.IOnItemClickListener() {
            @Override
            public void onItemSelect(int posion) {
                // Position 0 acts as a "not set" entry: choosing it makes it the only selected
                // item and calls onNotSet.
                if (posion == 0) {
                    for (int i = 0; i < popChanleAdapter.getData().size(); i++) {
                        popChanleAdapter.getData().get(i).setSelect(i == 0);
                        popChanleAdapter.notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onNotSet();
                    }
                } else {
                    // Choosing any other item clears the first entry and toggles this one, so
                    // several items after the first can be selected together.
                    if (popChanleAdapter.getData().get(0).isSelect()) {
                        popChanleAdapter.getData().get(0).setSelect(false);
                        popChanleAdapter.notifyItemChanged(0);
                    }
                    popChanleAdapter.getData().get(posion).setSelect(!popChanleAdapter.getData().get(posion).isSelect());
                    popChanleAdapter.notifyItemChanged(posion);
                    if (isSingle) {
                        // In single mode, the tapped item goes out at once as a one-element list,
                        // without waiting for confirm.
                        List<ChannelBean> channelBeen = new ArrayList<>();
                        channelBeen.add(popChanleAdapter.getData().get(posion));
                        listener.onComfirm(channelBeen);
                    }
                }
            }
        });
    }

    public static PopProductlSelectAdapter getPopProAdapter(PopProductlSelectAdapter popChanleAdapter, final IOnProSelect listener) {
        // Same reuse-or-create rule as for channels, but it registers the product listener.
        if (popChanleAdapter == null) {
            popChanleAdapter = new PopProductlSelectAdapter();
        }
        PopChannelsViw.productListener = listener;
        return popChanleAdapter;
    }

    public static PopupWindow initPopProWindow(PopupWindow popWindow,
                                               final BaseActivity activity, final PopProductlSelectAdapter popChanleAdapter) {
        // Same construction as initPopWindow, wired through initProPop instead.
        if (popWindow == null) {
            View popChanelView = LayoutInflater.from(activity).inflate(R.layout.item_pop_chanel_select, null);
            popWindow = new PopupWindow(popChanelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initProPop(popChanelView, activity, popChanleAdapter, popWindow);
            popWindow.setAnimationStyle(R.style.pw_animation);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setOutsideTouchable(true);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f, activity);
                }
            });
        }
        return popWindow;
    }

    /**
     * 选择产品
     */
    public static void initProPop(View view, Context context,
                                  final PopProductlSelectAdapter productAdapter, final PopupWindow popWindow) {
        // This layout must also provide refresh_layout for the pull-to-refresh below.
        RecyclerView pop_rv = (RecyclerView) view.findViewById(R.id.rv);
        pop_rv.setLayoutManager(new LinearLayoutManager(context));

        pop_rv.setAdapter(productAdapter);
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        TextView comfirmBtn = (TextView) view.findViewById(R.id.comfirm_tv);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, and reloading the data is left to
                // productListener.onRefresh.
                swipeRefreshLayout.setRefreshing(false);
                // 刷新
                if (productListener != null) {
                    productListener.onRefresh();
                }
            }
        });
        // The confirm button is relabelled "管理" (manage) and used to open management instead of
        // confirming.
        comfirmBtn.setText("管理");
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择管理
                if (productListener != null) {
                    productListener.onManagePro();
                }
                // Dismisses the popup even when no product listener is set.
                popWindow.dismiss();
            }
        });
        productAdapter.setIOnItemClick(new PopProductlSelectAdapter.IOnItemClickListener() {
            @Override
            public void onItemSelect(int posion) {
                // Single selection: every item is cleared first, then the tapped one is marked,
                // but only if a listener exists.
                for (int i = 0; i < productAdapter.getData().size(); i++) {
                    productAdapter.getItem(i).setSelect(false);
                }
                if (productListener != null) {
                    productAdapter.getData().get(posion).setSelect(true);
                    productAdapter.notifyDataSetChanged();
                    CategoryBean categoryBean = productAdapter.getItem(posion);

                    // A category with an empty id is reported as null instead of the bean.
                    productListener.onComfirm(TextUtils.isEmpty(categoryBean.getId()) ? null : categoryBean);
                }
            }
        });
    }

    public static void setBackgroundAlpha(float a, BaseActivity activity) {
        // Changes the alpha of the whole activity window; 1.0 is fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = a;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * onComfirm receives the chosen channels; onNotSet fires when the first, "not set" entry is
     * picked.
     */
    public interface IOnSelect {
        public void onComfirm(List<ChannelBean> channelBeen);

        public void onNotSet();
    }

    /**
     * The product popup reports a chosen category, a request to manage products, or a
     * pull-to-refresh.
     */
    public interface IOnProSelect {
        public void onComfirm(CategoryBean categoryBean);

        public void onManagePro();

        public void onRefresh();
    }
}
