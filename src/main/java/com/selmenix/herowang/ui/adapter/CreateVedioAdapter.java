/*
 * Builds and runs a RecyclerView form for creating or editing a single video course, then turns
 * the filled-in form back into a VedioCreateBean. init creates one item object per form row and
 * prefills them when the adapter data is an EditProductRes. fillItemMap then places those items at
 * fixed positions, and later notify calls depend on those positions. Row clicks go to an
 * IOnItemChange listener, so the hosting screen can pick covers, details or channels and push the
 * results back through setImgPath, setDetails, setChannels and setCountNum. getUiFillData checks
 * the rows in order and returns null after showing a toast at the first problem.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.type.ItemHeaderPreType;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.ui.activity.vedio.CreateVedioActivity;
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioCovers;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateVedioAdapter extends AbsRecycleViewAdapter {
    private ItemAudioCovers itemAudioCovers;
    private ItemEdit introItem;
    private ItemEdit itemNameText;
    private ItemDivider itemAudioDivider;
    private ItemPWCovers itemPWCovers;
    private ItemPWdetails itemVedioDetail;
    private ItemAudioPrice itemAudioPrice;
    private ItemShelfSetting itemShelfSetting;
    private ItemChannelSelect channelItem;
    private IOnItemChange mListener;
    /**
     * Required values keyed by each row's title; rebuilt on every getUiFillData call and handed to
     * MyUtils.isFillAll.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    /**
     * Currently chosen channels; replaced as a whole by setChannels and put into the built bean as
     * this same list instance.
     */
    private List<ChannelBean> channels=new ArrayList<>();
    private int selectChanelPosition;
    private Context context;
    private String details;
    private String resourcePath;
    private ItemSettingScale sells;
    private boolean isEdit;
    /**
     * getUiFillData overwrites this from the hosting activity, so the duration given to
     * setDurationSize is not the one written to the bean.
     */
    private Long duration;
    /**
     * Unboxed in getUiFillData, so setDurationSize must supply a non-null size before the form is
     * submitted.
     */
    private Long size;

    /**
     * Stores the context, which getUiFillData later casts to CreateVedioActivity, and the starting
     * resource path; setData(null) means init leaves every row blank unless edit data is supplied.
     */
    public CreateVedioAdapter(Context context, boolean isShowHigh,String resourcePath) {
        super();
        this.context = context;
        this.resourcePath = resourcePath;
        this.setData(null);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
    public void setDurationSize(Long duration,Long size){
        this.duration=duration;
        this.size=size;
    }

    @Override
    protected void init() {
        super.init();
        // getResult is dereferenced without a check, so an EditProductRes given as data must carry
        // a result.
        EditProductRes item = (EditProductRes) getData();
        CoursesBean itemData=null;
        if (item!=null){
             itemData= item.getResult();
            Object content = itemData.getContent();
            // content is an untyped Object, so it is written to JSON and parsed back as
            // ContentBean to read its url; that url replaces the path passed to the constructor.
            Gson gson = new Gson();
            String json = gson.toJson(content);
            ContentBean contentBean = gson.fromJson(json, ContentBean.class);
            resourcePath=contentBean.getUrl();
        }
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        itemAudioCovers = new ItemAudioCovers(context) {
            @Override
            public String getUrl() {
                return resourcePath;
            }

            @Override
            public ItemHeaderPreType getItemHeaderPreType() {
                return ItemHeaderPreType.VIDEO;
            }

        };
        itemAudioCovers.setIOnItemClickListener(new ItemAudioCovers.IOnItemListener() {
            @Override
            public void OnEditVedioClick(int position) {
                CommonToast.showToast("edit");
            }

            @Override
            public void OnBackClickListen() {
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
                return context.getString(R.string.vedio_title);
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
                return context.getString(R.string.vedio_price);
            }
        };
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void onTryLook() {
            }

            // This handler and the click handlers below call mListener directly, so
            // setIOnItemChanged must be called before the user touches the form.
            @Override
            public void scrollBy() {
                mListener.scrollPosition();
            }
        });

        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.add_vedio_covers);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.deault_vedio;
            }
        };

        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onConver();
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
        channelItem.setContent(context.getString(R.string.no_setting));
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.onSelectChannel();
            }
        });
        itemShelfSetting = new ItemShelfSetting(context);
        itemVedioDetail = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.vedio_detail);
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
        itemVedioDetail.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.popDetail();
            }
        });
        itemAudioPrice.setMostInputNum(2);
        // Uses the same encoding as getUiFillData: state 2 means on shelf, and promotion disabled
        // 0 means the sale option is on.
        if (itemData!=null){
            itemNameText.setContent(itemData.getTitle());
            itemAudioPrice.setPrice(itemData.getPrice()+"");
            itemShelfSetting.setShelf(itemData.getState()==2);
            itemPWCovers.setCovertPath(itemData.getImg());
            itemVedioDetail.setDetaiCountNum(itemData.getContentNum());
            itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled()==0);
            channels = itemData.getChannels();
            channelItem.setLists(channels);
            introItem.setContent(itemData.getIntro());
            sells.setContent(itemData.getVisitNum()+"");
            setDetails(itemData.getDetail());
        }

    }


    @Override
    protected void fillItemMap() {
        // Positions are fixed: the cover (3), details (9) and channel (13) rows are refreshed by
        // index elsewhere, so a reorder here must update those calls too. One divider instance
        // fills every even slot.
        putItem(0, itemAudioDivider);
        putItem(1, itemNameText);
        putItem(2, itemAudioDivider);
        putItem(3, itemPWCovers);
        putItem(4, itemAudioDivider);
        putItem(5, introItem);
        putItem(6, itemAudioDivider);
        putItem(7, itemAudioPrice);
        putItem(8, itemAudioDivider);
        putItem(9, itemVedioDetail);
        putItem(10, itemAudioDivider);
        putItem(11, sells);
        putItem(12, itemAudioDivider);
        // The channel row and its divider are added only with this permission.
        if (UserPermission.isHasChanelGuaid()) {
            putItem(13, channelItem);
            putItem(14, itemAudioDivider);
        }
        // Added without an index, after whichever rows come before it.
        putItem(itemShelfSetting);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public void setIOnItemChanged(IOnItemChange Listener) {
        this.mListener = Listener;
    }

    public VedioCreateBean getUiFillData() {
        // Cleared first so values from an earlier, failed submission do not affect this check.
        judgeFillMap.clear();
        VedioCreateBean bean = null;
        // The name is checked before anything else; the toast adds a fixed message to the row's
        // title.
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }

        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        judgeFillMap.put(introItem.getTitle(), introItem.getContent().trim());
        // The price is required only when the price row reports a paid video.
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }
        // Needs the context to be a CreateVedioActivity. The trial length typed in the price row
        // is compared with this total: for example, a trial of 120 against a total of 90 is
        // rejected with a toast.
        duration = ((CreateVedioActivity) context).getDuration();
        if (!TextUtils.isEmpty(itemAudioPrice.getDuration()) && Integer.parseInt(itemAudioPrice.getDuration()) > duration) {
            CommonToast.showToast("试看时间不可以大于总时间");
            return null;
        }

        // When isFillAll reports a missing value, the method returns null before any bean is
        // built.
        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        }
         bean = new VedioCreateBean();
        bean.setResourcePath(resourcePath);
        ContentBean contentBean = new ContentBean();
        // Dividing by 1L leaves the value as it is; the long is then narrowed to int for
        // ContentBean, and size is handled the same way.
        contentBean.setDuration((int) (duration / 1L));
        contentBean.setUrl(resourcePath);
        String fileName = BitmapUtil.putFilePath(resourcePath);
        contentBean.setName(fileName);
        contentBean.setSize((int) (size / 1L));
        bean.setContent(contentBean);
        bean.setId("");
        bean.setTitle(itemNameText.getContent());
        bean.setDetail(getDetails());
        // An empty count defaults to 100; otherwise the text is parsed, so "250" gives 250.
        bean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));
        bean.setType(SingleCourseType.COURSEVIDEO.getTypeValue());
        // An empty price is sent as "0".
        bean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());
        bean.setState(itemShelfSetting.getIsShelf() ? 2 : 1);
        bean.setImg(itemPWCovers.getUrl());
        PromotionBean ad = new PromotionBean();
        // disabled ends up 0 only for a paid video with the sale option on; a free video forces 1
        // whatever the sale option says.
        ad.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
        if (!itemAudioPrice.isPayMoney()) {
            ad.setDisabled(1);
        }
        // Runs only when the commission proportion is turned on; a true result means a toast was
        // already shown, so the form is not returned.
        if (itemAudioPrice.isProportion()) {
            if (initPromotion(ad)) {
                return null;
            }
        }
        bean.setPromotion(ad);
        bean.setChannels(getChannelList());
        bean.setIntro(introItem.getContent());
        return bean;

    }

    /**
     * Returns the field itself, so the bean and this adapter share one list.
     */
    private List<ChannelBean> getChannelList() {
        return channels;
    }

    // Returns true when the commission input is invalid
    private boolean initPromotion(PromotionBean ad) {
        // An empty proportion always fails. For a paid video the value must lie between 1 and 60
        // inclusive: 60 passes, while 0 and 61 fail. For a free video any non-empty text passes.
        if (TextUtils.isEmpty(itemAudioPrice.getProportion())) {

            CommonToast.showToast(context.getString(R.string.input_proportion));
            return true;
        }
        if (itemAudioPrice.isPayMoney()) {
            // From getUiFillData this is reached only with isProportion true, so the text is
            // parsed rather than the "0" fallback.
            int custServerRatio = Integer.parseInt(!itemAudioPrice.isProportion() ? "0" : itemAudioPrice.getProportion());
            if (itemAudioPrice.isProportion() && (custServerRatio < 1 || custServerRatio > 60)) {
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

    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    /**
     * Only stored here for callers; this adapter does not use it to pick a channel.
     */
    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to selectList also appear
     * in the submitted bean.
     */
    public void setChannels(List<ChannelBean> selectList) {
        this.channels = selectList;
        channelItem.setLists(selectList);
        notifyChannel();
        // Position 13 is refreshed at once and again after a delay through notifyChannels.
        notifyChannels();
    }


    private void notifyChannel() {
        notifyItemChanged(13);
    }

    public void notifyChannels() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The post repeats the position 13 refresh after 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        }, 300);
    }

    public String getImgUrl() {
        return itemAudioCovers.getImgUrl();
    }

    public String getAudioTitle() {
        return itemNameText.getContent();
    }

    public boolean getUpShelfSetting() {
        return itemShelfSetting.getIsShelf();
    }

    /**
     * Sets both the URL that getUiFillData sends as img and the local path, but refreshes no row;
     * unlike setImgPath, the caller must refresh row 3 itself.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setUrl(imgUlr);
        itemPWCovers.setCovertPath(path);
    }

    /**
     * Changes only the displayed path; the URL sent by getUiFillData stays the same.
     */
    public void setImgPath(String path) {

        itemPWCovers.setCovertPath(path);
        notifyItemChanged(3);
    }

    public void setCountNum(int countNum) {
        itemVedioDetail.setDetaiCountNum(countNum);
        // Refreshes row 9 only when that position has been filled in the item map.
        if (getItemHashMap().containsKey(9)) {
            notifyItemChanged(9);
        }
    }

    public String getDetails() {
        return details;
    }

    /**
     * init also calls this while prefilling; row 9 is refreshed every time.
     */
    public void setDetails(String details) {
        this.details = details;
        itemVedioDetail.setContentStr(details);
        notifyItemChanged(9);
    }

    /**
     * Callbacks from form rows: onConver from the cover row, popDetail from the details row,
     * onSelectChannel from the channel row, and scrollPosition from the price row's scrollBy.
     */
    public interface IOnItemChange {
        void onConver();

        void popDetail();

        void onSelectChannel();

        void scrollPosition();
    }
}
