/*
 * Backs a RecyclerView form for creating or editing a banner: cover image, title, a jump-target
 * row and, in create mode only, a shelf toggle. init builds the rows and, when a BannerDetailRes
 * is present, fills them and sets up the jump row via initLinTv. The host sets act, id and the
 * jump-row texts through the setters. getUiFillData then validates the rows and turns them into a
 * BanerBean, with switchAct building the payload from act. The fixed positions 0 to 4 from
 * fillItemMap are hard-coded in the notifyItemChanged calls.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.BanerBean;
import com.selmenix.herowang.bean.net.PayloadBean;
import com.selmenix.herowang.local_map.BannerActConvert;
import com.selmenix.herowang.resp.BannerDetailRes;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.utils.MyUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemDivider;
import com.selmenix.herowang.widget.rv_item.ItemDoubleText;
import com.selmenix.herowang.widget.rv_item.ItemEdit;
import com.selmenix.herowang.widget.rv_item.ItemPWCovers;
import com.selmenix.herowang.widget.rv_item.ItemShelfSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:
 * Banner 编辑页Adapter
 */

public class EditBannerAdapter extends AbsRecycleViewAdapter {
    private ItemDivider itemAudioDivider;
    private ItemEdit itemNameText;
    private Context context;
    private ItemPWCovers itemPWCovers;
    private ItemShelfSetting itemShelfSetting;
    private ItemDoubleText itemDoubleText;
    private boolean isEdit;
    /**
     * act starts as "none" and decides the payload shape in switchAct; id is the target id sent
     * for any act other than link.
     */
    private String id, act = "none", resourcePath, detail;
    private OnAdapterListener onAdapterListener;
    /**
     * Scratch map from field title to value; getUiFillData clears it, refills it and checks it
     * with MyUtils.isFillAll.
     */
    private Map<String, String> judgeFillMap = new HashMap<>();

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * isEdit is assigned before setData(null), so it is in place whenever the rows are placed.
     */
    public EditBannerAdapter(Context context, boolean isEdit) {
        this.context = context;
        this.isEdit = isEdit;
        setData(null);
    }


