/*
 * Builds the settings form for creating or editing a community as a list of row items, and turns
 * the filled form back into a MycommunityBean for upload. init creates the rows and calls
 * initUidata, which copies an existing bean from getData() into them. fillItemMap then fixes their
 * order, adding the shelf row only in create mode. Cover clicks and scroll requests from the price
 * row go to the OnAdapterListen, so setOnListen must be called before the user interacts.
 * getUIdata validates the rows and returns null after a toast when something is missing or out of
 * range.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.MycommunityBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 社群设置适配器
 */
public class EditMommunityAdapter extends AbsRecycleViewAdapter {

    /**
     * One divider instance, inserted at several positions by fillItemMap.
     */
    private ItemDivider itemDivider; // 分割线

    private ItemEdit itemNameText;

    private ItemAudioPrice itemPrice;

    private ItemPWCovers itemCovers; // 社群封面图片封面

    private ItemEdit itemEdit;

    private ItemShelfSetting itemShelfSetting;

    private Context mContext;

    private OnAdapterListen mListen;

    /**
     * True when creating a new community, which adds the shelf setting row.
     */
    private boolean isCreate;

    /**
     * Title-to-value pairs handed to MyUtils.isFillAll; cleared at the start of each getUIdata
     * call so values from an earlier attempt do not linger.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();

    private ItemSettingScale sells;

    // 详情
    private String details;

    /**
     * Starts with no data, so initUidata leaves the rows empty unless getData() returns a
     * MycommunityBean.
     */
    public EditMommunityAdapter(Context mContext, boolean isCreate) {
        this.mContext = mContext;
        this.isCreate = isCreate;
        setData(null);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    protected void init() {
        super.init();

        // Divider height comes from the spacing_big dimension, truncated to whole pixels.
        itemDivider = new ItemDivider((int) mContext.getResources().getDimension(R.dimen.spacing_big));


        // 社群名称

        itemNameText = new ItemEdit() {

            @Override
            public int getMaxNum() {
                return 30;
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
                return mContext.getString(R.string.community_name);
            }
        };
        itemNameText.setShowRightIcon(true);

        // 设置 价格
        itemPrice = new ItemAudioPrice(mContext) {

            @Override
            public int trylookType() {
                return -1;
            }

            @Override
            public String getTitle() {
                return mContext.getString(R.string.community_price);
            }
        };
        itemPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void onTryLook() {
            }

            @Override
            public void scrollBy() {
                // Relays the price row's scroll request to the host; setOnListen must have been
                // called first.
                mListen.scroll();
            }
        });

