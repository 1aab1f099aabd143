/*
 * Builds a manager home screen: a header followed by three titled tool grids for course making,
 * selling and shop settings. Which tools appear depends on showList, the account's enabled
 * function names, which is read once in init. Each grid's cells and its jump targets are filtered
 * by the same permission string array in the same order, so a cell's index in the data list
 * matches its activity class in the jump list. Each shown cell's permission value is then set to 0
 * or -1 by judgePosPermiss, based on the current login's function list. Header taps for shop,
 * messages and store info open their screens only when the account has enabled functions;
 * otherwise they show a toast.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.selmenix.herowang.R;
import com.selmenix.herowang.WebViewActivity;
import com.selmenix.herowang.bean.ui.CommonItemBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.ui.activity.banner.BannerListActivity;
import com.selmenix.herowang.ui.activity.beauty_shop.BeautyShopActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyArticleActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioLiveActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVoiceLiveActivity;
import com.selmenix.herowang.ui.activity.divid_navigation.SelectNavigationActivity;
import com.selmenix.herowang.ui.activity.make_photo.SelectPicModuleActivity;
import com.selmenix.herowang.ui.activity.message.MessageListActivity;
import com.selmenix.herowang.ui.activity.my_community.ManageCommunityActivity;
import com.selmenix.herowang.ui.activity.my_profit.MyprofitActivity;
import com.selmenix.herowang.ui.activity.orders_manager.OrderListActivity;
import com.selmenix.herowang.ui.activity.product.ManagerProctivity;
import com.selmenix.herowang.ui.activity.setting.SettingActivity;
import com.selmenix.herowang.ui.activity.specail_clumn.ManegeClumnActivity;
import com.selmenix.herowang.ui.activity.store_info.StoreInfoActivity;
import com.selmenix.herowang.ui.activity.user_manage.UserManageActivity;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemText;
import com.selmenix.herowang.widget.rv_item.ItemUserGrid;
import com.selmenix.herowang.widget.rv_item.ItemUserNewHeader;

import java.util.ArrayList;
import java.util.List;

public class NewManagerAdapter extends AbsRecycleViewAdapter {
    private ItemDivider dividerItem;
    private ItemUserNewHeader itemHeader;
    private ItemText itemCourse;
    private ItemUserGrid itemCourseGrid;
    private ItemText itemOther;
    private ItemUserGrid itemOtherGrid;
    private ItemText itemSell;
    private ItemUserGrid itemSellGrid;

    private Context context;
    /**
     * Holds the enabled function names for this account. It is never null once init finishes, so
     * containPer can call contains directly.
     */
    private List<String> showList;

    private int unReadAccount;

    public NewManagerAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    public int getUnReadAccount() {
        return unReadAccount;
    }

    /**
     * Requires init to have run, because itemHeader is created there. Position 0 is refreshed
     * because fillItemMap registers the header before every other item.
     */
    public void setUnReadAccount(int unReadAccount) {
        this.unReadAccount = unReadAccount;
        itemHeader.setAccount(unReadAccount);
        notifyItemChanged(0);
    }

    @Override
    protected void init() {
        super.init();
        dividerItem = new ItemDivider(
                (int) context.getResources().getDimension(R.dimen.spacing_larger)
                , R.color.black);
        itemHeader = new ItemUserNewHeader(context);
        showList = UserInforUtils.getShowLists();
        // UserInforUtils may return null here. An empty list makes every containPer call return
        // false, so all three grids come out empty.
        if (showList == null) {
            showList = new ArrayList<>();
        }
        itemHeader.setIOnHeaderListener(new ItemUserNewHeader.IOnHeaderLisener() {
            @Override
            public void OnJoinShopClick() {
                // Re-reads the show list at tap time instead of using the cached showList. A null
                // or empty list here shows the toast rather than opening the page.
                if (UserInforUtils.getShowLists() != null && UserInforUtils.getShowLists().size() != 0) {
                    Intent it = new Intent(context, WebViewActivity.class);
                    it.putExtra("TITLE", "我的店铺");
                    it.putExtra("type", 0);
                    context.startActivity(it);
                } else {
                    showGetFunctions();
                }
            }

            @Override
            public void OnMsgClick() {
                if (UserInforUtils.getShowLists() != null && UserInforUtils.getShowLists().size() != 0) {
                    context.startActivity(new Intent(context, MessageListActivity.class));
                } else {
                    showGetFunctions();
                }
            }

            @Override
            public void OnJumpStoreInfo() {
                if (UserInforUtils.getShowLists() != null && UserInforUtils.getShowLists().size() != 0) {
                    context.startActivity(new Intent(context, StoreInfoActivity.class));
                } else {
                    showGetFunctions();
                }
            }

            @Override
            public void OnSetting() {
                // Settings open whatever the show list holds.
                context.startActivity(new Intent(context, SettingActivity.class));
            }
        });

        itemCourse = new ItemText(context.getResources().getColor(R.color.little_white_bg)) {
            @Override
            public String getContent() {
                return context.getString(R.string.course_make_tool);
            }
        };
        // The cell list is computed once here and captured by the grid, while its jump list is
        // rebuilt on each getJumpList call. Both filter on showList, which is not reassigned after
        // init, so they stay aligned.
        final List<CommonItemBean> courseItemList = getCourseItemList();
        itemCourseGrid = new ItemUserGrid(true) {

            @Override
            public int getColumn() {
                // One column per visible cell puts every tool in one row. With no enabled tools
                // this returns 0.
                return courseItemList.size();
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public List<CommonItemBean> getDataList() {
                return courseItemList;
            }

            /*
            *   存储需要跳转的模块，跟上面的courselist长度对应
            */
            @Override
            public List<Class> getJumpList() {
                return getJumpCourseList();
            }
        };

        itemOther = new ItemText(context.getResources().getColor(R.color.little_white_bg)) {
            @Override
            public String getContent() {
                return context.getString(R.string.sell_tool);
            }
        };
        final List<CommonItemBean> otherItemList = getSellsItemList();
        itemOtherGrid = new ItemUserGrid(true) {
            @Override
            public int getColumn() {
                return otherItemList.size();
            }

            @Override
            public List<CommonItemBean> getDataList() {
                return otherItemList;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public List<Class> getJumpList() {
                return getJumpOtherList();
            }
        };
        itemSell = new ItemText(context.getResources().getColor(R.color.little_white_bg)) {
            @Override
            public String getContent() {
                return context.getString(R.string.shop_setting);
            }
        };

        final List<CommonItemBean> sellItemList = getShopSettingItemList();
        itemSellGrid = new ItemUserGrid(true) {

            @Override
            public int getColumn() {
                return sellItemList.size();
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public List<CommonItemBean> getDataList() {
                return sellItemList;
            }

            @Override
            public List<Class> getJumpList() {
                return getJumpSellList();
            }
        };

    }

    private void showGetFunctions() {
        CommonToast.showToast("此账号暂未开通此功能，请去示例应用微信公众号开通");
    }

    /**
     * 每一个item的跳转
     */
    private List<Class> getJumpCourseList() {
        // Target activities are listed in the same order as the entries of permission_course_tab
        // and course_tab_home. Index i here must correspond to permission i there.
        List<Class> jumpActivitiesList = new ArrayList<>();
        List<Class> listActivity = new ArrayList<>();
        jumpActivitiesList.add(MyVoiceLiveActivity.class);
        jumpActivitiesList.add(MyVedioLiveActivity.class);
        jumpActivitiesList.add(MyArticleActivity.class);
        jumpActivitiesList.add(MyAudioActivity.class);
        jumpActivitiesList.add(MyVedioActivity.class);
        jumpActivitiesList.add(ManagerProctivity.class);
        jumpActivitiesList.add(ManegeClumnActivity.class);
        jumpActivitiesList.add(SelectPicModuleActivity.class);
        String[] permissionStr = context.getResources().getStringArray(R.array.permission_course_tab);
        int countNum = permissionStr.length;
        // Keeps the class at index i only when permission i is enabled. Example: if only entries
        // 0, 2 and 7 are in showList, the result is MyVoiceLiveActivity, MyArticleActivity and
        // SelectPicModuleActivity, in that order. The permission array must not be longer than the
        // eight classes, or get(i) throws.
        for (int i = 0; i < countNum; i++) {
            if (containPer(permissionStr[i])) {
                listActivity.add(jumpActivitiesList.get(i));
            }
        }
        return listActivity;
    }

    private List<Class> getJumpOtherList() {
        String[] permissionStr = context.getResources().getStringArray(R.array.permission_other_tab);
        List<Class> jumpActivitiesList = new ArrayList<>();
        List<Class> listActivity = new ArrayList<>();
        jumpActivitiesList.add(ManageCommunityActivity.class);
        jumpActivitiesList.add(UserManageActivity.class);
        // The third slot holds null, which keeps OrderListActivity and MyprofitActivity at indexes
        // 3 and 4, in line with their permission entries.
        jumpActivitiesList.add(null);
        jumpActivitiesList.add(OrderListActivity.class);
        jumpActivitiesList.add(MyprofitActivity.class);
        int countNum = permissionStr.length;
        for (int i = 0; i < countNum; i++) {
            if (containPer(permissionStr[i])) {
                listActivity.add(jumpActivitiesList.get(i));
            }
        }
        return listActivity;
    }

    private List<Class> getJumpSellList() {
        List<Class> jumpActivitiesList = new ArrayList<>();
        List<Class> listActivity = new ArrayList<>();
        jumpActivitiesList.add(BannerListActivity.class);
        jumpActivitiesList.add(SelectNavigationActivity.class);
        jumpActivitiesList.add(BeautyShopActivity.class);


        String[] permissionStr = context.getResources().getStringArray(R.array.permission_sell_tab);
        int countNum = permissionStr.length;
        for (int i = 0; i < countNum; i++) {
            // 对这个进行一次精修
            if (i == 1) {
                if (containPer(permissionStr[i]) || containPer("commodity")) {
                    listActivity.add(jumpActivitiesList.get(i));
                }
            } else {
                if (containPer(permissionStr[i])) {
                    listActivity.add(jumpActivitiesList.get(i));
                }
            }
        }
        return listActivity;
    }

    /**
     * Builds the banner, navigation and shop cells with the same visibility rule as
     * getJumpSellList. sell_tab_home must have no more than the three entries built here, and
     * permission_sell_tab must be at least as long as sell_tab_home.
     */
    private List<CommonItemBean> getShopSettingItemList() {
        List<CommonItemBean> strings = new ArrayList<>();
        String[] titleStrs = context.getResources().getStringArray(R.array.sell_tab_home);
        String[] permissionStr = context.getResources().getStringArray(R.array.permission_sell_tab);

        List<CommonItemBean> listItems = new ArrayList<>();
        listItems.add(getItemData(titleStrs[0], R.mipmap.icon_banner, 13));
        listItems.add(getItemData(titleStrs[1], R.mipmap.icon_divid_part, 14));
        listItems.add(getItemData(titleStrs[2], R.mipmap.icon_shop, 15));

        String permission;
        for (int i = 0; i < titleStrs.length; i++) {
            permission = permissionStr[i];
            if (i == 1) {
                if (containPer(permission) || containPer("commodity")) {
                    // Navigation is marked usable (0) when either its own permission or
                    // "commodity" passes judgePosPermiss; otherwise it is still shown, marked -1.
                    if (judgePosPermiss(permission) == 0 || judgePosPermiss("commodity") == 0) {
                        listItems.get(i).setPermission(0);
                    } else {
                        listItems.get(i).setPermission(-1);
                    }
                    strings.add(listItems.get(i));
                }
            } else {
                if (containPer(permission)) {
                    listItems.get(i).setPermission(judgePosPermiss(permission));
                    strings.add(listItems.get(i));
                }
            }

        }
        return strings;
    }

    /**
     * Builds every course cell, then keeps those whose permission string is in showList.
     * course_tab_home must list titles in the icon order of getCourseIcons and have at most eight
     * entries, and permission_course_tab must be at least as long as course_tab_home.
     */
    private List<CommonItemBean> getCourseItemList() {
        List<CommonItemBean> strings = new ArrayList<>();
        String[] titleStrs = context.getResources().getStringArray(R.array.course_tab_home);
        String[] permissionStr = context.getResources().getStringArray(R.array.permission_course_tab);
        Integer[] icons = getCourseIcons();

        List<CommonItemBean> listItems = new ArrayList<>();
        for (int i = 0; i < titleStrs.length; i++) {
            // The third argument puts a position into the permission field: 0 to 7 here, 8 to 12
            // for the other grid, and 13 to 15 for shop settings. Every cell that is kept has this
            // value overwritten below with 0 or -1.
            listItems.add(getItemData(titleStrs[i], icons[i], i));
        }
        String permission;
        for (int i = 0; i < titleStrs.length; i++) {
            permission = permissionStr[i];
            if (containPer(permission)) {
                listItems.get(i).setPermission(judgePosPermiss(permission));
                strings.add(listItems.get(i));
            }
        }
        return strings;
    }

    private Integer[] getCourseIcons() {
        Integer[] list = {
                R.mipmap.icon_video,
                R.mipmap.icon_live,
                R.mipmap.icon_page,
                R.mipmap.icon_videocourse,
                R.mipmap.icon_livecourse,
                R.mipmap.icon_goods,
                R.mipmap.icon_clumn,
                R.mipmap.icon_pic_make
        };
        return list;
    }

    private boolean containPer(String itemStr) {
        return showList.contains(itemStr);
    }

    /**
     * Returns 0 only when the current login has a non-empty function list and UserPermission
     * grants this permission. Otherwise it returns -1, including when the function list is null or
     * empty, so a tool can appear through showList yet be marked -1.
     */
    private Integer judgePosPermiss(String permission) {
        if (UserInforUtils.getCurrentLoginResult().getFunctions() != null &&
                UserInforUtils.getCurrentLoginResult().getFunctions().size() != 0) {
            if (UserPermission.isHasPermission(permission)) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Uses the same two-pass filtering as getCourseItemList, over the other_tab_home titles and
     * permission_other_tab.
     */
    private List<CommonItemBean> getSellsItemList() {
        List<CommonItemBean> strings = new ArrayList<>();
        String[] titleStrs = context.getResources().getStringArray(R.array.other_tab_home);
        String[] permissionStr = context.getResources().getStringArray(R.array.permission_other_tab);
        Integer[] icons = getSellIcons();

        List<CommonItemBean> listItems = new ArrayList<>();

        for (int i = 0; i < titleStrs.length; i++) {
            // Offset by 8 so these positions follow the course grid's 0 to 7.
            listItems.add(getItemData(titleStrs[i], icons[i], i + 8));
        }

        String permission;
        for (int i = 0; i < titleStrs.length; i++) {
            permission = permissionStr[i];
            if (containPer(permission)) {
                listItems.get(i).setPermission(judgePosPermiss(permission));
                strings.add(listItems.get(i));
            }
        }
        return strings;
    }

    /**
     * Icon order must match other_tab_home and the class order in getJumpOtherList, because all
     * three are read by the same index.
     */
    private Integer[] getSellIcons() {
        Integer[] list = {
                R.mipmap.icon_community,
                R.mipmap.icon_user,
                R.mipmap.icon_spreed,
                R.mipmap.icon_order,
                R.mipmap.icon_finance
        };
        return list;
    }

    private CommonItemBean getItemData(String titleRes, int drawableRes, int position) {
        CommonItemBean userItemBean = new CommonItemBean();
        userItemBean.setIcon(drawableRes);
        userItemBean.setTitle(titleRes);
        userItemBean.setPermission(position);
        return userItemBean;
    }

    @Override
    protected void fillItemMap() {
        // The header goes in first, which setUnReadAccount relies on when it refreshes position 0.
        // Each section title is followed directly by its grid.
        putItem(itemHeader);

        putItem(itemCourse);
        putItem(itemCourseGrid);

        putItem(itemOther);
        putItem(itemOtherGrid);

        putItem(itemSell);
        putItem(itemSellGrid);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

}
