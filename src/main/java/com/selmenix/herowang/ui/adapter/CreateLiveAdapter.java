/*
 * Builds the form for creating or editing a live session as a RecyclerView of row widgets, fills
 * those rows from an EditProductRes when one is the adapter's data, and turns their contents back
 * into a CoursesBean on request. init creates each row and wires its clicks either to local time
 * pickers or to the OnAdapterListener the host supplies. fillItemMap then fixes the row order, and
 * the positions passed to notifyItemChanged elsewhere are counted from that order. getUiFillData
 * checks the rows and assembles the bean, adding products from the ProductListIns singleton and
 * the channels, details and free content the host has pushed in through setters.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.ProductResourBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.ProductsBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.flow_ins.ProductListIns;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemAudioShelfTime;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemHeroWangProcontrol;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Each row widget is built once in init, and the single ItemDivider instance is put into the row
 * list several times, so one object backs every separator row.
 */
public class CreateLiveAdapter extends AbsRecycleViewAdapter {
    private ItemDivider itemDivider;
    private ItemPWCovers itemPWCovers;
    private ItemEdit itemNameText;
    private ItemEdit introItem;
    private ItemAudioPrice itemAudioPrice;
    private ItemPWdetails liveDetailItem;
    /**
     * Title-to-value pairs of the fields that must be filled; cleared and rebuilt on each
     * getUiFillData call, then handed to MyUtils.isFillAll.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    private Context context;
    private ItemAudioShelfTime itemLiveStartTime;
    private ItemAudioShelfTime itemLiveEndTime;
    private ItemShelfSetting itemShelfSetting;
    /**
     * Copied into the saved bean's type; the value 6 also inserts the add-product row and its
     * divider, which moves every later row down by two positions.
     */
    private int creatType;
    private ItemSettingScale sells;
    private ItemChannelSelect channelItem;
    /**
     * Channel list that channelItem shows and that is sent on save; setChannels and the prefill
     * replace the reference itself, without copying the list.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    /**
     * Exposed to the host through getContent and setContent; nothing else in this adapter reads
     * it.
     */
    private String content;
    private ItemHeroWangProcontrol itemHeroWangProcontrol;
    /**
     * Sent as the bean's audio intro; it stays null unless the host calls setFreeContent.
     */
    private ContentBean freeContent;
    private int selectChanelPosition;
    /**
     * Sent as the bean's detail; filled from a loaded course, or set by the host.
     */
    private String details;
    private ItemPWdetails itemAddProduct;
    private OnAdapterListener onAdapterListener;
    /**
     * When true, fillItemMap adds the shelf-setting row; getUiFillData reads itemShelfSetting
     * whether or not that row is shown.
     */
    private boolean isCreat;

