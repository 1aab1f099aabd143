/*
 * Backs a form-style list for creating or editing a column of courses. init builds one item per
 * field (cover, name, planned course count, intro, price, an optional shelf toggle, detail and
 * course links, purchase count and an optional channel picker) and prefills them from the
 * ManagerSpeProBean held as adapter data. fillItemMap lays the items out with a divider between
 * each one, and getUiFillData checks the entries and turns them into a CourseBundleBean. Taps are
 * passed to the host's AdapterListen, which reports results back through setters such as
 * setChannels, setCountNum, setCourseNum and setImgPath. Those setters redraw single rows at fixed
 * positions that shift by two when the shelf row is present.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.CourseBundleBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCreateClumnAdapter extends AbsRecycleViewAdapter {
    /**
     * itemClumnPlan holds the planned total of courses and is parsed as an int on submit; sells
     * holds the purchase count, which becomes 100 when left blank.
     */
    private ItemSettingScale itemClumnPlan, sells;

    private ItemEdit introItem;
    private ItemAudioPrice itemAudioPrice;

    private ItemPWCovers itemPWCovers;
    private ItemDivider itemAudioDivider;
    /**
     * itemPWdetails opens the detail content and shows the count passed to setCountNum;
     * itemEditCourse opens the course list and shows the count passed to setCourseNum, which
     * getCourseNum reads back.
     */
    private ItemPWdetails itemPWdetails, itemEditCourse;
    private ItemEdit itemNameText;
    private ItemChannelSelect channelItem;
    private ItemShelfSetting itemShelfSetting;
    /**
     * Detail text has no row of its own; it comes from the bean or from setDetail and is copied
     * into the result unchanged.
     */
    private String detail;
    private Context context;
    /**
     * Maps each field title to its entry for MyUtils.isFillAll; getUiFillData clears it first so
     * entries from earlier attempts do not carry over.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    private List<ChannelBean> channels = new ArrayList<>();
    private AdapterListen mListen;
    /**
     * True adds the shelf row and its divider, which moves every later row down by two positions.
     */
    private boolean isCreate;
    private int selectChanelPosition, courseNum;

    public EditCreateClumnAdapter(Context ctx, boolean isCreate) {
        this.context = ctx;
        this.isCreate = isCreate;
        // The adapter starts without a bean, so while getData returns null, init skips the prefill
        // block and getUiFillData sets no id.
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // The adapter data must be a ManagerSpeProBean or null, or this cast throws.
        ManagerSpeProBean itemData = (ManagerSpeProBean) getData();

        // A single divider instance fills every divider slot in fillItemMap.
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_normal));
        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.create_clumn_cover);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.deault_vedio;
            }
        };
        itemPWCovers.setShowIcon(false);
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListen is dereferenced on every forwarded tap, so setAdapterListen must run
                // before the user can interact.
                mListen.ShowAvater();
            }
        });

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
                return context.getString(R.string.create_clumn_course_name);
            }
        };
        itemNameText.setShowRightIcon(true);
        itemClumnPlan = new ItemSettingScale() {

            @Override
            public String getTitle() {
                return context.getString(R.string.create_clumn_plan);
            }

            @Override
            public String getUnit() {
                return context.getString(R.string.create_clumn_unit);
            }

            @Override
            public String getHint() {
                return context.getString(R.string.course_plan);
            }
        };
        // Restricted to digits because getUiFillData passes this content to Integer.parseInt.
        itemClumnPlan.onlyInputNum();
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
        itemAudioPrice = new ItemAudioPrice(context) {
            @Override
            public int trylookType() {
                return -1;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.clumn_vedio_price);
            }
        };
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void onTryLook() {
            }

            @Override
            public void scrollBy() {
                // The price item asks for a scroll, and the host performs it.
                mListen.scrollPosition();
            }
        });
        itemShelfSetting = new ItemShelfSetting(context);
        itemPWdetails = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.create_clumn_details);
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
        itemEditCourse = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.edit_course);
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
        itemPWdetails.setOnDetailsListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListen.jumpContent();
            }
        });
        itemEditCourse.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.jumpCourse();
            }
        });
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
        // Placeholder text shown until a channel list is supplied by prefill or setChannels.
        channelItem.setContent(context.getString(R.string.no_setting));
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListen.onSelectChannel();
            }
        });
        // Prefill runs only in edit mode, when a bean is present.
        if (itemData != null) {
            introItem.setContent(itemData.getIntro());
            itemPWCovers.setCovertPath(itemData.getImg());
            itemPWCovers.setUrl(itemData.getImg());
            itemPWCovers.setProportion((float) 1);
            itemNameText.setContent(itemData.getTitle());
            itemClumnPlan.setContent(itemData.getTotalCoursesNum() + "");
            itemAudioPrice.setPrice(itemData.getPrice() + "");
            // A price of 0 switches the item to free mode; any other price turns paid mode on.
            itemAudioPrice.setPayMoney(itemData.getPrice() == 0 ? false : true);
            itemAudioPrice.setPrice(itemData.getPrice() + "");
            itemPWCovers.setTips(context.getString(R.string.advice_inchi_3_4));
            // State 2 means shelved; getUiFillData writes 2 or 1 back, so the two mappings agree.
            itemShelfSetting.setShelf(itemData.getState() == 2 ? true : false);
            // Assumes the bean carries a promotion; disabled 0 means the sale option is turned on.
            itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled() == 0 ? true : false);
            // The adapter and the channel item now share the bean's own list object.
            channels = itemData.getChannels();
            channelItem.setLists(channels);
            sells.setContent(itemData.getVisitNum() + "");
            setDetail(itemData.getDetail());
        }
    }

    @Override
    protected void fillItemMap() {
        // The order here fixes every row position used by the notify calls. In create mode the
        // rows are cover 0, name 2, plan 4, intro 6, price 8, shelf 10, details 12, course 14,
        // sells 16 and channel 18. Without the shelf row, details, course, sells and channel fall
        // to 10, 12, 14 and 16.
        putItem(itemPWCovers);
        putItem(itemAudioDivider);
        putItem(itemNameText);
        putItem(itemAudioDivider);
        putItem(itemClumnPlan);
        putItem(itemAudioDivider);
        putItem(introItem);
        putItem(itemAudioDivider);
        putItem(itemAudioPrice);
        putItem(itemAudioDivider);
        if (isCreate) {
            putItem(itemShelfSetting);
            putItem(itemAudioDivider);
        }
        putItem(itemPWdetails);
        putItem(itemAudioDivider);
        putItem(itemEditCourse);
        putItem(itemAudioDivider);
        putItem(sells);
        putItem(itemAudioDivider);
        // The channel row is added only when the user has the channel permission.
        if (UserPermission.isHasChanelGuaid()) {
            putItem(channelItem);
        }
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    /**
     * Returns the name field's current text, unchecked.
     */
    public String getAudioTitle() {
        return itemNameText.getContent();
    }

    /*
     * 校验输入并生成数据，校验不通过时返回 null
     * */
    public CourseBundleBean getUiFillData() {
        judgeFillMap.clear();
        CourseBundleBean courseBundleBean = null;
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }
        if (TextUtils.isEmpty(itemClumnPlan.getContent())) {
            CommonToast.showToast(itemClumnPlan.getTitle() + "不能为空");
            return null;
        }
        // Name and plan are trimmed before the fill check, so input of spaces only counts as empty
        // if isFillAll treats it so.
        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        judgeFillMap.put(itemClumnPlan.getTitle(), itemClumnPlan.getContent().trim());
        judgeFillMap.put(introItem.getTitle(), introItem.getContent());
        // The price is required only in paid mode; a free column skips it.
        if (itemAudioPrice.isPayMoney())
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());

        if (MyUtils.isFillAll(judgeFillMap)) {
            courseBundleBean = new CourseBundleBean();
            PromotionBean promotionBean = new PromotionBean();
            MediaBean mediaBean = new MediaBean();
            // The stored media id must be numeric, or parseInt throws.
            mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
            courseBundleBean.setMediaBean(mediaBean);
            // The id is set only when editing, so the result carries the existing bundle's id,
            // while a create leaves it unset.
            if (getData() != null)
                courseBundleBean.setId(((ManagerSpeProBean) getData()).getId());
            courseBundleBean.setTitle(itemNameText.getContent());
            courseBundleBean.setDetail(getDetail());
            courseBundleBean.setState(itemShelfSetting.isShelf() ? 2 : 1);
            courseBundleBean.setIntro(introItem.getContent());
            // The plan was already checked as non-empty, so the "0" fallback applies only if its
            // content changes between the two reads.
            courseBundleBean.setTotalCoursesNum(Integer.parseInt(TextUtils.isEmpty(itemClumnPlan.getContent()) ? "0" : itemClumnPlan.getContent()));
            courseBundleBean.setPrice(Double.parseDouble(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice()));
            if (itemPWCovers.getUrl() != null)
                courseBundleBean.setImg(itemPWCovers.getUrl());
            // Promotion is disabled (1) unless the sale option is on and the column is paid. For
            // example, sale on but price free still gives 1.
            promotionBean.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
            if (!itemAudioPrice.isPayMoney())
                promotionBean.setDisabled(1);
            // Proportion input is checked only when the proportion option is on; a true return
            // means a toast has shown and the whole result is dropped.
            if (itemAudioPrice.isProportion() && initPromotion(promotionBean)) {
                return null;
            }
            courseBundleBean.setPromotion(promotionBean);
            courseBundleBean.setChannels(getChannelList());
            // A blank purchase count defaults to 100; otherwise the text must parse as an int.
            courseBundleBean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));

        }
        return courseBundleBean;
    }

    /**
     * Returns the live list the adapter holds, not a copy.
     */
    private List<ChannelBean> getChannelList() {

        return channels;
    }

    /**
     * Returns true when the proportion is invalid. A paid column with an empty proportion is
     * rejected. Otherwise a value outside 1 to 60 inclusive is rejected when the proportion option
     * is on. For example, 0 or 61 shows the scale toast, while 1 or 60 passes.
     */
    private boolean initPromotion(PromotionBean promotionBean) {
        if (itemAudioPrice.isPayMoney() && TextUtils.isEmpty(itemAudioPrice.isProportion() ? itemAudioPrice.getProportion() : itemAudioPrice.getProportion())) {
            CommonToast.showToast(context.getString(R.string.input_proportion));
            return true;
        } else {
            // Free columns need no proportion, so they pass.
            if (!itemAudioPrice.isPayMoney())
                return false;
            // Treated as 0 when the proportion option is off, so the range check below is skipped.
            int n = Integer.parseInt(!itemAudioPrice.isProportion() ? "0" : itemAudioPrice.getProportion());
            if (itemAudioPrice.isProportion() && (n < 1 || n > 60)) {
                CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
                return true;
            }
        }
        return false;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Stores the new list, hands it to the channel row, redraws that row at once, and then redraws
     * it again after 300 ms.
     */
    public void setChannels(List<ChannelBean> selectList) {
        this.channels = selectList;
        channelItem.setLists(channels);
        notifyChannel();
        notifyChannels();
    }

    public void notifyChannels() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        };
        handler.postDelayed(runnable, 300);
    }

    /**
     * The channel row sits at 18 with the shelf row and at 16 without it, following the order in
     * fillItemMap.
     */
    public void notifyChannel() {
        if (isCreate) {
            notifyItemChanged(18);
        } else {
            notifyItemChanged(16);
        }
    }

    /**
     * Stored for the host to read back; nothing else in this adapter reads it.
     */
    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    public int getCourseNum() {
        return itemEditCourse.getDetaiCountNum();
    }

    /**
     * The course row sits at position 14 in create mode and 12 otherwise.
     */
    public void setCourseNum(int courseNum) {
        this.itemEditCourse.setDetaiCountNum(courseNum);
        if (isCreate) {
            notifyItemChanged(14);
        } else {
            notifyItemChanged(12);
        }
    }

    /**
     * Updates both the cover's URL and its local path without redrawing; setImgPath redraws row 0
     * but changes only the path.
     */
    public void setImg(String imgs, String path) {
        itemPWCovers.setUrl(imgs);
        itemPWCovers.setCovertPath(path);
    }

    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        notifyItemChanged(0);
    }


    /**
     * Host callbacks for taps the adapter cannot handle itself: opening the detail editor, the
     * course list and the channel picker, scrolling, and choosing a cover.
     */
    public interface AdapterListen {
        void jumpContent();

        void jumpCourse();

        void onSelectChannel();

        void scrollPosition();

        void ShowAvater();
    }

    /**
     * Puts each id in front of the text built so far, each followed by a comma. For example, ids
     * 1, 2, 3 yield "3,2,1,". A null list gives "".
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

    public String getDetail() {
        return detail;
    }

    /**
     * The details row sits at position 12 in create mode and 10 otherwise.
     */
    public void setCountNum(int countNum) {
        itemPWdetails.setDetaiCountNum(countNum);
        if (isCreate) {
            notifyItemChanged(12);
        } else {
            notifyItemChanged(10);
        }

    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * ********************************必须写******************************
     */
    public void setAdapterListen(AdapterListen listen) {
        this.mListen = listen;
    }
}
