/*
 * Builds the rows of a settings list on top of AbsRecycleViewAdapter. init() creates the row
 * objects and their click handlers, and fillItemMap() then adds them in display order, with spacer
 * rows around a cache row, a version row and a logout button. The cache row works out its label
 * through CleanMessageUtil each time getText() runs. Tapping it wipes stored messages and caches
 * and then redraws that row. The logout button opens a confirmation dialog; on confirm it clears
 * user data, disconnects messaging, finishes every tracked activity and opens WelcomeActivity.
 */
package com.selmenix.herowang.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.app.ActivityContainers;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.ui.activity.message.ImConnect;
import com.selmenix.herowang.utils.CleanMessageUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.rv_item.ItemButton;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemIconText;

public class SettingAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private ItemDivider dividerItem;
    private ItemDivider lineItem;
    private ItemIconText deleteCashItem,currentVesionItem;
    private ItemButton logoutItem;
    private IOnItemClickListener mListener;


     public SettingAdapter(Context context) {
        this.context = context;
        // Passes null as data, because every row takes its content from the context and utility
        // calls rather than from a data object.
        setData(null);
    }
    @Override
    protected void init() {
        super.init();
        // getDimension returns a float pixel size, and the int cast drops the fraction, so 1.5 px
        // becomes 1.
        int lineHeight = (int) context.getResources().getDimension(R.dimen.spacing_line);

        dividerItem = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_big));
        //分隔线
        lineItem = new ItemDivider(lineHeight);
        // The label is recomputed on every getText() call. If measuring the cache throws, the
        // label stays the empty string.
        deleteCashItem = new ItemIconText(false,R.string.delete_cash,0){
            @Override
            public boolean showRedPoint() {
                return false;
            }
            @Override
            public String getText() {
                 String cashSize="";
                try {
                    cashSize= CleanMessageUtil.getTotalCacheSize(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return cashSize;
            }
        };
        deleteCashItem.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Stored messages are cleared before the file caches. The size is then read again
                 // so the row shows the new, smaller figure.
                 DBUploadHelper.getInstance().msgClearData();
                 CleanMessageUtil.clearAllCache(context);
                try {
                    deleteCashItem.setCacheText(CleanMessageUtil.getTotalCacheSize(context)+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Index 1 is the second entry that fillItemMap adds, which is deleteCashItem, so
                // only that row is redrawn.
                notifyItemChanged(1);
                CommonToast.showToast("清除缓存");
            }
        });
        currentVesionItem = new ItemIconText(false,R.string.update_version,0){
            @Override
            public boolean showRedPoint() {
                return false;
            }
            @Override
            public String getText() {
                return CommonUtils.getAppVersionName(context);
            }
        };
        logoutItem = new ItemButton(context.getString(R.string.log_out));
        logoutItem.setTextColor(context.getResources().getColor(R.color.light_blue));
         logoutItem.setOnclickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  showLogoutDialog();
             }
         });

    }
    @Override
    protected void fillItemMap() {
        // dividerItem is one object added three times, giving the order spacer, cache, spacer,
        // version, spacer, logout.
        putItem(dividerItem);
        putItem(deleteCashItem);
        putItem(dividerItem);
        putItem(currentVesionItem);
        putItem(dividerItem);
        putItem(logoutItem);
    }
    @Override
    protected void preOnBindViewHolder(int position) {
    }
    /**
     * 退出登录确认对话框
     */
    private void showLogoutDialog() {
          // Only the confirm path acts; on cancel this listener does nothing. On confirm, user
          // data is cleared first, then the messaging connection is closed, then all tracked
          // activities are finished, and only after that is WelcomeActivity started.
          CommomDialog dialog = new CommomDialog(context, R.style.dialog, "确认退出吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                     UserInforUtils.clearData();
                     ImConnect.disConnet();
                     //清除所有activyt
                    ActivityContainers.getInstance().finishAllActivity();
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        }).setTitle("提示");
        dialog.show();
    }
    /**
     * Callback contract for the cache and logout actions. setIOnItemClickListener keeps a single
     * instance in mListener and replaces any earlier one.
     */
    public interface IOnItemClickListener{
        void onDeleteCash();
        void onLogout();
    }
    public void setIOnItemClickListener(IOnItemClickListener listener){
        this.mListener=listener;
    }
}
