/*
 * Builds a two-row menu of icon entries, one opening NavigationShopActivity and one opening
 * ProductNavigationActivity. Each row supplies its own title, description, icon and target
 * activity. Its getPermission returns -1 when the user lacks the matching permission key and 0
 * otherwise. init creates both rows, and fillItemMap adds them in that order.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;

import com.selmenix.herowang.R;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.ui.activity.beauty_shop.NavigationShopActivity;
import com.selmenix.herowang.ui.activity.divid_navigation.ProductNavigationActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemBeautyIcon;

public class SelectNavigationAdapter extends AbsRecycleViewAdapter {

    private Context                   context;
    private IOnItemClickListener      mListener;
    private ItemBeautyIcon gaidSettingItem;
    private ItemBeautyIcon productGaidItem;

    public SelectNavigationAdapter(Context context) {
        this.context = context;
        // Passes null data, since both rows take everything they show from string and mipmap
        // resources.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        gaidSettingItem = new ItemBeautyIcon(context) {
            @Override
            public String getContent() {
                return context.getString(R.string.gaid_setting_content);
            }

            @Override
            public int getIconRes() {
                return R.mipmap.navigation_icon;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.gaid_setting_title);
            }

            @Override
            public Class<?> getJumpClass() {
                return NavigationShopActivity.class;
            }

            // The check runs on every getPermission call, so a permission change is seen on the
            // next call. With 'media_customui' present it returns 0; without it, -1.
            @Override
            public int getPermission() {
                return !UserPermission.isHasPermission("media_customui") ? -1 : 0;
            }
        };
        productGaidItem = new ItemBeautyIcon(context) {
            @Override
            public String getContent() {
                return context.getString(R.string.gaid_product_setting_content);
            }

            @Override
            public int getIconRes() {
                return R.mipmap.shop_set_icon;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.gaid_product_setting_title);
            }

            @Override
            public Class<?> getJumpClass() {
                return ProductNavigationActivity.class;
            }

            // Same rule as the first row, keyed on 'commodity'.
            @Override
            public int getPermission() {
                return !UserPermission.isHasPermission("commodity") ? -1 : 0;
            }
        };
    }

    @Override
    protected void fillItemMap() {
        putItem(gaidSettingItem);
        putItem(productGaidItem);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    /**
     * Stores the listener; the interface declares no methods.
     */
    public void setIOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {

    }



}
