/*
 * Drives a settings form for a CardBean: a switch row, followed by a name field, a delay-hours
 * field and an image picker that appear only while the switch is on. init builds the rows, initUI
 * copies any existing CardBean into them, fillItemMap lays them out, and getUIdate reads them back
 * into a new CardBean. Image picking is handed to a ShareAdapterListen, and setTitle and
 * setImgPath refresh single rows by fixed position.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CardBean;
import com.selmenix.herowang.bean.ui.TextStyleBean;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemImage;
import com.selmenix.herowang.widget.rv_item.ItemNameSwitch;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.zcw.togglebutton.ToggleButton;

public class PublicCodeSettingAdapter extends AbsRecycleViewAdapter {
    private Context             mContext;
    private ItemNameSwitch      switchItem;
    private ItemEdit itemTitle;
    private ItemSettingScale    tiemDepart;
    private ShareAdapterListen  mListen;
    private ItemImage itemImage;
    private ItemDivider         divider;

    public PublicCodeSettingAdapter(Context context) {
        mContext = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // The same divider object is added twice in fillItemMap, once after the name field and
        // once after the delay field.
        divider = new ItemDivider((int) mContext.getResources().getDimension(R.dimen.spacing_line));
        TextStyleBean textStyleBean = new TextStyleBean(mContext.getResources().getColor(R.color.common_text_des), 15F);
        switchItem = new ItemNameSwitch() {
            @Override
            public String getTitle() {
                return mContext.getString(R.string.use_function);
            }
        };
        itemTitle = new ItemEdit() {
            @Override
            public int getMaxNum() {
                return 15;
            }

            @Override
            public String getTextHint() {
                return mContext.getString(R.string.please_input_name);
            }

            @Override
            public boolean isShowTitle() {
                return true;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.decode_name);
            }
        };

        tiemDepart = new ItemSettingScale() {
            @Override
            public String getTitle() {
                return mContext.getString(R.string.time_depart);
            }

            @Override
            public String getUnit() {
                return "小时";
            }

            @Override
            public String getHint() {
                return mContext.getString(R.string.remind_time);
            }
        };
        // Numeric input capped at 7 characters keeps a digit-only entry at or below 9999999, which
        // fits the Integer.parseInt call in getUIdate.
        tiemDepart.setInputType(InputType.TYPE_CLASS_NUMBER);
        tiemDepart.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        itemImage = new ItemImage(mContext, textStyleBean);
        itemImage.setTitle(mContext.getString(R.string.upload_decode));
        itemImage.setDesContent(mContext.getString(R.string.upload_decode_or_person_wx));

        // initUI needs every row built above, and initEvent needs itemImage and switchItem, so
        // both calls must stay after the row setup.
        initUI();
        initEvent();
    }

    private void initEvent() {
        itemImage.setOnImageListen(new ItemImage.onImageListen() {
            @Override
            public void selectPic() {
                // Calls the listener registered with setOnShareListen, which must be set before
                // the picker row is tapped.
                mListen.selectAlbum();
            }
        });
        switchItem.setOnToggleChangeListen(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Captures the current field values without validation, so the typed name, delay
                // and image carry into the new data bean. Only the enabled flag is replaced before
                // the bean becomes the adapter data.
                CardBean cardBean = getUIdate(false);
                if (cardBean == null) cardBean = new CardBean();
                cardBean.setEnabled(on ? 1 : 0);
                setData(cardBean);
            }
        });
    }

    private void initUI() {
        // With no CardBean, the rows keep their defaults. Otherwise, the delay-hours integer is
        // turned into text, and the switch is on only when enabled equals 1.
        if (getData() != null) {
            CardBean settingBean = (CardBean) getData();
            itemImage.setImgUrl(settingBean.getImg());
            itemTitle.setContent(settingBean.getName());
            tiemDepart.setContent(settingBean.getDelayHours() + "");
            switchItem.setAggreeSale(settingBean.getEnabled() == 1);
        }
    }


    @Override
    protected void fillItemMap() {
        putItem(switchItem);
        // Positions follow this order: switch 0, name 1, divider 2, delay 3, divider 4, image 5.
        // That is why setTitle refreshes 1 and setImgPath refreshes 5. With the switch off, only
        // position 0 exists.
        if (switchItem.isAggreeSale()) {
            putItem(itemTitle);
            putItem(divider);
            putItem(tiemDepart);
            putItem(divider);
            putItem(itemImage);
        }
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    /**
     * With judgeEmpty true, the name is checked first and then the image; the first one found
     * empty shows a toast and returns null. Otherwise a new CardBean is filled from the rows. An
     * empty delay field becomes 0, so a blank gives 0 and "12" gives 12.
     */
    public CardBean getUIdate(boolean judgeEmpty) {
        CardBean settingBean = null;
        if (judgeEmpty) {
            if (TextUtils.isEmpty(itemTitle.getContent())) {
                CommonToast.showToast(mContext.getString(R.string.please_input_name));
                return settingBean;
            }
            if (TextUtils.isEmpty(itemImage.getImgUrl())) {
                CommonToast.showToast(mContext.getString(R.string.please_input_decode_pic));
                return settingBean;
            }
        }
        settingBean = new CardBean();
        settingBean.setName(itemTitle.getContent());
        settingBean.setEnabled(switchItem.isAggreeSale() ? 1 : 0);
        settingBean.setDelayHours(TextUtils.isEmpty(tiemDepart.getContent()) ? 0 : Integer.parseInt(tiemDepart.getContent()));
        settingBean.setImg(itemImage.getImgUrl());
        return settingBean;
    }

    public void setOnShareListen(ShareAdapterListen listen) {
        mListen = listen;
    }
    public void setTitle(String title) {
        itemTitle.setContent(title);
        notifyItemChanged(1);
    }

    public String getTitle() {
        return itemTitle.getContent();
    }

    public void setImgPath(String path) {
        itemImage.setImgUrl(path);
        notifyItemChanged(5);
    }

    public String getImgPath() {
        return itemImage.getImgUrl();
    }

    public interface ShareAdapterListen {
        void selectAlbum();
    }
}
