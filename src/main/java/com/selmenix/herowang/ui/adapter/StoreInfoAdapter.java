/*
 * Shows a store's settings as a fixed list of ItemMixed rows separated by dividers: logo, name,
 * expiry date, QR code and share settings. init builds and configures each row, fills the rows
 * from a MediaUserBean held as the adapter data, and connects the clickable rows to an
 * onAdapterListen. fillItemMap then fixes the position of each row. The constructor passes null as
 * the data, so initUI leaves the rows empty unless data is present when init runs. Callers read
 * back the edited name and the logo path, and setImgPath refreshes the logo row.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.InputFilter;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemMixed;

public class StoreInfoAdapter extends AbsRecycleViewAdapter {
    private Context mContext;
    private ItemMixed itemLogo;
    private ItemMixed itemName;
    private ItemMixed itemTime;
    private ItemMixed itemQRcode;
    private ItemMixed itemShare;

    private ItemDivider bigDivider;
    private ItemDivider smallDivider;

    public StoreInfoAdapter(Context mContext){
        this.mContext = mContext;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();

        itemLogo = new ItemMixed(mContext);
        itemLogo.setTitle("店铺LOGO");
        itemLogo.setShowImg(true);
        itemLogo.setOnclick(true);
        // The logo row is sixty times the spacing_line dimension in height.
        itemLogo.setHeight((int) (mContext.getResources().getDimension(R.dimen.spacing_line)*60));

        itemName = new ItemMixed(mContext);
        itemName.setTitle("店铺名称");
        itemName.setShowEditContent(true);
        itemName.setmIsShowRightIcon(false);
        //添加最大长度限制
        itemName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(29)});

        // The name field above is capped at 29 characters by its LengthFilter.
        itemTime = new ItemMixed(mContext);
        itemTime.setTitle("到期日期");
        itemTime.setShowRightText(true);
        itemTime.setmIsShowRightIcon(false);

        itemQRcode = new ItemMixed(mContext);
        itemQRcode.setTitle("店铺二维码");
        itemQRcode.setOnclick(true);

        itemShare = new ItemMixed(mContext);
        itemShare.setTitle("分享设置");
        itemShare.setOnclick(true);

        // One divider of each size is created here and reused at several positions in fillItemMap.
        smallDivider = new ItemDivider((int) mContext.getResources().getDimension(R.dimen.spacing_line));
        bigDivider = new ItemDivider((int) mContext.getResources().getDimension(R.dimen.spacing_small));

        // initUI and initItemEvent use the rows created above, so they run last.
        initUI();
        initItemEvent();
    }

    private void initItemEvent(){
        itemLogo.setOnMixedOnlisten(new ItemMixed.MixedOnListen() {
            @Override
            public void itemViewListen() {
                // The handlers do not check mListen for null, so it must be set through
                // setOnAdaterListen before these rows are tapped.
                mListen.selectLogo();
            }
        });

        itemQRcode.setOnMixedOnlisten(new ItemMixed.MixedOnListen() {
            @Override
            public void itemViewListen() {
                mListen.scondCode();
            }
        });

        itemShare.setOnMixedOnlisten(new ItemMixed.MixedOnListen() {
            @Override
            public void itemViewListen() {
                mListen.jumpShare();
            }
        });
    }

    private void initUI(){
        // The adapter data is cast to MediaUserBean; a null value skips the filling.
        MediaUserBean item = (MediaUserBean) getData();

        if (item!=null){
            itemName.setEditContent(item.getName());
            itemLogo.setRightImgUrl(item.getImg());
            // The expiry is converted from the UTC-style timestamp pattern to a plain yyyy-MM-dd
            // date.
            String validThru = DateUtil.getConvertDateString(item.getValidThru(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd");
            itemTime.setRightText(validThru);
        }
    }


    @Override
    protected void fillItemMap() {
        // The keys set the row order. Index 0 must stay the logo row because setImgPath refreshes
        // position 0.
        putItem(0, itemLogo);
        putItem(1, smallDivider);
        putItem(2, itemName);
        putItem(3, smallDivider);
        putItem(4, itemTime);
        putItem(5, bigDivider);
        putItem(6, itemQRcode);
        putItem(7, bigDivider);
        putItem(8, itemShare);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    private onAdapterListen mListen;
    public void setOnAdaterListen(onAdapterListen mListen){
        this.mListen = mListen;
    }

    /**
     * 跳转到哪儿的listen
     */
    public interface onAdapterListen{
        void selectLogo();
        void scondCode();
        void jumpShare();
    }

    public String getImgPath(){
        return itemLogo.getRightImgUrl();
    }

    public void setImgPath(String imgPath){
        itemLogo.setRightImgUrl(imgPath);
        // Only the logo row is rebound.
        notifyItemChanged(0);
    }

    public String getEditContent() {
        return itemName.getEditContent();
    }
}
