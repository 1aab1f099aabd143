/*
 * Builds the create-or-edit form for a live session as a list adapter made of prebuilt item rows:
 * title, start and end time, price, add-product, cover and detail, separated by dividers. init()
 * creates the rows, and when getData() holds an EditProductRes it fills them from that record's
 * CoursesBean; fillItemMap() then places the rows at fixed positions 0 to 10, which the single-row
 * refresh methods below depend on. Row clicks are forwarded to an OnAdapterListener, which must be
 * set before the user taps because the handlers call it without a null check. getUiFillData()
 * validates the row values and combines them with the products in ProductListIns and the
 * externally set details and free content into a new CoursesBean, or shows a toast and returns
 * null.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.ProductResourBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.ProductsBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioDivider;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemAudioShelfTime;
import com.selmenix.herowang.widget.rv_item.ItemHeroWangProcontrol;
import com.selmenix.herowang.widget.rv_item.ItemNameText;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * The rows are kept as fields so that getters and setters can reach them after init(); the one
 * itemAudioDivider instance is reused at four positions.
 */
public class EditCreateLiveAdapter extends AbsRecycleViewAdapter {

    /**
     * Holds title-to-value pairs for MyUtils.isFillAll; it is cleared on each getUiFillData call
     * so a price entered while the live was paid does not stay after it becomes free.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    private Context context;
    private ItemAudioDivider itemAudioDivider;
    private ItemNameText itemNameText;
    private ItemAudioPrice itemAudioPrice;
    private ItemAudioShelfTime itemLiveStartTime;
    private ItemAudioShelfTime itemLiveEndTime;
    private ItemPWCovers itemPWCovers;
    private ItemPWdetails liveDetailItem;
    private ItemPWdetails itemAddProduct;
    private ItemHeroWangProcontrol itemHeroWangProcontrol;
    private OnAdapterListener onAdapterListener;
    private String content;
    private ContentBean freeContent;
    /**
     * A value of 1 makes the add-product row show a toast instead of asking the listener to open
     * product selection.
     */
    private int liveTypes = 2;

