/*
 * Builds a fixed form on top of AbsRecycleViewAdapter: a divider, an icon picker row, a second
 * divider and a name input. init creates the row items and, when data is present, fills the name
 * and icon from a ChannelBean. Taps on the icon row go to the IOnItemClick listener. The host
 * reads the entered name with getDividerName and the icon through getIconUrl or getFillUiData.
 * setIconColor switches the icon row to a generated picture and refreshes it.
 */
package com.selmenix.herowang.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.dialog.CommomDialog;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemInputAndNum;
import com.selmenix.herowang.widget.rv_item.ItemMixed;

/**
 * description: 添加导播页面的adapter
 */

public class AddNavigationAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private ItemDivider divider;
    private ItemMixed iconItem;
    private ItemInputAndNum itemInputAndNum;
    private IOnItemClick mListener;
    private String iconUrl;

    public AddNavigationAdapter(Context context) {
        this.context = context;
        // Starts with no data. init fills the name and icon only when getData returns a non-null
        // value.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();

        //item 分割线
        divider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        iconItem = new ItemMixed(context);
        iconItem.setTitle("图标");
        iconItem.setShowImg(true);
        iconItem.setOnclick(true);

        // The row height is the spacing_line dimension multiplied by 60, then truncated to an int.
        iconItem.setHeight((int) (context.getResources().getDimension(R.dimen.spacing_line) * 60));
        itemInputAndNum = new ItemInputAndNum(context) {
            @Override
            public String getTitle() {
                return AddNavigationAdapter.this.context.getString(R.string.div_name);
            }
        };
        // Passes 4 to setNumMax on the name input.
        itemInputAndNum.setNumMax(4);

        iconItem.setOnMixedOnlisten(new ItemMixed.MixedOnListen() {
            @Override
            public void itemViewListen() {
                mListener.IOnItemClick();
            }
        });
        if (getData() != null) {
            // The data is cast to ChannelBean. Its image URL is also kept in iconUrl, so
            // getIconUrl returns the saved image until setIconColor clears it.
            ChannelBean channelBean = (ChannelBean) getData();
            String dec = channelBean.getName();
            itemInputAndNum.setContent(dec);
            iconItem.setRightImgUrl(channelBean.getImg());
            setIconUrl(channelBean.getImg());

        }
    }

    @Override
    protected void fillItemMap() {
        // The same divider object is put twice. This gives positions 0 divider, 1 icon, 2 divider
        // and 3 name input, which is why setIconColor refreshes position 1.
        putItem(divider);
        putItem(iconItem);
        putItem(divider);
        putItem(itemInputAndNum);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    private void showLogoutDialog() {
        CommomDialog commomDialog = new CommomDialog(context, R.style.dialog, "确认退出吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    UserInforUtils.clearData();
                    context.startActivity(new Intent(context, WelcomeActivity.class));
                    dialog.dismiss();
                }
            }

        }).setTitle("提示");
        commomDialog.show();
    }

    public String getDividerName() {
        return itemInputAndNum.getContent();
    }

    public FrameLayout getFillUiData() {
        return iconItem.getSaveIconPath();
    }

    public void setIOnItemClick(IOnItemClick mListener) {
        this.mListener = mListener;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconColor(int color, int icon) {
        // Clears iconUrl, so getIconUrl returns an empty string once a color icon is chosen.
        setIconUrl("");
        iconItem.setIconColor(color);
        iconItem.setIconBk(icon);
        iconItem.setGeneratePic(true);
        notifyItemChanged(1);
    }

    /**
     * Called when the icon row is tapped.
     */
    public interface IOnItemClick {
        void IOnItemClick();//点击编辑图标
    }
}
