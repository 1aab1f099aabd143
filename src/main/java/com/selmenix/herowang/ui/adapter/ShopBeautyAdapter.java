/*
 * Builds a list of shop-setting entries. Each entry is an ItemBeautyIcon subclass that supplies
 * title and description strings, an icon, a target activity class and a permission code. init()
 * creates four entries, and fillItemMap() adds three of them in the order public code settings,
 * shop info, home page settings. An entry's permission code is 0 when its named UserPermission
 * check passes and -1 otherwise, and two entries return 0 with no check. The class also holds a
 * logout confirmation dialog and a listener interface with its setter.
 */
package com.selmenix.herowang.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selmenix.herowang.R;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.ui.activity.beauty_shop.NavigationShopActivity;
import com.selmenix.herowang.ui.activity.share_setting.PublicCodeSettingActivity;
import com.selmenix.herowang.ui.activity.store_info.StoreInfoActivity;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.rv_item.ItemBeautyIcon;

public class ShopBeautyAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private ItemBeautyIcon gaidSettingItem, shopInfoItem, decodeItem, homePageSetting;
    private IOnItemClickListener mListener;


    public ShopBeautyAdapter(Context context) {
        this.context = context;
        // Passes null as data, because every entry takes its content from string and mipmap
        // resources rather than from a data object.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // Navigation entry: targets NavigationShopActivity and returns 0 only while the
        // "media_customui" permission is held, otherwise -1.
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

            @Override
            public int getPermission() {
                return UserPermission.isHasPermission("media_customui") ? 0 : -1;
            }
        };

        // Shop info entry: targets StoreInfoActivity and checks the "media" permission, returning
        // 0 or -1 in the same way.
        shopInfoItem = new ItemBeautyIcon(context) {
            @Override
            public String getContent() {
                return context.getString(R.string.shop_setting_content);
            }

            @Override
            public int getIconRes() {
                return R.mipmap.shop_setting_icon;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.shop_setting_title);
            }

            @Override
            public Class<?> getJumpClass() {
                return StoreInfoActivity.class;
            }

            @Override
            public int getPermission() {
                return UserPermission.isHasPermission("media") ? 0 : -1;
            }
        };

        // Public code entry: targets PublicCodeSettingActivity and returns 0 without checking any
        // permission.
        decodeItem =  new ItemBeautyIcon(context) {
            @Override
            public String getContent() {
                return context.getString(R.string.decode_setting_content);
            }

            @Override
            public int getIconRes() {
                return R.mipmap.public_code_set;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.decode_setting_title);
            }

            @Override
            public Class<?> getJumpClass() {
                return PublicCodeSettingActivity.class;
            }

            @Override
            public int getPermission() {
                return 0;
            }
        };


        // Home page entry: returns 0 with no permission check, and returns null as its target
        // class.
        homePageSetting = new ItemBeautyIcon(context) {
            @Override
            public String getContent() {
                return context.getString(R.string.home_page_setting_content);
            }

            @Override
            public int getIconRes() {
                return R.mipmap.home_page_self_icon;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.home_page_setting_title);
            }

            @Override
            public Class<?> getJumpClass() {
                return null;
            }

            @Override
            public int getPermission() {
                 return 0;
            }
        };


    }

    @Override
    protected void fillItemMap() {
        // Each putItem call adds one row in call order, so the list shows three entries, with the
        // public code entry first.
        putItem(decodeItem);
        putItem(shopInfoItem);
        putItem(homePageSetting);
    }

    @Override
    protected void preOnBindViewHolder(int position) {
    }

    /**
     * 退出登录确认对话框
     */
    private void showLogoutDialog() {
        // Only the confirm path acts: it clears user data, starts WelcomeActivity and dismisses
        // the dialog. Unlike the logout in SettingAdapter, it finishes no tracked activities and
        // closes no messaging connection.
        CommomDialog dialog = new CommomDialog(context, R.style.dialog, "确认退出吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    UserInforUtils.clearData();
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        }).setTitle("提示");
        dialog.show();
    }

    /**
     * Callback contract with cache and logout hooks. setIOnItemClickListener keeps a single
     * instance in mListener and replaces any earlier one.
     */
    public interface IOnItemClickListener {

        void onDeleteCash();

        void onLogout();

    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }
}
