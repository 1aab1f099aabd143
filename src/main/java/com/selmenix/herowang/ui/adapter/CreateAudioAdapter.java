/*
 * Builds the create/edit form for an audio course as a list of item widgets. init creates each
 * widget and, when the data is an EditProductRes, fills them from the saved course; fillItemMap
 * fixes their row positions; getUiFillData reads them back, validates them and assembles a
 * VedioCreateBean. Playback, cover picking, channel choice and detail editing are forwarded to the
 * host through IOnItemListener. The host returns results through setters such as setImg,
 * setContentBean, setChannels and setDuration, and each setter refreshes a hard-coded row, so
 * those numbers must stay in step with fillItemMap.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.ContentBean;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.net.MediaBean;
import com.selmenix.herowang.bean.net.PromotionBean;
import com.selmenix.herowang.bean.ui.AudioFreeContentBean;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.bean.ui.VedioCreateBean;
import com.selmenix.herowang.local_map.UserPermission;
import com.selmenix.herowang.resp.EditProductRes;
import com.selmenix.herowang.type.ItemHeaderPreType;
import com.selmenix.herowang.type.SingleCourseType;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemAudioControl;
import com.selmenix.herowang.widget.rv_item.ItemAudioCovers;
import com.selmenix.herowang.widget.rv_item.ItemAudioPrice;
import com.selmenix.herowang.widget.rv_item.ItemChannelSelect;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemHeroWangProcontrol;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemPWdetails;
import com.selmenix.herowang.widget.rv_item.ItemSettingScale;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateAudioAdapter extends AbsRecycleViewAdapter {
    private ItemAudioCovers itemAudioCovers;
    private Context context;
    private ItemEdit introItem;
    private ItemEdit itemNameText;
    private ItemAudioPrice itemAudioPrice;
    private ItemSettingScale sells;
    private ItemChannelSelect channelItem;
    private ItemShelfSetting itemShelfSetting;
    private ItemPWdetails itemEditTL;
    private AudioFreeContentBean freeContentBean;
    /**
     * Set only through setContentBean; getUiFillData sends it as the course content and takes the
     * resource path from its url, or an empty string while it is null.
     */
    private ContentBean contentBean;
    /**
     * Filled in init from the saved content's url and used only as the cover's starting path,
     * which the course image then replaces in edit mode.
     */
    private String resourcePath;

    private ItemAudioControl itemAudioControl;

    private ItemHeroWangProcontrol itemHeroWangProcontrol;

    /**
     * One divider instance fills every spacer slot in fillItemMap, so it carries no per-row state.
     */
    private ItemDivider itemAudioDivider;

    /**
     * Title-to-value pairs handed to MyUtils.isFillAll; getUiFillData clears it first, so entries
     * from an earlier attempt never count toward a later one.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();
    private IOnItemListener mListener;
    /**
     * Starts empty, is replaced by the saved course's list in init or by setChannels, and is sent
     * unchanged in the built bean.
     */
    private List<ChannelBean> channels = new ArrayList<>();
    private ItemPWCovers itemPWCovers;
    private int selectChanelPosition;
    private String content;
    private String detail;
    /**
     * When true, fillItemMap adds the shelf-setting row and getUiFillData's shelf value comes from
     * user input; otherwise the widget keeps its default or the prefilled state.
     */
    private boolean isCreate;

    public CreateAudioAdapter(Context context, boolean isAdd) {
        this.context = context;
        this.isCreate = isAdd;
        // With null data, init skips the saved-course branches and every widget starts empty.
        setData(null);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    protected void init() {
        super.init();

        // Data is cast to EditProductRes, so any other type set as data throws ClassCastException
        // here.
        EditProductRes bean = (EditProductRes) getData();
        CoursesBean courseInforBean = null;
        if (bean != null) {
            courseInforBean = bean.getResult();
            // The content arrives as an untyped object, so it is written to JSON and parsed again
            // as ContentBean to reach its url. The local ContentBean shadows the field, which
            // stays unset until setContentBean.
            Object content = courseInforBean.getContent();
            Gson gson = new Gson();
            String value = gson.toJson(content);
            ContentBean contentBean = gson.fromJson(value, ContentBean.class);
            resourcePath = contentBean.getUrl();
        }
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // divider height.
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        itemAudioCovers = new ItemAudioCovers(context) {

            @Override
            public String getUrl() {
                return null;
            }

            @Override
            public ItemHeaderPreType getItemHeaderPreType() {
                return ItemHeaderPreType.AUDIO;
            }
        };
        itemAudioCovers.setShowEditAduio(true);
        // Both header actions are handed to the host; the adapter opens no editor itself.
        itemAudioCovers.setIOnItemClickListener(new ItemAudioCovers.IOnItemListener() {
            @Override
            public void OnEditVedioClick(int position) {
                mListener.editAudio();
            }

            @Override
            public void OnBackClickListen() {
                mListener.onBackFlow();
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
                return context.getString(R.string.create_audio_title);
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
                return context.getString(R.string.create_audio_price);
            }
        };
        itemAudioPrice.setOnAudioPrice(new ItemAudioPrice.audioPrice() {
            @Override
            public void onTryLook() {
            }

            @Override
            public void scrollBy() {
            }
        });

        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.add_audio_covers);
            }

            @Override
            public int getdefaultCover() {
                return R.mipmap.default_audio;
            }
        };
        itemPWCovers.setCovertPath(resourcePath);
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showGetPhotoChose();
            }
        });
        sells = new ItemSettingScale() {
            @Override
            public String getUnit() {
                return null;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.buy_num_str);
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
        // Shows the "not set" text until setLists receives channels in init or setChannels.
        channelItem.setContent(context.getString(R.string.no_setting));
        channelItem.setIOnItemclick(new ItemChannelSelect.IOnItemClick() {
            @Override
            public void IOnItemClick() {
                mListener.onSelectChannel();
            }
        });

        itemShelfSetting = new ItemShelfSetting(context);
        itemEditTL = new ItemPWdetails() {
            @Override
            public String getTitle() {
                return context.getString(R.string.create_audio_details);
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
        itemEditTL.setOnDetailsListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showPop();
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
            public void onClick(View view) {
                CommonToast.showToast("阅读协议");
            }
        });

        itemAudioControl = new ItemAudioControl(context);

        itemAudioPrice.setMostInputNum(2);
        // Every playback gesture goes to the host, which owns the player and reports state back
        // through setCurrentPro, setIsPlaying and setDuration.
        itemAudioControl.setOnControlListener(new ItemAudioControl.AudioControlListener() {
            @Override
            public void lastSong(View view) {
                mListener.lastSongCallback();
            }

            @Override
            public void playSong(View view, boolean isPlaying) {
                mListener.palySongCallback(isPlaying);
            }

            @Override
            public void nextSong(View view) {
                mListener.nextSongCallback();
            }

            @Override
            public void pauseSong() {
                mListener.pauseSongCallback();
            }

            @Override
            public void seekToPosition(int pro) {
                mListener.seekToPosition(pro);
            }
        });

        if (courseInforBean != null) {

            setDetail(courseInforBean.getDetail());
            itemNameText.setContent(courseInforBean.getTitle());
            // An empty price becomes "0". BigDecimal keeps the value exact, and toPlainString
            // avoids exponent form, so a stored "1E+1" is shown as "10".
            BigDecimal currentPrice = new BigDecimal(TextUtils.isEmpty(courseInforBean.getPrice()) ? "0" : courseInforBean.getPrice());
            itemAudioPrice.setPrice(currentPrice.toPlainString());
            sells.setContent(courseInforBean.getVisitNum() + "");
            // This compares the parsed price, so any price numerically equal to zero marks the
            // course as free.
            itemAudioPrice.setPayMoney(currentPrice.compareTo(BigDecimal.ZERO) != 0);
            itemAudioPrice.setDuration(courseInforBean.getFreeDuration() + "");
            // State 2 means on the shelf, matching getUiFillData, which writes 2 for shelved and 1
            // otherwise.
            itemShelfSetting.setShelf(courseInforBean.getState() == 2);
            itemPWCovers.setCovertPath(courseInforBean.getImg());
            // Disabled value 0 means resale is allowed, the inverse that getUiFillData writes
            // back; getPromotion must be non-null here.
            itemAudioPrice.setAggreeSale(courseInforBean.getPromotion().getDisabled() == 0);
            itemPWCovers.setUrl(courseInforBean.getImg());
            // The course list may be null; getChannelStr checks for null before iterating.
            channels = courseInforBean.getChannels();
            channelItem.setLists(channels);
            introItem.setContent(courseInforBean.getIntro());
        }
    }

    @Override
    protected void fillItemMap() {

        putItem(0, itemAudioCovers);
        putItem(1, itemAudioControl);
        putItem(2, itemAudioDivider);
        putItem(3, itemNameText);
        putItem(4, itemAudioDivider);
        putItem(5, itemPWCovers);
        putItem(6, itemAudioDivider);
        putItem(7, introItem);
        putItem(8, itemAudioDivider);
        putItem(9, itemAudioPrice);
        putItem(10, itemAudioDivider);
        putItem(11, itemAudioDivider);
        putItem(12, itemEditTL);
        putItem(13, itemAudioDivider);
        putItem(14, sells);
        putItem(15, itemAudioDivider);
        if (UserPermission.isHasChanelGuaid()) {
            putItem(16, channelItem);
            putItem(17, itemAudioDivider);
        }
        if (isCreate) {
            putItem(itemShelfSetting);
        }


    }


    @Override
    protected void preOnBindViewHolder(int position) {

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
     * The url is what getUiFillData later sends as the image, while the path is what the cover row
     * displays; refreshing row 5 redraws the cover.
     */
    public void setImg(final String imgUlr, final String path) {
        itemPWCovers.setCovertPath(path);
        itemPWCovers.setUrl(imgUlr);
        notifyItemChanged(5);
    }

    public void setImgPath(final String path) {
        itemPWCovers.setCovertPath(path);
        notifyItemChanged(5);
    }

    /**
     * Returns null as soon as any check fails, so a caller treats null as "stay on the form".
     * Checks run in order: non-empty title, required-field check through MyUtils.isFillAll, trial
     * duration not above total duration, then the commission range.
     */
    public VedioCreateBean getUiFillData() {
        judgeFillMap.clear();
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast(itemNameText.getTitle() + "不能为空");
            return null;
        }
        // Title and intro are trimmed for the fill check, so a value of only spaces reaches it as
        // an empty string.
        judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
        judgeFillMap.put(introItem.getTitle(), introItem.getContent().trim());
        // The price is required only for a paid course; a free course skips that entry.
        if (itemAudioPrice.isPayMoney()) {
            judgeFillMap.put(itemAudioPrice.getTitle(), itemAudioPrice.getPrice());
        }

        String duration = itemAudioPrice.getDuration();
        // The trial duration is parsed as an int and compared with the playback control's total,
        // e.g. trial "30" against a total of 20 fails. Text that is not an integer makes parseInt
        // throw.
        if (!TextUtils.isEmpty(itemAudioPrice.getDuration()) && Integer.parseInt(duration) > itemAudioControl.getDuration()) {
            CommonToast.showToast("试听时间不可以大于总时间");
            return null;
        }
        // The shelf value is always "true" or "false", so this entry never fails the fill check.
        judgeFillMap.put(context.getString(R.string.create_audio_shelf_setting), itemShelfSetting.getIsShelf() + "");
        if (!MyUtils.isFillAll(judgeFillMap)) {
            return null;
        }
        VedioCreateBean vedioCreateBean = new VedioCreateBean();
        PromotionBean promotionBean = new PromotionBean();
        MediaBean mediaBean = new MediaBean();
        // The stored media id must parse as an int, or NumberFormatException escapes this method.
        mediaBean.setId(Integer.parseInt(UserInforUtils.getMediaId()));
        EditProductRes data = (EditProductRes) getData();
        // Only in edit mode, when the data has a result, does the bean carry the existing course
        // id.
        if (data != null && data.getResult() != null) {
            vedioCreateBean.setId(data.getResult().getId());
        }
        vedioCreateBean.setChannels(getChannelList());
        vedioCreateBean.setMedia(mediaBean);
        vedioCreateBean.setImg(itemPWCovers.getUrl());
        vedioCreateBean.setTitle(itemNameText.getContent());
        // Empty fields fall back to defaults: price "0" and visit count 100.
        vedioCreateBean.setPrice(TextUtils.isEmpty(itemAudioPrice.getPrice()) ? "0" : itemAudioPrice.getPrice());
        vedioCreateBean.setVisitNum(TextUtils.isEmpty(sells.getContent()) ? 100 : Integer.parseInt(sells.getContent()));
        vedioCreateBean.setResourcePath(getContentBean() == null ? "" : getContentBean().getUrl());
        vedioCreateBean.setContent(contentBean);

        vedioCreateBean.setDetail(getDetail());
        if (!TextUtils.isEmpty(duration)) {
            vedioCreateBean.setFreeDuration(Integer.parseInt(duration));
        }
        // Shelved maps to 2 and anything else to 1, the same encoding init reads.
        int shelfState = itemShelfSetting.getIsShelf() ? 2 : 1;
        vedioCreateBean.setState(shelfState);
        vedioCreateBean.setType(SingleCourseType.COURSEAUDIO.getTypeValue());
        // Disabled is 0 when resale is agreed, but a free course is forced to 1, so a free course
        // with resale ticked still sends 1.
        promotionBean.setDisabled(itemAudioPrice.isAggreeSale() ? 0 : 1);
        if (!itemAudioPrice.isPayMoney()) {
            promotionBean.setDisabled(1);
        }

        boolean initTip = false;
        // The commission is checked only when the proportion option is on; initPromotion returning
        // true aborts the build.
        if (itemAudioPrice.isProportion()) {
            initTip = initPromotion(promotionBean);
        }
        if (initTip) {
            return null;
        }
        vedioCreateBean.setPromotion(promotionBean);

        vedioCreateBean.setIntro(introItem.getContent());

        return vedioCreateBean;
    }

    private List<ChannelBean> getChannelList() {
        return channels;
    }

    // Returns true when the commission input is invalid
    private boolean initPromotion(PromotionBean promotionBean) {
        // An empty proportion always fails. For a paid course the value must be 1 to 60 inclusive,
        // so 0 and 61 fail and 60 passes; for a free course a non-empty value is not
        // range-checked.
        boolean initTip = false;
        if (TextUtils.isEmpty(itemAudioPrice.getProportion())) {
            initTip = true;
            CommonToast.showToast(context.getString(R.string.input_proportion));
        } else if (itemAudioPrice.isPayMoney()) {
            int value = Integer.parseInt(itemAudioPrice.isProportion() ? itemAudioPrice.getProportion() : "0");
            if (itemAudioPrice.isProportion() && (value < 1 || value > 60)) {
                CommonToast.showToast(context.getString(R.string.create_clumn_customer_scale));
                initTip = true;
            }
        }
        return initTip;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    /**
     * Also pushes the content's duration into the playback control and refreshes row 1, which sets
     * the limit for the trial-duration check. A null argument throws at getDuration.
     */
    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
        setDuration(contentBean.getDuration());
    }

    public int getSelectChanelPosition() {
        return selectChanelPosition;
    }

    public void setSelectChanelPosition(int selectChanelPosition) {
        this.selectChanelPosition = selectChanelPosition;
    }

    /**
     * Both playback setters change the control widget and redraw only row 1.
     */
    public void setCurrentPro(int p) {
        itemAudioControl.setCurrentPro(p);
        notifyItemChanged(1);
    }

    public void setIsPlaying(boolean isPlay) {
        itemAudioControl.setPlaying(isPlay);
        notifyItemChanged(1);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getProcontrol() {
        return itemHeroWangProcontrol.isAggreePro();
    }

    /**
     * Sets the total that getUiFillData compares the trial duration against.
     */
    public void setDuration(int duration) {
        itemAudioControl.setDuration(duration);
        notifyItemChanged(1);
    }

    /**
     * The detail count lives in the details widget at row 12.
     */
    public void setCountNum(int countNum) {
        itemEditTL.setDetaiCountNum(countNum);
        notifyItemChanged(12);
    }

    /**
     * Row 16 is refreshed at once and again after a 300 ms delay through notifyChannels.
     */
    public void setChannels(List<ChannelBean> list) {
        channels = list;
        channelItem.setLists(channels);
        notifyItemChanged(16);
        notifyChannels();
    }

    public void notifyChannels() {
        // A Handler built with no arguments binds to the calling thread's Looper, so
        // notifyChannels must run on a thread with a Looper, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(16);
            }
        }, 300);

    }

    /**
     * Each id is put in front of the string so far with a comma after it, so ids 3 then 5 give
     * "5,3,": reversed order with a trailing comma. An empty or null list gives an empty string.
     */
    public String getChannelStr() {
        String channelStr = "";
        if (channels != null)
            for (int i = 0; i < channels.size(); i++) {
                channelStr = channels.get(i).getId() + "," + channelStr;
            }
        return channelStr;
    }

    public void setOnItemClickListener(IOnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Host callbacks. The adapter only forwards widget events here, and the host answers through
     * the public setters above.
     */
    public interface IOnItemListener {
        void editAudio();

        void showPop();

        void onSelectChannel();

        void pauseSongCallback();

        void palySongCallback(boolean isPlay);

        void nextSongCallback();

        void lastSongCallback();

        void seekToPosition(int pro);

        void editTryListen();

        void onBackFlow();

        void showGetPhotoChose();

        void tryListenPlay();

        void scrollPosition();
    }
}