    @Override
    protected void init() {
        super.init();
        BannerDetailRes item = (BannerDetailRes) getData();
        BanerBean itemData = null;
        if (item != null) {
            itemData = item.getResult();
        }
        itemAudioDivider = new ItemDivider((int) context.getResources().getDimension(R.dimen.spacing_smaller));
        // Title row, capped at 30 characters.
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
                return context.getString(R.string.title);
            }
        };
        itemNameText.setShowRightIcon(true);
        // Cover row whose getdefaultCover returns 0 rather than a drawable id.
        itemPWCovers = new ItemPWCovers(context) {
            @Override
            public String getCoverTitle() {
                return context.getString(R.string.add_banner);
            }

            @Override
            public int getdefaultCover() {
                return 0;
            }
        };
        itemPWCovers.setShowIcon(true);
        itemPWCovers.setCovertPath(resourcePath);
        itemPWCovers.setOnUploadAavtarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.showGetPhotoChose();
            }
        });
        itemShelfSetting = new ItemShelfSetting(context);
        // Jump-target row; choosing a link type forwards that type to the host's showPop.
        itemDoubleText = new ItemDoubleText(context) {
            @Override
            public boolean isVisibleIcon() {
                return false;
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.go_link);
            }
        };
        itemDoubleText.setOnItemListener(new ItemDoubleText.ItemListener() {
            @Override
            public void linkType(int type) {
                onAdapterListener.showPop(type);
            }
        });
        if (itemData != null) {
            itemPWCovers.setCovertPath(itemData.getImg());
            itemPWCovers.setUrl(itemData.getImg());
            itemNameText.setContent(itemData.getTitle());
            initLinTv(itemData);
        }
    }

    /**
     * Types 0 and 100 leave the jump row collapsed. Type 99 shows the URL input, filled from
     * payload.getUrl(), and any other type shows the second text line. For type 99 the payload
     * must be non-null, since only the title lines check it.
     */
    private void initLinTv(BanerBean itemData) {
        String typeName = BannerActConvert.getDescrib(BannerActConvert.getType(itemData.getAct()));
        itemDoubleText.setContentType(typeName);
        if (itemData.getPayload() != null) {
            itemDoubleText.setLinkTv(itemData.getPayload().getTitle());
            itemDoubleText.setJumpContent(itemData.getPayload().getTitle());
        }
        if (BannerActConvert.getType(itemData.getAct()) == 0 || BannerActConvert.getType(itemData.getAct()) == 100) {//不跳转

        } else {
            if (BannerActConvert.getType(itemData.getAct()) == 99) {
                itemDoubleText.setShowEt(true);
                itemDoubleText.setJumpUrl(itemData.getPayload().getUrl());
            } else {
                itemDoubleText.setShow(true);
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Positions 0 to 3 are always present; position 4, the shelf toggle, only in create mode.
     */
    @Override
    protected void fillItemMap() {
        putItem(0, itemPWCovers);
        putItem(1, itemAudioDivider);
        putItem(2, itemNameText);
        putItem(3, itemDoubleText);
        if (!isEdit)
            putItem(4, itemShelfSetting);
    }

    @Override
    protected void preOnBindViewHolder(int position) {
    }

    /**
     * Refreshes the cover row after one second, posted on the calling thread's Looper.
     */
    public void setImgPath(String path) {
        itemPWCovers.setCovertPath(path);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(0);
            }
        }, 1000);

    }

    /**
     * Updates the cover without a refresh; setImgPath is the variant that redraws.
     */
    public void setImg(String imgUlr, String path) {
        itemPWCovers.setUrl(imgUlr);
        itemPWCovers.setCovertPath(path);
    }

    /**
     * Returns null with a toast when the title is empty, null when MyUtils.isFillAll rejects the
     * map, and null when switchAct rejects the link; otherwise it returns a filled BanerBean.
     */
    public BanerBean getUiFillData() {
        judgeFillMap.clear();
        BanerBean banerCreateBean = null;
        if (TextUtils.isEmpty(itemNameText.getContent())) {
            CommonToast.showToast("标题不能为空");
            return null;
        } else {
            judgeFillMap.put(itemNameText.getTitle(), itemNameText.getContent().trim());
            judgeFillMap.put(itemPWCovers.getCoverTitle(), itemPWCovers.getCovertPath());
            // The jump row is required unless its type label is empty or one of the two no-jump
            // labels. For any act other than link, the chosen jump content must also be filled.
            if (!TextUtils.isEmpty(itemDoubleText.getContentType()) && !itemDoubleText.getContentType().equals("不跳转") && !itemDoubleText.getContentType().equals("关闭")) {
                judgeFillMap.put(itemDoubleText.getTitle(), itemDoubleText.getTitle());
                if (!getAct().equals("link"))
                    judgeFillMap.put("跳转链接内容", itemDoubleText.getJumpContent());

            }
            // Always "true" or "false", so this entry is never the one left empty.
            judgeFillMap.put(context.getString(R.string.create_audio_shelf_setting), itemShelfSetting.getIsShelf() + "");
            if (MyUtils.isFillAll(judgeFillMap)) {
                banerCreateBean = new BanerBean();
                PayloadBean payload = switchAct(getAct());
                if (payload == null) return null;
                banerCreateBean.setImg(itemPWCovers.getUrl());
                // Existing banners keep their id; new ones leave it unset.
                if (getData() != null)
                    banerCreateBean.setId(((BannerDetailRes) getData()).getResult().getId());
                banerCreateBean.setTitle(itemNameText.getContent());
                banerCreateBean.setPayload(payload);
                // On-shelf maps to state 2, otherwise 1.
                banerCreateBean.setState(itemShelfSetting.isShelf() ? 2 : 1);
                banerCreateBean.setAct(getAct());
            }
        }
        return banerCreateBean;
    }

    private PayloadBean switchAct(String act) {
        PayloadBean payloadBean = new PayloadBean();
        if (!act.equals("link")) {
            payloadBean.setId(getId());
            payloadBean.setTitle(itemDoubleText.getLinkTv());
        } else {
            String linkStr = itemDoubleText.getLinkTv();
            if (TextUtils.isEmpty(linkStr) || !(linkStr.startsWith("http://") || linkStr.startsWith("https://"))) {
                CommonToast.showToast("请填写前缀包含http(s)://的链接");
                return null;
            } else {
                payloadBean.setUrl(linkStr);
            }
        }
        return payloadBean;
    }

    public void setLinkContent(String linkName) {
        itemDoubleText.setJumpContent(linkName);
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    /**
     * Changes the jump row at position 3 and redraws it at once, like the other jump-row setters
     * below.
     */
    public void setLinkTv(String linkTv) {
        itemDoubleText.setLinkTv(linkTv);
        notifyItemChanged(3);
    }

    public void setTypeTv(String typeTv) {
        itemDoubleText.setContentType(typeTv);
        notifyItemChanged(3);
    }

    public void setShowTowText(boolean show) {
        itemDoubleText.setShow(show);
        notifyItemChanged(3);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setIsShowEt(boolean showEt) {
        itemDoubleText.setShowEt(showEt);
        notifyItemChanged(3);
    }

    public void setEditTitle(String title) {
        itemNameText.setContent(title);
        notifyItemChanged(2);
    }

    public void setItemShelfSetting(boolean shelf) {
        itemShelfSetting.setShelf(shelf);
        notifyItemChanged(4);
    }

    /**
     * Both callbacks are invoked from row clicks, so the listener must be set before the list is
     * used.
     */
    public interface OnAdapterListener {
        void showGetPhotoChose();

        void showPop(int type);
    }
}