    public EditCreateLiveAdapter(Context context) {
        this.context = context;
        // A null data object means create mode: init() fills no rows from a record and
        // getUiFillData sets no id.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // In edit mode the data is cast to EditProductRes; any other data type would throw
        // ClassCastException here and again in getUiFillData.
        EditProductRes item = (EditProductRes)getData();
        CoursesBean itemData = null;
        if (item!=null){
            itemData = item.getResult();
        }
        // The dimension resource is converted to pixels and then truncated to int for the divider
        // height.
        itemAudioDivider = new ItemAudioDivider((int) (context.getResources().getDimension(R.dimen.spacing_big)));
        itemNameText = new ItemNameText(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.live_title);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };

        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return -1;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.live_price);
            }
        };
        // onTryLook does nothing for a live; scrollBy asks the host to scroll the list back to
        // position 0.
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void onTryLook() {

            }

            @Override
            public void scrollBy() {
                onAdapterListener.scrollPosion(0);
            }
        });


        itemAddProduct = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.add_product);
            }

            @Override
            public boolean isShowRightText() {
                return true;
            }

            @Override
            public boolean isAddProduct() {
                return true;
            }
        };
        // The add-product click is gated by liveTypes before it reaches
        // onAdapterListener.addProduct().
        itemAddProduct.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveTypes==1){
                    CommonToast.showToast(R.string.add_product_feature);
                } else {
                    onAdapterListener.addProduct();
                }

            }
        });

        itemLiveStartTime = new ItemAudioShelfTime(context) {
           @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.live_start_time);
            }
        };
        // The clicked view is cast to TextView, so the row must attach this listener to a
        // TextView. The picker range runs from the current minute, formatted as "yyyy-MM-dd
        // HH:mm", to the fixed upper bound.
        itemLiveStartTime.setOnTimePickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = ((TextView) v);
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        textView.setText(time);
                        // The time is written to the row's stored value as well as to the view,
                        // because getUiFillData reads the stored value and a rebind would
                        // otherwise lose the visible text.
                        itemLiveStartTime.setShlefTime(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2099-12-31 00:00");
                timeSelector.show();
            }
        });


        itemLiveEndTime = new ItemAudioShelfTime(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.live_end_time);
            }
        };
        // Uses the same bounds as the start picker and does not depend on the chosen start time.
        itemLiveEndTime.setOnTimePickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = ((TextView) v);
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        textView.setText(time);
                        itemLiveEndTime.setShlefTime(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2099-12-31 00:00");
                timeSelector.show();
            }
        });

        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.add_live_covers);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.default_live;
            }
        };

        // The photo chooser result comes back through setImg or setImgPath.
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.showGetPhotoChoose();
            }
        });

        liveDetailItem = new ItemPWdetails(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.showPopupWindow();
            }
        }) {
            @Override
            public String getTitle() {
                return context.getString(R.string.live_detail);
            }

            @Override
            public boolean isShowRightText() {
                return true;
            }

            @Override
            public boolean isAddProduct() {
                return false;
            }
        };

        itemHeroWangProcontrol = new ItemHeroWangProcontrol() {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }
        };
        itemHeroWangProcontrol.setOnprocontroListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonToast.showToast("王小二上传协议");
            }
        });

        itemAudioPrice.setMostInputNum(2);
        // Rows are filled from the record only in edit mode; in create mode they keep their
        // defaults.
        if (itemData != null) {
            initAdapterUI(itemData);
        }
    }

    /**
     * Copies a loaded record into the rows, converting price and times into the formats the rows
     * display and that getUiFillData reads back.
     */
    private void initAdapterUI(CoursesBean itemData) {
        itemNameText.setContent(itemData.getTitle());
        // An empty price is parsed as "0". toPlainString avoids exponent notation, so a price such
        // as "1E+2" is shown as "100".
        BigDecimal bd = new BigDecimal(TextUtils.isEmpty(itemData.getPrice()) ? "0" : itemData.getPrice());
        itemAudioPrice.setPrice(bd.toPlainString());
        // Paid unless the parsed price equals zero, whatever its format; an empty price is free.
        itemAudioPrice.setPayMoney(bd.compareTo(BigDecimal.ZERO) != 0);
        liveDetailItem.setDetaiCountNum(itemData.getContentNum());
        // Server timestamps in the ISO pattern ending in 'Z' are reduced to "yyyy-MM-dd HH:mm".
        // The second pass uses the same input and output pattern, so it can change only the clock
        // value, not the layout.
        String startTime = DateUtil.getConvertDateString(itemData.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
        String endTime = DateUtil.getConvertDateString(itemData.getEndAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
        String timeStart =  DateUtil.formateGrenLocalData(startTime,"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm");
        String timeEnd = DateUtil.formateGrenLocalData(endTime,"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm");
        itemLiveStartTime.setShlefTime(timeStart);
        itemLiveEndTime.setShlefTime(timeEnd);
        // Both path and url are set to the stored image, so the non-null path check in
        // getUiFillData passes and the existing url is sent back unchanged.
        itemPWCovers.setCovertPath(itemData.getImg());
        itemPWCovers.setUrl(itemData.getImg());
        // The product count is set only when the record has a product list; otherwise the row
        // keeps its default count.
        if (itemData.getPrducts()!=null){
            itemAddProduct.setDetaiCountNum(itemData.getPrducts().size());
        }
        // A disabled flag of 0 turns the sale agreement on; any other value turns it off.
        itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled() == 0 ? true : false);
    }

    @Override
    protected void fillItemMap() {
        // Positions 7, 8 and 9 are hard-coded in notifyItemChanged calls further down, so any
        // reordering here must update those calls too.
        putItem(0, itemNameText);
        putItem(1, itemLiveStartTime);
        putItem(2, itemLiveEndTime);
        putItem(3, itemAudioDivider);
        putItem(4, itemAudioPrice);
        putItem(5, itemAudioDivider);
        putItem(6, itemAudioDivider);
        putItem(7, itemAddProduct);
        putItem(8, itemPWCovers);
        putItem(9, liveDetailItem);
        putItem(10, itemAudioDivider);
    }

    @Override
    protected void preOnBindViewHolder(int position) {
    }

    /**
     * Returns the title text without trimming.
     */
    public String getAudioTitle() {
        return itemNameText.getContent();
    }

    /**
     * Updates both cover values without notifying the list, so the caller must refresh row 8;
     * setImgPath does that refresh itself.
     */
    public void setImg(String imgUlr,String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);
    }

    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        notifyItemChanged(8);
    }

    /**
     * Returns null after a toast when validation fails, so callers must check the result. The
     * title is checked first; price (only when paid) and both times then go through
     * MyUtils.isFillAll.
     */
    public CoursesBean getUiFillData() {
        judgeFillMap.clear();

        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }
        // Only the completeness check uses the trimmed title; setTitle below receives the
        // untrimmed text.
        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }
        judgeFillMap.put(itemLiveStartTime.getTitle(), itemLiveStartTime.getShlefTime());
        judgeFillMap.put(itemLiveEndTime.getTitle(), itemLiveEndTime.getShlefTime());
        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        }
        CoursesBean liveCreateBean = new CoursesBean();
        MediaBean mediaBean = new MediaBean();
        PromotionBean promotion = new PromotionBean();
        // Integer.parseInt throws NumberFormatException if the stored media id is not numeric.
        mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
        liveCreateBean.setMedia(mediaBean);
        // When editing, getData() is an EditProductRes and the id comes from the loaded record; a
        // new live has no data and no id.
        if (getData() != null) {
            liveCreateBean.setId(((EditProductRes)getData()).getResult().getId());
        }

        // The product list is rebuilt from the ProductListIns singleton on every call, so it
        // reflects the current selection.
        liveCreateBean.setPrducts(parseProductsBean());
        liveCreateBean.setTitle(itemNameText.getContent());
        // An empty price is sent as "0", which matches how initAdapterUI reads an empty price.
        liveCreateBean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());

        // The url is sent only when a cover path exists; when only setImgPath was called, getUrl
        // may still hold the previous value or none.
        if (itemPWCovers.getCovertPath() != null) {
            liveCreateBean.setImg(itemPWCovers.getUrl());
        }
        // Both conversions run on every call, but their results are used only when the stored
        // string has no "Z". For example, "2030-05-01 20:00" is replaced by its converted value,
        // while a stored string that already contains "Z" is sent unchanged.
        String startAtUtc = DateUtil.formateChinaLocalData(itemLiveStartTime.getShlefTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String endAtUtc = DateUtil.formateChinaLocalData(itemLiveEndTime.getShlefTime(),"yyyy-MM-dd HH:mm","yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        liveCreateBean.setStartAt(itemLiveStartTime.getShlefTime().contains("Z")?itemLiveStartTime.getShlefTime():startAtUtc);
        liveCreateBean.setEndAt(itemLiveEndTime.getShlefTime().contains("Z")?itemLiveEndTime.getShlefTime():endAtUtc);

        liveCreateBean.setDetail(getDetails());
        liveCreateBean.setFreeContent(getFreeContent());
        // Disabled is 0 only when the sale agreement is on and the live is paid. For example, a
        // free live with the agreement on is set to 0 here and then overridden to 1.
        promotion.setDisabled(itemAudioPrice.isAggreeSale()?0:1);

        if (!itemAudioPrice.isPayMoney()){
            promotion.setDisabled(1);
        }

        // initPromotion returns true to signal failure, and that aborts the build.
        if(itemAudioPrice.isProportion()){
            if (initPromotion(promotion)) return null;
        }

        // Logs every available time zone ID on each call.
        Logger.i(""+ Arrays.asList(TimeZone.getAvailableIDs()));

        liveCreateBean.setPromotion(promotion);
        // Every bean built here carries the same live state, type and state values.
        liveCreateBean.setLiveState(1);
        liveCreateBean.setType(4);
        liveCreateBean.setState(1);

        return liveCreateBean;
    }

    /**
     * Returns true when validation fails. An empty proportion is rejected before the paid check,
     * so a free live with proportion mode on is still rejected. For a paid live the value must
     * parse to an int from 1 to 60 inclusive: 60 passes, while 0 or 61 is rejected. Non-numeric
     * text makes parseInt throw.
     */
    private boolean initPromotion(PromotionBean promotion) {
        if (TextUtils.isEmpty(itemAudioPrice.getProportion())){
            CommonToast.showToast(context.getString(R.string.input_proportion));
            return true;
        }
        int pro = 0;
        if (!itemAudioPrice.isPayMoney()){
            return false;
        }
        // When reached from getUiFillData, isProportion() is already true, so the proportion text
        // is always the value that gets parsed.
        pro = Integer.parseInt(itemAudioPrice.isProportion()?itemAudioPrice.getProportion():"0");
        if (itemAudioPrice.isProportion()&&(pro<1||pro>60)){
            CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
            return true;
        }
        return false;
    }

    /**
     * Each entry in the ProductListIns list must be a SingleManageBean, or the cast throws.
     * Double.parseDouble throws on an empty or non-numeric product price. An empty list gives an
     * empty result.
     */
    private List<ProductsBean> parseProductsBean() {
        List<ProductsBean> list = new ArrayList<>();
        for (int i=0;i<ProductListIns.getInstance().getList().size();i++){
            ProductsBean productsBean = new ProductsBean();
            ProductResourBean resourseBean = new ProductResourBean();
            CoursesBean item = ((SingleManageBean) ProductListIns.getInstance().getList().get(i)).getSingleProMaListBean();
            resourseBean.setId(item.getId());
            resourseBean.setBuyNum(item.getBuyNum());
            resourseBean.setCreatedAt(item.getCreatedAt());
            resourseBean.setPrice(Double.parseDouble(item.getPrice()));
            productsBean.setResource(resourseBean);
            productsBean.setType(((SingleManageBean) ProductListIns.getInstance().getList().get(i)).getSingleProMaListBean().getType());
            list.add(productsBean);
        }
        return list;
    }

    /**
     * Refreshes only row 7, which must remain the add-product row in fillItemMap.
     */
    public void setProductCountNum(int productCountNum) {
        itemAddProduct.setDetaiCountNum(productCountNum);
        notifyItemChanged(7);
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ContentBean getFreeContent() {
        return freeContent;
    }

    public void setFreeContent(ContentBean freeContent) {
        this.freeContent = freeContent;
    }

    /**
     * Refreshes only row 9, which must remain the live-detail row in fillItemMap.
     */
    public void setCountNum(int countNum) {
        liveDetailItem.setDetaiCountNum(countNum);
        notifyItemChanged(9);
    }

    /**
     * Set from outside and passed unchanged to the bean as its detail.
     */
    private String details;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Within this adapter, only showPopupWindow (detail row), showGetPhotoChoose (cover row),
     * addProduct (add-product row) and scrollPosion(0) (price row) are called.
     */
    public interface OnAdapterListener {
        void showPopupWindow();

        void showGetPhotoChoose();

        void recordAudio();

        void addProduct();

        void scrollPosion(int postion);

        void scrollPosition(int postion);

        void getContent();

        void getFreeContent();
    }
}
