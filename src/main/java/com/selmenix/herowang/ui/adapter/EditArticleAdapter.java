/*
 * Backs a RecyclerView form for creating or editing a paid article. init builds one row object per
 * field, fillItemMap places them at fixed positions, and getUiFillData reads them back into a
 * VedioCreateBean. When the base adapter holds an EditProductRes, initUI copies its CoursesBean
 * into the rows before display. Title, body and free-preview content are not typed into the list.
 * Row clicks go through OnAdapterListener to the host, which hands the results back through
 * setTitle, setContent and setFreeContent. Positions 0, 2, 6 and 10 are hard-coded in the
 * notifyItemChanged calls, so they must stay in step with fillItemMap.
 */
package com.selmenix.herowang.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 编辑文章 Adapter
 */

public class EditArticleAdapter extends AbsRecycleViewAdapter {
    private ItemDivider itemDivider;
    private ItemChannelSelect itemNameText;
    private ItemEdit introItem;
    private ItemSettingScale sells;
    private ItemAudioPrice itemAudioPrice;
    private ItemShelfSetting itemShelfSetting;
    private ItemChannelSelect channelItem;
    /**
     * Scratch map from field title to entered value; getUiFillData clears it, refills it and
     * checks it with MyUtils.isFillAll.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    /**
     * title, content and freeContent are fed by the host through setters and read by
     * getUiFillData; htmlJson and xmlContent are only stored and handed back.
     */
    private String title, content, htmlJson, freeContent, xmlContent;
    private int selectChanelPosition;
    /**
     * Selected channels, replaced wholesale by initUI or setChannels and passed by reference to
     * channelItem and to the submitted bean.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    private OnAdapterListener mListener;
    private ItemPWCovers itemPWCovers;
    private Activity context;
    private boolean isEdit;

    /**
     * isEdit is unboxed on assignment, so a null Boolean throws NullPointerException. It is set
     * before setData(null), so it is already in place if that call rebuilds the rows; isEdit
     * decides whether the shelf row is added.
     */
    public EditArticleAdapter(Activity activity, Boolean isEdit) {
        this.context = activity;
        this.isEdit = isEdit;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // Null when the adapter was made for a new article; the rows are then built blank and
        // initUI is skipped.
        EditProductRes item = (EditProductRes) getData();
        CoursesBean itemData = null;
        if (item != null) {
            itemData = item.getResult();
        }
        itemDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));

        // Title row; a tap is forwarded to the host through mListener.getContent(), so
        // setOnAdapterListener must be called before the list is used.
        itemNameText = new ItemChannelSelect(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.pw_title);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        itemNameText.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.getContent();
            }
        });
        // Introduction row, limited to 40 characters by getMaxNum.
        introItem = new ItemEdit() {
            @Override
            public int getMaxNum() {
                return 40;
            }

            @Override
            public String getTextHint() {
                return "";
            }

            @Override
            public boolean isShowTitle() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.edit_intro);
            }
        };
        introItem.setShowRightIcon(true);
        // Price row; its scrollBy and onTryLook callbacks are forwarded to the host's
        // scrollPosition and getFreeContent.
        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return 1;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.pw_price);
            }
        };
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void scrollBy() {
                mListener.scrollPosition();
            }

            @Override
            public void onTryLook() {
                mListener.getFreeContent();
            }
        });

        itemShelfSetting = new ItemShelfSetting(context);
        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.add_pw_covers);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.default_pw;
            }
        };
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.showGetPhotoChoose();
            }
        });

        // Purchase-count row with numeric input; getUiFillData submits an empty value as 100.
        sells = new ItemSettingScale() {
            @Override
            public String getTitle() {
                return context.getString(R.string.buy_num_str);
            }

            @Override
            public String getUnit() {
                return null;
            }

            @Override
            public String getHint() {
                return context.getString(R.string.input_count_num);
            }
        };
        sells.normalInputNum();
        sells.setShowLeftIcon(false);
        // Channel row, placed only when UserPermission.isHasChanelGuaid() holds; a tap opens the
        // host's channel picker.
        channelItem = new ItemChannelSelect(context) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.setting_chanel);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.showPopChanel();
            }
        });
        itemAudioPrice.setMostInputNum(2);
        // initUI runs last, so every row it fills already exists.
        if (itemData != null) {
            initUI(itemData);
        }
    }


    /**
     * The item's price must be a numeric string or empty; an empty or null price counts as free. A
     * non-numeric price makes Double.parseDouble throw, and getPromotion() must be non-null.
     */
    private void initUI(CoursesBean itemData) {
        itemNameText.setContent(itemData.getTitle());
        // Zero and empty both become "" so a free article shows no price: "0.00" parses to 0 and
        // becomes "", while "12.50" is kept.
        String price = TextUtils.isEmpty(itemData.getPrice()) || Double.parseDouble(itemData.getPrice()) == 0 ? "" : itemData.getPrice();
        if (!TextUtils.isEmpty(price)) {
            // toPlainString removes exponent notation, so "1E+2" is shown as "100".
            BigDecimal bd = new BigDecimal(price);
            itemAudioPrice.setPrice(bd.toPlainString());
        } else {
            itemAudioPrice.setPrice("");
        }

        introItem.setContent(itemData.getIntro());
        sells.setContent(itemData.getVisitNum() + "");
        // Paid mode is on exactly when a non-zero price was loaded.
        itemAudioPrice.setPayMoney(!TextUtils.isEmpty(price));
        // State 2 marks on-shelf; getUiFillData writes 2 or 1 back the same way.
        itemShelfSetting.setShelf(itemData.getState() == 2);
        itemPWCovers.setCovertPath(itemData.getImg());
        itemPWCovers.setUrl(itemData.getImg());
        // disabled == 0 turns the sale-agreement flag on.
        itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled() == 0);
        // setTitle also marks the title row as filled and refreshes position 0.
        setTitle(itemData.getTitle());
        channels = itemData.getChannels();
        channelItem.setLists(channels);
        // The content fields are cast to String, so they must hold a String or null.
        if (!TextUtils.isEmpty((String) itemData.getContent())) {
            setContent((String) itemData.getContent());
        }
        if (!TextUtils.isEmpty((String) itemData.getFreeContent())) {
            setFreeContent((String) itemData.getFreeContent());
        }
    }

    @Override
    protected void fillItemMap() {
        // setTitle, setImgPath, setFreeContent and notifyChannel rely on indices 0, 2, 6 and 10.
        // The same ItemDivider instance is reused at every divider slot.
        putItem(0, itemNameText);
        putItem(1, itemDivider);
        putItem(2, itemPWCovers);
        putItem(3, itemDivider);
        putItem(4, introItem);
        putItem(5, itemDivider);
        putItem(6, itemAudioPrice);
        putItem(7, itemDivider);
        putItem(8, sells);
        putItem(9, itemDivider);
        if (UserPermission.isHasChanelGuaid()) {
            putItem(10, channelItem);
        }
        // In create mode the index-less putItem adds the shelf toggle and its two dividers after
        // the fixed slots.
        if (!isEdit) {
            putItem(itemDivider);
            putItem(itemShelfSetting);
            putItem(itemDivider);
        }

    }

    @Override
    protected void preOnBindViewHolder(int position) {
    }

    public String getAudioTitle() {
        return itemNameText.getContent();
    }


    public boolean getUpShelfSetting() {
        return itemShelfSetting.getIsShelf();
    }


    /**
     * Stores the uploaded URL and local path without a refresh; setImgPath is the variant that
     * redraws the cover row at position 2.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setUrl(imgUlr);
        itemPWCovers.setCovertPath(path);
    }

    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        notifyItemChanged(2);

    }


    /**
     * Returns null when MyUtils.isFillAll rejects the map or when initPromotion rejects the split
     * ratio; otherwise it returns a filled bean. The price is required only in paid mode, the
     * intro always.
     */
    public VedioCreateBean getUiFillData() {
        judgeFillMap.clear();
        VedioCreateBean audioCreateBean = null;
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }
        judgeFillMap.put(introItem.getTitle(), introItem.getContent());
        if (MyUtils.isFillAll(judgeFillMap)) {
            audioCreateBean = new VedioCreateBean();
            PromotionBean promotion = new PromotionBean();
            EditProductRes itemData = (EditProductRes) getData();
            MediaBean mediaBean = new MediaBean();
            // UserInforUtils.getMediaId() must be a decimal integer string or parseInt throws.
            mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            // Only an edit carries the existing id; a new article leaves it unset.
            if (itemData != null)
                audioCreateBean.setId(itemData.getResult().getId());
            audioCreateBean.setMedia(mediaBean);
            audioCreateBean.setIntro(introItem.getContent());
            audioCreateBean.setTitle(getTitle());
            // An empty price is sent as "0".
            audioCreateBean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());
            audioCreateBean.setContent(getContent());
            audioCreateBean.setState(itemShelfSetting.getIsShelf() ? 2 : 1);
            if (itemPWCovers.getCovertPath() != null)
                audioCreateBean.setImg(itemPWCovers.getUrl());
            audioCreateBean.setFreeContent(getFreeContent());
            audioCreateBean.setType(3);
            // An empty sales count defaults to 100; a non-numeric one makes parseInt throw.
            audioCreateBean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));
            // Promotion is disabled (1) unless sale agreement is on. The check below then forces 1
            // for free articles, so only a paid article with agreement on submits 0.
            promotion.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
            audioCreateBean.setChannels(getChannelList());
            if (!itemAudioPrice.isPayMoney()) {
                promotion.setDisabled(1);
            }
            // A true result from initPromotion means validation failed and a toast was shown, so
            // the whole result becomes null.
            if (itemAudioPrice.isProportion()) {
                if (initPromotion(promotion))
                    return null;
            }
            audioCreateBean.setPromotion(promotion);
        }
        return audioCreateBean;
    }

    private List<ChannelBean> getChannelList() {
        return channels;
    }

    /**
     * Returns true on failure. An empty ratio always fails. In paid mode the ratio must parse as
     * an int within 1 to 60: "75" fails and "30" passes. A non-numeric ratio makes parseInt throw.
     */
    private boolean initPromotion(PromotionBean promotion) {
        boolean flag = false;
        if (TextUtils.isEmpty(itemAudioPrice.getProportion())) {
            CommonToast.showToast(context.getString(R.string.input_proportion));
            flag = true;
        } else if (itemAudioPrice.isPayMoney()) {
            String content = !itemAudioPrice.isProportion() ? "0" : itemAudioPrice.getProportion();
            int contentPercent = Integer.parseInt(content);
            // 分成比例须在 1 到 60 之间
            if (itemAudioPrice.isProportion() && (contentPercent < 1 || contentPercent > 60)) {
                CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
                flag = true;
            }
        }
        return flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFreeContent() {
        return freeContent;
    }

    /**
     * Refreshes position 6, the price row, which carries the free-preview state.
     */
    public void setFreeContent(String freeContent) {
        this.freeContent = freeContent;
        notifyItemChanged(6);
    }


    public void setTitle(String title) {
        this.title = title;
        itemNameText.setHasContent(!TextUtils.isEmpty(title));
        notifyItemChanged(0);
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlJson() {
        return htmlJson;
    }

    public void setHtmlJson(String content) {
        this.htmlJson = content;
    }

    public void setxmlContent(String xmlContent) {
        this.xmlContent = xmlContent;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    /**
     * Refreshes position 10 at once and again 300 ms later through notifyChannels.
     */
    public void setChannels(List<ChannelBean> selectList) {
        this.channels = selectList;
        channelItem.setLists(channels);
        notifyChannel();
        notifyChannels();
    }

    //延迟后再刷新一次频道条目
    public void notifyChannels() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        },300);
    }

    public void notifyChannel() {
        notifyItemChanged(10);
    }

    public List<ChannelBean> getChannelBean() {
        return channels;
    }

    /**
     * Each id is prepended, so ids come out reversed and each is followed by a comma: ids 1, 2, 3
     * give "3,2,1,". A null or empty list gives "".
     */
    public String getChannelStr() {
        String chanelsIds = "";
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                chanelsIds = channels.get(i).getId() + "," + chanelsIds;
            }
        }
        return chanelsIds;
    }

    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        mListener = onAdapterListener;
    }

    /**
     * Implemented by the host; each callback is invoked from a row click and assumes the listener
     * was already set.
     */
    public interface OnAdapterListener {
        void getContent();

        void getFreeContent();

        void showGetPhotoChoose();

        void scrollPosition();

        void showPopChanel();
    }
}