        // 封面
        itemCovers = new ItemPWCovers(mContext) {
            @Override
            public String getCoverTitle() {
                return mContext.getString(R.string.community_cover);
            }

            @Override
            public int getdefaultCover() {
                return 0;
            }
        };
        itemCovers.setShowIcon(true);
        itemCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo chooser through the listener; the chosen picture is handed back
                // through setImgPath or setImg.
                mListen.showGetPhotoChoose();
            }
        });

        itemEdit = new ItemEdit() {

            @Override
            public int getMaxNum() {
                return 140;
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
                return mContext.getString(R.string.community_intro_des);
            }
        };
        itemEdit.setShowRightIcon(true);

        // 货架设置
        itemShelfSetting = new ItemShelfSetting(mContext);

        initUidata();
    }

    private void initUidata() {
        // The cast assumes the adapter's data is a MycommunityBean; null stands for a new
        // community and leaves every row blank.
        MycommunityBean item = (MycommunityBean) getData();
        if (item != null) {
            itemNameText.setContent(item.getTitle());
            // Concatenation turns the double into text, e.g. 9.9 becomes "9.9" and 0.0 becomes
            // "0.0".
            itemPrice.setPrice(item.getPrice() + "");

            // A price of exactly 0.0 marks the community as free; any other value switches the
            // paid option on.
            itemPrice.setPayMoney(item.getPrice() == 0.0 ? false : true);
            // The same image string serves as both the preview path and the URL, so an unchanged
            // cover is resubmitted as it is.
            itemCovers.setCovertPath(item.getImg());
            itemCovers.setUrl(item.getImg());
            // 同意分成
            itemPrice.setAggreeSale(item.getPromotion().getDisabled() == 0 ? true : false);


            itemEdit.setContent((item.getIntro()));
        }

    }

    @Override
    protected void fillItemMap() {
        // Order here sets the row positions: name 0, divider 1, cover 2, divider 3, intro 4,
        // divider 5, price 6, divider 7, and shelf 8 in create mode. setImgPath depends on the
        // cover staying at 2.
        putItem(itemNameText);
        putItem(itemDivider);
        putItem(itemCovers);
        putItem(itemDivider);
        putItem(itemEdit);
        putItem(itemDivider);

        // 社群价格
        putItem(itemPrice);
        putItem(itemDivider);
        // 如果是创建  添加货架列表
        if (isCreate) {
            putItem(itemShelfSetting);
        }
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }


    /**
     * Validates the form and builds the upload bean, or returns null after a toast. The name is
     * checked first with its own message. Intro, price (only when paid) and the shelf flag (only
     * when on) then go through MyUtils.isFillAll. Building the bean parses the media id with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    public MycommunityBean getUIdata() {
        judgeFillMap.clear();
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }
        // Trimmed so the checked value matches what setTitle sends below.
        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());

        judgeFillMap.put(itemEdit.getTitle(), itemEdit.getContent().trim());
        if (itemPrice.isPayMoney())
            judgeFillMap.put(itemPrice.getTitle(), itemPrice.getPrice());
        if (itemShelfSetting.getIsShelf())
            judgeFillMap.put(mContext.getString(R.string.create_audio_shelf_setting), itemShelfSetting.getIsShelf() + "");
        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        } else {
            MycommunityBean mycommunityBean = new MycommunityBean(); // 设置上传参数
            PromotionBean promotion = new PromotionBean();
            MediaBean mediaBean = new MediaBean();
            mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            // Keeps the existing id when editing; a new community leaves it unset.
            if (getData() != null)
                mycommunityBean.setId(((MycommunityBean) getData()).getId());
            mycommunityBean.setMedia(mediaBean);
            mycommunityBean.setIntro(itemEdit.getContent());
            // 标题
            mycommunityBean.setTitle(itemNameText.getContent().trim());
            // 设置价格
            mycommunityBean.setPrice(Double.parseDouble(TextUtils.isEmpty(itemPrice.getPrice()) ? "0" : itemPrice.getPrice()));

            // 商品详情
            mycommunityBean.setDetail(getDetails());

            // 添加货架
            mycommunityBean.setState(itemShelfSetting.getIsShelf() ? 2 : 1);

            // 添加封面
            if (itemCovers.getCovertPath() != null)
                mycommunityBean.setImg(itemCovers.getUrl());

            // 分成设置 是否同意分成 disabled==0
            promotion.setDisabled(itemPrice.isAggreeSale() ? 0 : 1);
            // 如果免费则不分成
            if (!itemPrice.isPayMoney())
                promotion.setDisabled(1);
            // With a custom proportion enabled, initPromotion may reject the input, and a true
            // result aborts the whole build.
            if (itemPrice.isProportion()) {
                if (initPromotion(promotion))
                    return null;
            }
            mycommunityBean.setPromotion(promotion);
            return mycommunityBean;
        }

    }

    // 分成效验
    private boolean initPromotion(PromotionBean promotion) {
        // Returns true to signal failure after showing a toast; false means the promotion passes.
        if (TextUtils.isEmpty(itemPrice.getProportion())) {
            CommonToast.showToast(mContext.getString(R.string.input_proportion));
            return true;
        }
        if (itemPrice.isPayMoney()) {
            int totalPer = !itemPrice.isProportion() ? 0 : Integer.parseInt(itemPrice.getProportion());
            if (itemPrice.isProportion()) {
                // The accepted share is 1 to 60 inclusive: "60" passes, while "0" and "75" are
                // rejected. Integer.parseInt above throws on text that is not a whole number, such
                // as "12.5".
                if (totalPer < 1 || totalPer > 60) {
                    CommonToast.showToast(mContext.getString(R.string.create_clumn_customer_scale));
                    return true;
                }
            }

        }
        return false;
    }

    public void setOnListen(OnAdapterListen mListen) {
        this.mListen = mListen;
    }

    public void setImgPath(String localPath) {
        itemCovers.setCovertPath(localPath);
        // 2 is the cover row's position from fillItemMap, so only that row is redrawn.
        notifyItemChanged(2);
    }

    /**
     * Updates the cover's URL and preview path without notifying, so the row shows the change at
     * its next bind.
     */
    public void setImg(String imgUrl, String path) {
        itemCovers.setUrl(imgUrl);
        itemCovers.setCovertPath(path);
    }

    public String getImgPath() {
        return itemCovers.getCovertPath();
    }

    /**
     * Callbacks to the hosting screen: showGetPhotoChoose fires on a cover click, and scroll fires
     * when the price row asks to scroll.
     */
    public interface OnAdapterListen {
        void showGetPhotoChoose();

        void jumpAddContent();

        void scroll();
    }
}
