/*
 * Builds a list of three rows in a fixed order: an icon background colour picker, a white divider
 * and an icon style picker. init creates the rows with localized titles, and fillItemMap registers
 * them, so init must run first. Callers read the user's choices back through getSelectColor and
 * getSelectIcon, which delegate to the two picker rows.
 */
package com.selmenix.herowang.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemIconBkSelect;
import com.selmenix.herowang.widget.rv_item.ItemIconStyleSelect;

public class IconPicSelectAdapter extends AbsRecycleViewAdapter {
    private Context context;

    public IconPicSelectAdapter(Context context) {
        this.context = context;

        setData(null);
    }


    private ItemDivider divider;
    private ItemIconBkSelect iconItem;
    private ItemIconStyleSelect iconStyleItem;



    @Override
    protected void init() {
        super.init();
        // The divider height comes from the spacing_smaller dimension in pixels, truncated by the
        // int cast; for example 7.5 becomes 7.
        divider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller), R.color.white);
        iconItem = new ItemIconBkSelect(context);
        iconItem.setTitle(context.getResources().getString(R.string.please_select_icon_bk_color));

        iconStyleItem = new ItemIconStyleSelect(context);
        iconStyleItem.setTitle(context.getResources().getString(R.string.please_select_icon_style));


    }

    @Override
    protected void fillItemMap() {

        // The order of the putItem calls sets the order of the rows on screen.
        putItem(iconItem);
        putItem(divider);
        putItem(iconStyleItem);


    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public void getFillUiData() {

    }

    /**
     * Shows a confirmation dialog. On confirm it clears stored user data, starts the welcome
     * activity and dismisses the dialog; on cancel this listener does nothing.
     */
    private void showLogoutDialog() {

        new CommomDialog(context, R.style.dialog, "确认退出吗？",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // User data is cleared before the welcome activity is started.
                            UserInforUtils.clearData();
                            context.startActivity(new Intent(context, WelcomeActivity.class));
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
    }


    /**
     * Only valid after init has created iconItem; before that the call throws
     * NullPointerException. The boxed value is passed through from the picker row as it is.
     */
    public Integer getSelectColor() {

        return iconItem.getSelectColor();

    }


    /**
     * Same rule as getSelectColor: iconStyleItem must exist, so init must have run.
     */
    public Integer  getSelectIcon(){

        return  iconStyleItem.getSelectIcon();
    }
}