    /**
     * Context, type and flag are assigned before setData because init and fillItemMap read them;
     * the data starts as null, which leaves the rows empty.
     */
    public CreateLiveAdapter(Context context, int creatType, boolean isCreat) {
        this.context = context;
        this.creatType = creatType;
        this.isCreat = isCreat;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // Any data present must be an EditProductRes; its result is applied only at the end of
        // init, after every row object exists, because initAdapterUI writes into those rows.
        EditProductRes item = (EditProductRes) getData();
        CoursesBean itemData = null;
        if (item != null) {
            itemData = item.getResult();
        }
        // The divider height comes from a dimension resource, and the int cast drops any
        // fractional pixels.
        itemDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        // Title row with a 30-character limit, a visible title and an empty hint; the introduction
        // row below has the same shape with a 40-character limit.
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
                return CreateLiveAdapter.this.context.getString(R.string.live_title);
            }
        };
        itemNameText.setShowRightIcon(true);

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
                return CreateLiveAdapter.this.context.getString(R.string.edit_intro);
            }
        };
        introItem.setShowRightIcon(true);
        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return -1;
            }

            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.live_price);
            }
        };

        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void scrollBy() {

            }

            @Override
            public void onTryLook() {

            }
        });
        itemAddProduct = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.add_product);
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

        itemShelfSetting = new ItemShelfSetting(context);

        // The host performs the product picking; setOnAdapterListener has to be called before the
        // user can tap this row.
        itemAddProduct.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.addProduct();
            }
        });

        itemLiveStartTime = new ItemAudioShelfTime(context) {
            @Override
            public boolean isVisibleIcon() {
                return true;
            }

            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.live_start_time);
            }
        };

        // The picker starts at the current minute. The chosen "yyyy-MM-dd HH:mm" text goes into
        // both the tapped TextView and the row model, then position 4 is refreshed: name 0,
        // divider 1, covers 2, divider 3, start time 4.
        itemLiveStartTime.setOnTimePickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView textView = (TextView) v;
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        textView.setText(time);
                        itemLiveStartTime.setShlefTime(time);
                        notifyItemChanged(4);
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
                return CreateLiveAdapter.this.context.getString(R.string.live_end_time);
            }
        };

        // Same flow for the end time, which refreshes position 5, the row right after the start
        // time.
        itemLiveEndTime.setOnTimePickerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView textView = (TextView) v;
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        textView.setText(time);
                        itemLiveEndTime.setShlefTime(time);
                        notifyItemChanged(5);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2099-12-31 00:00");
                timeSelector.show();
            }
        });
        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.add_live_covers);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.default_live;
            }
        };
        // The host chooses the image; the result comes back through setImg or setImgPath.
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.showGetPhotoChoose();
            }
        });

        // This detail row takes its click listener through the constructor rather than a setter,
        // and a click opens the host's popup.
        liveDetailItem = new ItemPWdetails(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.showPopupWindow();
            }
        }
        ) {
            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.live_detail);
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

        // Visit-count row; if it is left empty, getUiFillData saves 100.
        sells = new ItemSettingScale() {
            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.buy_num_str);
            }

            @Override
            public String getUnit() {
                return null;
            }

            @Override
            public String getHint() {
                return CreateLiveAdapter.this.context.getString(R.string.input_count_num);
            }
        };
        sells.normalInputNum();
        sells.setShowLeftIcon(false);

        channelItem = new ItemChannelSelect(context) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return CreateLiveAdapter.this.context.getString(R.string.setting_chanel);
            }

            @Override
            public boolean getInputType() {
                return false;
            }
        };
        // The row shows the "no setting" text until a channel list is supplied.
        channelItem.setContent(context.getString(R.string.no_setting));


        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                onAdapterListener.onSelectChannel();
            }
        });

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
        // Rows are filled only when the loaded response carries a course.
        if (itemData != null)
            initAdapterUI(itemData);
    }

    /**
     * Copies a loaded course into the rows; it is called only from init, once the rows exist.
     */
    private void initAdapterUI(CoursesBean itemData) {
        itemNameText.setContent(itemData.getTitle());
        // An empty price becomes "0", and toPlainString prints it without an exponent, so "1E+1"
        // is shown as "10".
        BigDecimal bd = new BigDecimal(TextUtils.isEmpty(itemData.getPrice()) ? "0" : itemData.getPrice());
        itemAudioPrice.setPrice(bd.toPlainString());
        // Paid unless the parsed price equals zero, whatever its format; an empty price is free.
        itemAudioPrice.setPayMoney(bd.compareTo(BigDecimal.ZERO) != 0);
        setDetails(itemData.getDetail());
        sells.setContent(itemData.getVisitNum() + "");
        liveDetailItem.setDetaiCountNum(itemData.getContentNum());

        // Server times such as "2020-05-01T08:30:00.000Z" are first cut to "yyyy-MM-dd HH:mm".
        // formateGrenLocalData then uses that same pattern for input and output, so only that
        // helper's own conversion can change the value.
        String startTime = DateUtil.getConvertDateString(itemData.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
        String endTime = DateUtil.getConvertDateString(itemData.getEndAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm");
        String timeStart = DateUtil.formateGrenLocalData(startTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
        String timeEnd = DateUtil.formateGrenLocalData(endTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
        itemLiveStartTime.setShlefTime(timeStart);
        itemLiveEndTime.setShlefTime(timeEnd);
        // Path and URL both get the remote image, so the non-null cover-path check in
        // getUiFillData passes and the existing URL is sent back unchanged.
        itemPWCovers.setCovertPath(itemData.getImg());
        itemPWCovers.setUrl(itemData.getImg());
        channels = itemData.getChannels();
        channelItem.setLists(channels);
        introItem.setContent(itemData.getIntro());
        if (itemData.getPrducts() != null)
            itemAddProduct.setDetaiCountNum(itemData.getPrducts().size());
        // A disabled flag of 0 means sale is agreed; any other value leaves it off.
        itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled() == 0 ? true : false);
    }

    /**
     * Positions follow this order. With creatType 6, the details row is 13, the count row 15 and
     * the channel row 17; without the product pair they are 11, 13 and 15.
     */
    @Override
    protected void fillItemMap() {

        putItem(itemNameText);
        putItem(itemDivider);
        putItem(itemPWCovers);
        putItem(itemDivider);
        putItem(itemLiveStartTime);
        putItem(itemLiveEndTime);
        putItem(itemDivider);
        putItem(introItem);
        putItem(itemDivider);
        putItem(itemAudioPrice);
        putItem(itemDivider);
        if (creatType == 6) {
            putItem(itemAddProduct);
            putItem(itemDivider);
        }
        putItem(liveDetailItem);
        putItem(itemDivider);
        putItem(sells);
        putItem(itemDivider);
        // The channel row and its divider are added only when the user has channel permission.
        if (UserPermission.isHasChanelGuaid()) {
            putItem(channelItem);
            putItem(itemDivider);
        }
        if (isCreat) {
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

    /**
     * Builds the ID list by prepending each ID, so IDs 3 then 5 give "5,3," in reverse order with
     * a trailing comma; a null or empty list gives "".
     */
    public String getChanels() {
        String chanelsIds = "";
        if (channels != null)
            for (int i = 0; i < channels.size(); i++) {
                chanelsIds = channels.get(i).getId() + "," + chanelsIds;
            }
        return chanelsIds;
    }

    /**
     * Sets both the local preview path and the uploaded URL; unlike setImgPath, it does not
     * refresh any row.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);
    }

    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    /**
     * Updates only the preview path and refreshes position 2, the cover row.
     */
    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        notifyItemChanged(2);
    }

    /**
     * Returns null when any check fails; otherwise it returns a new bean built from the current
     * row values.
     */
    public CoursesBean getUiFillData() {
        judgeFillMap.clear();
        CoursesBean liveCreateBean = null;
        // The title is checked on its own first so it gets its own toast: the row title followed
        // by a fixed message.
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }
        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        judgeFillMap.put(introItem.getTitle(), introItem.getContent());
        // A price is required only for a paid live.
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }
        judgeFillMap.put(itemLiveStartTime.getTitle(), itemLiveStartTime.getShlefTime());
        judgeFillMap.put(itemLiveEndTime.getTitle(), itemLiveEndTime.getShlefTime());
        // The shelf entry is added only when shelving is on, with the value "true", so turning
        // shelving off never blocks saving.
        if (itemShelfSetting.getIsShelf()) {
            judgeFillMap.put(context.getString(R.string.create_audio_shelf_setting), itemShelfSetting.getIsShelf() + "");
        }
        // The bean is built only if MyUtils.isFillAll accepts the map; otherwise null is returned.
        if (MyUtils.isFillAll(judgeFillMap)) {
            liveCreateBean = new CoursesBean();
            MediaBean mediaBean = new MediaBean();
            PromotionBean promotion = new PromotionBean();
            // The media ID stored in user info is parsed as an int; text that is not a number
            // throws NumberFormatException.
            mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            liveCreateBean.setMedia(mediaBean);
            liveCreateBean.setPrducts(parseProductsBean());
            liveCreateBean.setTitle(itemNameText.getContent());
            liveCreateBean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());
            if (itemPWCovers.getCovertPath() != null)
                liveCreateBean.setImg(itemPWCovers.getUrl());
            // State 2 when shelved, 1 otherwise.
            liveCreateBean.setState(itemShelfSetting.getIsShelf() ? 2 : 1);
            // Both conversions run every time, even when the stored time already contains "Z" and
            // the result is not used.
            String s = DateUtil.formateChinaLocalData(itemLiveStartTime.getShlefTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            String s1 = DateUtil.formateChinaLocalData(itemLiveEndTime.getShlefTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // times already in server format are sent unchanged
            liveCreateBean.setStartAt(itemLiveStartTime.getShlefTime().contains("Z") ? itemLiveStartTime.getShlefTime() : s);
            liveCreateBean.setEndAt(itemLiveEndTime.getShlefTime().contains("Z") ? itemLiveEndTime.getShlefTime() : s1);
            liveCreateBean.setAudioIntro(getFreeContent());
            liveCreateBean.setDetail(getDetails());
            liveCreateBean.setChannels(getChannelList());
            // For example, paid with sale agreed gives 0 and paid without agreement gives 1; the
            // next line forces 1 for a free live whatever the agree flag says.
            promotion.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
            if (!itemAudioPrice.isPayMoney()) promotion.setDisabled(1);
            // When proportion entry is enabled, an invalid proportion discards the half-built bean
            // and returns null.
            if (itemAudioPrice.isProportion()) {
                if (initPromotion(promotion)) {
                    return null;
                }
            }
            liveCreateBean.setPromotion(promotion);
            liveCreateBean.setLiveState(1);
            // An empty count is saved as 100; text that is not a number throws
            // NumberFormatException.
            liveCreateBean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));
            liveCreateBean.setType(creatType);
            liveCreateBean.setIntro(introItem.getContent());
            // When editing, the loaded course's id is carried over; a new form leaves it unset.
            EditProductRes itemData = (EditProductRes) getData();
            if (itemData != null && itemData.getResult() != null)
                liveCreateBean.setId(itemData.getResult().getId());
        }
        return liveCreateBean;
    }

    private List<ChannelBean> getChannelList() {
        return channels;
    }

    /**
     * Returns true when the proportion input is invalid, which makes getUiFillData stop. A paid
     * and agreed live with an empty proportion shows a toast; a free live always passes. Otherwise
     * the proportion must lie in 1..60: "0" and "61" show a toast, while "1" and "60" pass.
     */
    private boolean initPromotion(PromotionBean promotion) {
        boolean isNull;
        int count;
        if (itemAudioPrice.isPayMoney() && itemAudioPrice.isAggreeSale() && TextUtils.isEmpty(itemAudioPrice.getProportion())) {
            isNull = true;
            CommonToast.showToast(context.getString(R.string.input_proportion));
        } else if (!itemAudioPrice.isPayMoney()) {
            isNull = false;
        } else {
            count = Integer.parseInt(!itemAudioPrice.isProportion() ? "0" : itemAudioPrice.getProportion());
            if (itemAudioPrice.isProportion() && (count < 1 || count > 60)) {
                isNull = true;
                CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
            } else
                isNull = false;
        }
        return isNull;
    }

    /**
     * Turns the shared ProductListIns list, whose entries are cast to SingleManageBean, into
     * ProductsBean objects that carry only the resource id and type; an empty shared list gives an
     * empty list.
     */
    private List<ProductsBean> parseProductsBean() {
        List<ProductsBean> list = new ArrayList<>();
        for (int i = 0; i < ProductListIns.getInstance().getList().size(); i++) {
            ProductsBean productsBean = new ProductsBean();
            ProductResourBean resourseBean = new ProductResourBean();
            resourseBean.setId(((SingleManageBean) ProductListIns.getInstance().getList().get(i)).getSingleProMaListBean().getId());
            productsBean.setResource(resourseBean);
            productsBean.setType(((SingleManageBean) ProductListIns.getInstance().getList().get(i)).getSingleProMaListBean().getType());
            list.add(productsBean);
        }
        return list;
    }

    /**
     * Position 11 is the add-product row, which exists only when creatType is 6.
     */
    public void setProductCountNum(int productCountNum) {
        itemAddProduct.setDetaiCountNum(productCountNum);
        notifyItemChanged(11);
    }

    /**
     * Replaces the list and refreshes the channel row at once and again 300 ms later.
     */
    public void setChannels(List<ChannelBean> selectList) {
        channels = selectList;
        channelItem.setLists(channels);
        notifyChannel();
        notifyChannels();
    }

    public void notifyChannels() {
        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        }, 300);
    }

    /**
     * The channel row is at 17 when the product pair is present (creatType 6) and at 15 otherwise,
     * as counted in fillItemMap.
     */
    public void notifyChannel() {

        if (creatType == 6) {
            notifyItemChanged(17);
        } else {
            notifyItemChanged(15);
        }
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
     * The details row is at 13 with the product pair and at 11 without it.
     */
    public void setCountNum(int countNum) {
        liveDetailItem.setDetaiCountNum(countNum);
        if (creatType == 6) {
            notifyItemChanged(13);
        } else {
            notifyItemChanged(11);
        }
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Callbacks the host implements; this adapter itself calls only showPopupWindow,
     * onSelectChannel, showGetPhotoChoose and addProduct.
     */
    public interface OnAdapterListener {
        void showPopupWindow();

        void getFreeContent();

        void getContent();

        void onSelectChannel();

        void scrollPosition(int position);

        void scrollPosion(int position);

        void showGetPhotoChoose();

        void recordAudio();

        void addProduct();
    }

}
