/*
 * Builds the RecyclerView form for creating or editing a video course. init creates every row item
 * and, when the base class holds an EditProductRes, fills them from the existing course;
 * fillItemMap then places them at fixed positions 0 to 14, with one shared divider between rows.
 * Taps on rows go to the EditAdapterListenr set by the host, which sends results back through
 * setters such as setResourcePath, setImg, setChannels and setDetails; each setter refreshes its
 * row's position. getUiFillData reads all rows, validates them with toasts and builds a
 * VedioCreateBean, returning null when input is rejected.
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
import com.selmenix.herowang.utils.BitmapUtil;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.FileSizeUtil;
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
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCreateVedioAdapter extends AbsRecycleViewAdapter {

    private ItemAudioCovers itemAudioCovers; //视频头部信息
    private ItemDivider itemAudioDivider;    //间隔带
    private ItemEdit introItem;           // 简介
    private ItemEdit itemNameText;           //视频名称
    private ItemAudioPrice itemAudioPrice;   // 价格 试看设置
    private ItemPWCovers itemPWCovers;       // 封面
    private ItemPWdetails itemVedioDetail;   // 详情
    private ItemSettingScale sells;
    private ItemChannelSelect channelItem;  // 频道
    private String resourcePath;                 //视频资源地址
    private EditAdapterListenr mListener;
    private boolean isEdit;

    private Map<String, String> judgeFillMap = new HashMap<>();

    private String details; // 详情字段
    private List<ChannelBean> channels = new ArrayList();

    private int selectChanelPosition;
    private int duration; //视频时长
    private Context context;

    /**
     * Starts with null data, which init treats as the create case, leaving every row at its
     * defaults; netUrl becomes the initial video path shown in the header.
     */
    public EditCreateVedioAdapter(Context context, boolean isShowHigh, String netUrl) {
        this.context = context;
        this.resourcePath = netUrl;
        this.setData(null);
    }

    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Needs init to have run, since itemAudioCovers is built there; position 0 is the header row
     * in fillItemMap, so it is refreshed to show the new image.
     */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        itemAudioCovers.setImgUrl(resourcePath);
        notifyItemChanged(0);
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    protected void init() {
        super.init();
        // 编辑时绑定的数据
        EditProductRes item = null;
        CoursesBean itemData = null;
        // The base data is cast to EditProductRes, so any other non-null data type throws
        // ClassCastException here.
        item = (EditProductRes) getData();
        if (item != null) {
            // init course
            itemData = item.getResult();
            // The content arrives as an untyped Object, so it is serialised back to JSON and
            // parsed as ContentBean to read its url; a null content would make contentBean null
            // and fail on getUrl.
            Object object = itemData.getContent();
            Gson gson = new Gson();
            String json = gson.toJson(object);
            ContentBean contentBean = gson.fromJson(json, ContentBean.class);
            resourcePath = contentBean.getUrl();
        }
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        // getUrl reads the field on every call instead of caching it, so the header always
        // reflects the latest resourcePath, including values set later by setResourcePath.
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
        // Header taps are forwarded to mListener, so setOnEditAdapterListenr must be called before
        // the user can tap, or the callback throws NullPointerException.
        itemAudioCovers.setIOnItemClickListener(new ItemAudioCovers.IOnItemListener() {
            @Override
            public void OnEditVedioClick(int position) {
                mListener.editVedio();
            }

            @Override
            public void OnBackClickListen() {

            }
        });

        //视频名称
        itemNameText = new ItemEdit() {
            // The title field accepts at most 30 characters and shows a title and right icon; the
            // intro item below uses the same setup with a 40-character limit.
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
            public void scrollBy() {
            }

            @Override
            public void onTryLook() {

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
        // This placeholder stays until initAdapterUI or setChannels hands the item a channel list.
        channelItem.setContent(context.getString(R.string.no_setting));
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.onSelectChannel();
            }
        });

        // Runs last because it writes into the items created above; in the create case every row
        // keeps its default content.
        if (itemData != null)
            initAdapterUI(itemData);
    }

    private void initAdapterUI(CoursesBean itemData) {
        itemNameText.setContent(itemData.getTitle());
        // 价格
        BigDecimal bd = new BigDecimal(TextUtils.isEmpty(itemData.getPrice()) ? "0" : itemData.getPrice());
        itemAudioPrice.setPrice(bd.toPlainString());
        // Paid unless the parsed price equals zero, whatever its format.
        itemAudioPrice.setPayMoney(bd.compareTo(BigDecimal.ZERO) != 0);
        itemPWCovers.setCovertPath(itemData.getImg());
        itemPWCovers.setUrl(itemData.getImg());
        itemVedioDetail.setDetaiCountNum(itemData.getContentNum());
        // Promotion disabled == 0 means sale is agreed.
        itemAudioPrice.setAggreeSale(itemData.getPromotion().getDisabled() == 0);
        // The free duration is an int turned into text, for example 30 becomes "30", because the
        // price item holds it as a string.
        itemAudioPrice.setDuration("" + itemData.getFreeDuration());
        channels = itemData.getChannels();
        channelItem.setLists(channels);
        introItem.setContent(itemData.getIntro());
        sells.setContent("" + itemData.getVisitNum());
        // Goes through setDetails so the detail row at position 10 is refreshed as well as the
        // field.
        setDetails(itemData.getDetail());
    }

    @Override
    protected void fillItemMap() {
        // Positions are fixed and other methods refresh rows by number: 0 header, 4 cover, 10
        // detail, 14 channel. The single divider instance is reused at every odd position.
        putItem(0, itemAudioCovers);
        putItem(1, itemAudioDivider);
        putItem(2, itemNameText);
        putItem(3, itemAudioDivider);
        putItem(4, itemPWCovers);
        putItem(5, itemAudioDivider);
        putItem(6, introItem);
        putItem(7, itemAudioDivider);
        putItem(8, itemAudioPrice);
        putItem(9, itemAudioDivider);
        putItem(10, itemVedioDetail);
        putItem(11, itemAudioDivider);
        putItem(12, sells);
        putItem(13, itemAudioDivider);
        // Without this permission the list ends at position 13 and no channel row exists.
        if (UserPermission.isHasChanelGuaid())
            putItem(14, channelItem);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }

    public VedioCreateBean getUiFillData() {
        // Cleared on each call so titles from an earlier attempt, such as a price entered before
        // switching to free, are not checked again.
        judgeFillMap.clear();
        VedioCreateBean vedioCreateBean = null;
        // An empty name shows a toast and leaves the result null, so nothing else is validated.
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
        } else {
            // Keys are the displayed titles, so the fill check works per visible field; the price
            // is added only for a paid course, so a free course never fails on an empty price.
            judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
            judgeFillMap.put(introItem.getTitle(), introItem.getContent());
            if (itemAudioPrice.isPayMoney()) {
                judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
            }
            // A trial longer than the video is rejected. Example: duration 120 and trial "150"
            // shows the toast and returns null. If setDuration was never called, duration is 0 and
            // any positive trial is rejected; non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(itemAudioPrice.getDuration()) && Integer.parseInt(itemAudioPrice.getDuration()) > getDuration()) {
                CommonToast.showToast("试看时间不可以大于总时间");
                return vedioCreateBean;
            }
            // Returns null when MyUtils.isFillAll reports the collected fields as not all filled.
            if (!MyUtils.isFillAll(judgeFillMap)) return null;
            vedioCreateBean = new VedioCreateBean();
            vedioCreateBean.setResourcePath(resourcePath);
            ContentBean contentBean = new ContentBean();
            contentBean.setDuration(duration);
            contentBean.setUrl(resourcePath);
            // The name and size come from the local resource path; the size is cast to int, and
            // the 1 is passed through to FileSizeUtil unchanged.
            String name = BitmapUtil.putFilePath(resourcePath);
            int size = (int) FileSizeUtil.getFileOrFilesSize(resourcePath, 1);
            contentBean.setName(name);
            contentBean.setSize(size);
            vedioCreateBean.setContent(contentBean);
            // When editing, the existing course id is carried over so the bean refers to that
            // course rather than a new one.
            if (getData() != null) {
                EditProductRes item = (EditProductRes) getData();
                vedioCreateBean.setId(item.getResult().getId());
            }
            vedioCreateBean.setFreeDuration(Integer.parseInt(TextUtils.isEmpty(itemAudioPrice.getDuration()) ? "0" : itemAudioPrice.getDuration()));
            vedioCreateBean.setTitle(itemNameText.getContent());
            vedioCreateBean.setDetail(getDetails());
            if (!TextUtils.isEmpty(itemAudioPrice.getDuration()))
                vedioCreateBean.setFreeDuration(Integer.parseInt(itemAudioPrice.getDuration()));
            vedioCreateBean.setType(SingleCourseType.COURSEVIDEO.getTypeValue());
            vedioCreateBean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());
            vedioCreateBean.setImg(itemPWCovers.getUrl());
            PromotionBean promotionBean = new PromotionBean();
            // Promotion is disabled (1) unless sale is agreed, and a free course forces it to 1
            // whatever that switch says.
            promotionBean.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
            if (!itemAudioPrice.isPayMoney())
                promotionBean.setDisabled(1);
            // initPromotion returns true on error, so a bad proportion aborts the whole build with
            // null.
            if (itemAudioPrice.isProportion() && initPromotion(promotionBean)) {
                return null;
            }
            vedioCreateBean.setPromotion(promotionBean);
            // This assignment comes last and decides the sent value: an empty trial field gives 0,
            // otherwise the parsed number.
            vedioCreateBean.setFreeDuration(!TextUtils.isEmpty(itemAudioPrice.getDuration()) ? Integer.parseInt(itemAudioPrice.getDuration()) : 0);
            vedioCreateBean.setChannels(getChannelList());
            // An empty visit count defaults to 100; non-numeric text throws NumberFormatException.
            vedioCreateBean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));
            vedioCreateBean.setIntro(introItem.getContent());
        }
        return vedioCreateBean;
    }

    /**
     * Returns true when the proportion is invalid, after showing a toast. An empty proportion
     * always fails. Example: a paid course with proportion "75" fails the 1 to 60 range, while
     * "30" passes.
     */
    private boolean initPromotion(PromotionBean promotionBean) {
        boolean isError = false;
        if (TextUtils.isEmpty(itemAudioPrice.getProportion())) {
            isError = true;
            CommonToast.showToast(context.getString(R.string.input_proportion));
        } else if (itemAudioPrice.isPayMoney()) {
            // Reached only when isProportion() is true, so this parses getProportion();
            // non-numeric text throws NumberFormatException.
            int proportion = Integer.parseInt(!itemAudioPrice.isProportion() ? "0" : itemAudioPrice.getProportion());
            // The 1 to 60 range is checked only when isProportion() is true and the item is paid.
            if (itemAudioPrice.isProportion() && (proportion < 1 || proportion > 60)) {
                isError = true;
                CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
            }
        }
        return isError;
    }

    // 获取频道选择列表
    private List<ChannelBean> getChannelList() {
        // Returns the held list itself, either the one from the edited course or the one passed to
        // setChannels.
        return channels;
    }

    /**
     * 选择频道之后刷新数据
     */
    public void setChannels(List<ChannelBean> selectList) {
        // Position 14 is refreshed at once and again 300 ms later through notifyChannels.
        this.channels = selectList;
        channelItem.setLists(channels);
        notifyChannel();
        notifyChannels();
    }


    public void notifyChannels() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyChannel();
            }
        }, 300);
    }

    public void notifyChannel() {
        // Targets position 14, where fillItemMap puts the channel row.
        notifyItemChanged(14);
    }

    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    public interface EditAdapterListenr {
        void editVedio(); // 编辑视频

        void onConver(); //上传封面

        void scrollPosition();

        void onSelectChannel();

        void popDetail();

    }

    public String getImgUrl() {
        return itemAudioCovers.getImgUrl();
    }

    public String getAudioTitle() {
        return itemNameText.getContent();
    }

    public void setImg(String imgUlr, String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);
    }

    /**
     * Stores the local cover path, then refreshes position 4, the cover row, after a 1000 ms delay
     * on the calling thread's Looper.
     */
    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(4);
            }
        }, 1000);
    }

    public void setCountNum(int countNum) {
        itemVedioDetail.setDetaiCountNum(countNum);
        // Refreshes only when position 10 is in the item map; setDetails refreshes it without this
        // check.
        if (getItemHashMap().containsKey(10))
            notifyItemChanged(10);
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
        itemVedioDetail.setContentStr(details);
        notifyItemChanged(10);
    }

    /**
     * Each id is put in front of what came before, followed by a comma. Example: ids 3 then 7 give
     * "3," and then "7,3,". A null list gives an empty string.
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

    public int getDuration() {
        return duration;
    }

    /**
     * Must be set before getUiFillData, which compares the trial duration against this value.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnEditAdapterListenr(EditAdapterListenr listener) {
        mListener = listener;
    }
}
