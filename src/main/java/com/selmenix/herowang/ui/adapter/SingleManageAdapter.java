/*
 * Binds SingleManageBean rows to one of five layouts, chosen from each item's upload status and
 * whether the list is in add mode, and passes row actions to a single OnSingleManageListen.
 * getDefItemViewType maps each item to a view type. convert then sends that type to the binder for
 * uploaded rows, for in-progress, paused or failed rows, or for selectable rows. The shared
 * judgeTypeBg and judgeTypeIcon helpers fill the cover art and type icon. Click and check handlers
 * read the holder's layout position when they fire, so they report the row's current position. The
 * query helpers scan the adapter data for items that are not yet uploaded, or for a course by id.
 */
package com.selmenix.herowang.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.bean.ui.SingleManageBean;
import com.selmenix.herowang.local_map.DefaultBgMap;
import com.selmenix.herowang.local_map.LiveSateMap;
import com.selmenix.herowang.utils.CommonUtils;
import com.selmenix.herowang.utils.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SingleManageAdapter extends BaseMultiItemQuickAdapter<SingleManageBean, BaseViewHolder> {
    /**
     * The type constants share their values with SingleManageBean.getIsUpload(), so a raw upload
     * status can be returned as a view type. UPLOAD_ADD (3) comes only from the remapping in
     * getDefItemViewType.
     */
    private final int UPLOAD_SUCCESS = 0;
    private final int UPLOAD_PAUSE = 1;
    private final int UPLOAD_FAILED = 2;
    private final int UPLOAD_ADD = 3;
    private final int UPLOAD_DING = 4;
    private OnSingleManageListen mListener;
    private String content;
    /**
     * Defaults to an empty string and is only read and written through getMarker and setMarker.
     */
    private String marker = "";

    public SingleManageAdapter(List<SingleManageBean> data) {
        super(data);

        // PAUSE, FAILED and DING share the failed layout; convert tells them apart by view type to
        // set the hint text and to decide whether reload is clickable.
        addItemType(UPLOAD_SUCCESS, R.layout.item_manage_single_success);
        addItemType(UPLOAD_PAUSE, R.layout.item_manage_single_failed);
        addItemType(UPLOAD_FAILED, R.layout.item_manage_single_failed);
        addItemType(UPLOAD_ADD, R.layout.item_single_all);
        addItemType(UPLOAD_DING, R.layout.item_manage_single_failed);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw upload status, except that in add mode a status of 0 becomes 3. Example: an
     * add-mode item with status 0 yields UPLOAD_ADD and the item_single_all layout, while an
     * add-mode item with status 2 stays UPLOAD_FAILED. Outside add mode, status 0 stays
     * UPLOAD_SUCCESS.
     */
    @Override
    protected int getDefItemViewType(int position) {
        int posiontType;
        if (getItem(position).isAddOrManage()) {
            posiontType = getItem(position).getIsUpload();
            if (posiontType == 0) {
                posiontType = 3;
            }
        } else {
            posiontType = getItem(position).getIsUpload();
        }
        return posiontType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleManageBean itemData) {
        final CoursesBean item = itemData.getSingleProMaListBean();
        // Dispatch uses the type from getDefItemViewType, not the bean's status, so an add-mode
        // item with status 0 goes to the selectable layout. A type outside 0..4 binds nothing.
        switch (helper.getItemViewType()) {
            case UPLOAD_SUCCESS:
                updataUISuccess(helper, item, itemData);
                break;
            case UPLOAD_DING:
                helper.setText(R.id.upload_tv, "正在开始上传");
                initSetUiData(helper, item, itemData,false);
                break;
            case UPLOAD_FAILED:
            case UPLOAD_PAUSE:
                // Status 1 (paused) and status 2 (failed) share this branch; only the hint text
                // differs, and initSetUiData also colours status 1 red.
                String hintStr = helper.getItemViewType() == UPLOAD_PAUSE ? "上传中断，点击继续" : "点击开始上传";
                helper.setText(R.id.upload_tv, hintStr);
                initSetUiData(helper, item, itemData,true);
                break;
            case UPLOAD_ADD:
                updataUIAllSingle(helper, item, itemData);
                break;
        }
    }

    /**
     * Binds the add-mode row: cover, type icon, title, a creation date converted from the
     * UTC-style pattern to yyyy-MM-dd HH:mm, and a shelf checkbox whose changes are reported with
     * the course's current state.
     */
    private void updataUIAllSingle(final BaseViewHolder helper, CoursesBean item, final SingleManageBean itemData) {
        judgeTypeBg(helper, item, R.id.add_single_cover_iv);
        judgeTypeIcon(helper, item, R.id.play_iv);
        helper.setText(R.id.add_single_title_tv, item.getTitle());
        helper.setText(R.id.add_single_date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm"));
        CheckBox up_shlef_radio = helper.getView(R.id.up_shlef_radio);
        // The previous listener is kept in the view tag. It is detached before setChecked so that
        // syncing a recycled checkbox to this item's flag does not fire the old row's callback. On
        // the first bind the tag holds no listener and nothing is cleared.
        if (up_shlef_radio.getTag() instanceof CompoundButton.OnCheckedChangeListener) {
            up_shlef_radio.setOnCheckedChangeListener(null);
        }
        up_shlef_radio.setChecked(itemData.isCheked());
        CompoundButton.OnCheckedChangeListener checkedListen = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mListener.onUpOrDownShelfListener(buttonView, isChecked, helper.getLayoutPosition(), itemData.getSingleProMaListBean().getState());
            }
        };
        up_shlef_radio.setOnCheckedChangeListener(checkedListen);
        // Keeping the listener in the tag lets the next bind of this recycled view find it and
        // detach it.
        up_shlef_radio.setTag(checkedListen);
    }

    /**
     * 初始化数据
     *
     * @param helper
     * @param item
     * @param itemData
     * @param hasListener 是否需要设置重新加载的监听
     */
    private void initSetUiData(final BaseViewHolder helper, final CoursesBean item, final SingleManageBean itemData,Boolean hasListener) {
        // The cover is loaded straight from the image field; unlike judgeTypeBg, there is no
        // default for an empty value.
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.cover_iv));
        helper.setText(R.id.title_tv, item.getTitle());
        // Status 1 (paused) shows the hint in red; every other status handled here uses the title
        // colour.
        helper.setTextColor(R.id.upload_tv, itemData.getIsUpload() == 1 ? mContext.getResources().getColor(R.color.common_text_red) : mContext.getResources().getColor(R.color.common_text_title));
        // The same progress value is shown as a percentage and fed to the ProgressBar below. For
        // example, 45 shows "45%" and fills the bar to 45 of its default 100.
        helper.setText(R.id.pro_tv, itemData.getCurrentProgress() + "%");
        if(hasListener){
            helper.getView(R.id.re_load_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course content is cast to String, so it must be a String or null for the
                    // reload to reach the listener.
                    mListener.onReloadResListener((String) item.getContent(), helper.getLayoutPosition());
                }
            });
        }
        ((ProgressBar) helper.getView(R.id.progress)).setProgress(itemData.getCurrentProgress());
    }

    /**
     * 根据类型设置图标
     *
     * @param helper
     * @param item
     * @param iconIv
     */
    private void judgeTypeIcon(BaseViewHolder helper, CoursesBean item, int iconIv) {
        // Course types 1 to 6 each pick an icon; any other type value sets no icon.
        helper.getView(iconIv).setVisibility(View.VISIBLE);
        switch (item.getType()) {
            case 1:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.audio_play);
                break;
            case 2:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.shipin_icon);
                break;
            case 3:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.article_type);
                break;
            case 4:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.play_icon);
                break;
            case 5:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.live_type);
                break;
            case 6:
                setIvIcon(helper.getView(R.id.play_iv), R.mipmap.live);
                break;
        }
    }

    private void setIvIcon(ImageView view, int id) {
        // The icon is set as the view's background, not as its image content.
        view.setBackgroundResource(id);
    }

    /**
     * 更新上传成功的数据
     *
     * @param helper
     * @param item
     */
    private void updataUISuccess(final BaseViewHolder helper, final CoursesBean item, final SingleManageBean itemData) {
        // Binds an uploaded course: cover, title, price, visit count, date, shelf state, type icon
        // and live badge, plus the edit and detail click handlers.
        judgeTypeBg(helper, item, R.id.cover_iv);
        helper.setText(R.id.title_tv, item.getTitle());
        String price = item.getPrice();
        // The price must be a numeric string, because a null or unparsable value makes the
        // BigDecimal constructor and parseDouble throw. toPlainString avoids exponent notation, so
        // "1E+2" is shown as ¥100.
        BigDecimal bd = new BigDecimal(price);
        // Zero in any written form, such as "0" or "0.00", shows the free label in green.
        if (Double.parseDouble(item.getPrice()) == 0) {
            helper.setText(R.id.price_tv, "免费");
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.green_deep_color));
        } else {
            helper.setText(R.id.price_tv, "¥" + bd.toPlainString());
            helper.setTextColor(R.id.price_tv, mContext.getResources().getColor(R.color.orange));
        }
        String visitiNum = CommonUtils.getFormatData(item.getVisitNum());
        // The formatted count is inserted into the learn_people_num string template.
        String learnNum = String.format(mContext.getString(R.string.learn_people_num), visitiNum);
        helper.setText(R.id.vistnum_tv, learnNum);
        helper.setText(R.id.date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm"));
        //设置上架状态
        if (item.getState() == 2) {
            // State 2 means on the shelf; every other state value is shown as off the shelf, in
            // grey.
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.orange));
            helper.setText(R.id.state_tv, "已上架");
        } else {
            helper.setTextColor(R.id.state_tv, mContext.getResources().getColor(R.color.text_gray));
            helper.setText(R.id.state_tv, "已下架");
        }
        //编辑单品
        helper.getView(R.id.edit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course id along with the position, so the listener can act without
                // looking up the item.
                mListener.editListenr(helper.getLayoutPosition(), item.getId());
            }
        });
        //课程详情
        helper.getView(R.id.cover_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemDetailListener(helper.getLayoutPosition());
            }
        });
        //设置区分不同类型的图标
        judgeTypeIcon(helper, item, R.id.play_iv);

        //设置直播是否在直播中的显示
        TextView liveStateTv = helper.getView(R.id.live_state_tv);
        // Visibility is reset first because an earlier bind may have hidden this recycled view. A
        // live state with no mapping in LiveSateMap hides the badge again.
        liveStateTv.setVisibility(View.VISIBLE);
        if (LiveSateMap.getBgMap(item.getLiveState()) == null) {
            liveStateTv.setVisibility(View.GONE);
        } else {
            liveStateTv.setText(LiveSateMap.getBgMap(item.getLiveState()).getState());
            liveStateTv.setBackgroundResource(LiveSateMap.getBgMap(item.getLiveState()).getBackgroundResourse());
        }
    }

    /**
     * 根据类型判断封面的背景
     *
     * @param helper
     * @param item
     * @param bgImgId 设置背景的view的id
     */
    private void judgeTypeBg(BaseViewHolder helper, CoursesBean item, int bgImgId) {

        // With a cover URL the image is loaded directly; otherwise DefaultBgMap picks a default by
        // type.
        if (TextUtils.isEmpty(item.getImg())) {  //封面为空时使用默认背景
            Glide.with(mContext).load(DefaultBgMap.getBgMap(item.getType())).into((ImageView) helper.getView(bgImgId));
            // For type 4, a second load into the same view replaces the default chosen above; the
            // image depends on whether the live type is 1 or any other value.
            if (item.getType() == 4) {//直播类型进行区分
                if (item.getLiveType() == 1) {
                    Glide.with(mContext).load(R.mipmap.defualt_pic_three).into((ImageView) helper.getView(bgImgId));
                } else {
                    Glide.with(mContext).load(R.mipmap.default_live).into((ImageView) helper.getView(bgImgId));
                }
            }

        } else {
            Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(bgImgId));
        }
    }

    private void judgeTypeTextDrawable(BaseViewHolder helper, CoursesBean item, int bgImgId) {
        // Places the type's icon from DefaultBgMap at the left of a TextView. setBounds is needed
        // because setCompoundDrawables draws nothing for a drawable whose bounds are empty.
        Drawable drawable = ContextCompat.getDrawable(mContext, DefaultBgMap.getIconMap(item.getType()));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) helper.getView(bgImgId)).setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnclickDelInsertUp(OnSingleManageListen onSingleManageListen) {
        // The row handlers call this listener without a null check, so it must be set before any
        // row is tapped.
        mListener = onSingleManageListen;
    }

    /**
     * 获取当前适配器内的还没有上传完毕或者上传失败的数据
     *
     * @return
     */
    public List<SingleManageBean> getUploadingData() {
        // Collects, in list order, every item whose status is anything other than UPLOAD_SUCCESS;
        // returns an empty list when nothing is pending.
        List<SingleManageBean> failedList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).getIsUpload() != UPLOAD_SUCCESS) {
                SingleManageBean singleManageBean = getItem(i);
                failedList.add(singleManageBean);
            }
        }
        return failedList;
    }

    /**
     * 获取还没有上传到服务器的数据
     *
     * @return
     */
    public List<SingleManageBean> getLoacalData() {
        // Applies the same filter as getUploadingData, but reads the backing list directly.
        List<SingleManageBean> dbList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getIsUpload() != UPLOAD_SUCCESS) {
                dbList.add(getData().get(i));
            }
        }
        return dbList;
    }

    /**
     * 用于标记是当前的管理单品内的adapter
     *
     * @return
     */
    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * 根据课程id找到具体的item
     *
     * @param creatId
     * @return
     */
    public SingleManageBean getUploadItem(String creatId) {
        // Searches in order and returns the first item whose course id equals creatId, or null
        // when none matches. Each course and its id must be non-null for equals to run.
        SingleManageBean item = null;
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).getSingleProMaListBean().getId().equals(creatId)) {
                item = getItem(i);
                break;
            }
        }
        return item;
    }

    /**
     * 标记对应的item为上传中
     *
     * @param resourcePath
     */
    public void updateItemResouce(String resourcePath) {
        // The argument is matched against course ids through getUploadItem; when no item matches,
        // nothing is marked.
        SingleManageBean isUploadItem = getUploadItem(resourcePath);
        if (isUploadItem != null) {
            isUploadItem.setUploading(true);
        }
    }

    /**
     * {@linkplain UpSingleAdapter} 相似
     */
    public interface OnSingleManageListen {

        /**
         * @param isShow   是否显示编辑模式
         * @param pos      当前的点击位置
         * @param courseId 课程id
         */
        void uploadShelfListener(boolean isShow, int pos, String courseId);
        /**
         * Receives the course content and the row position when the reload image is tapped.
         */
        void onReloadResListener(String content, int pos);
        void onItemDetailListener(int pos);
        /**
         * Receives the checkbox, its new checked value, the row position and the course's shelf
         * state.
         */
        void onUpOrDownShelfListener(CompoundButton checkBox, boolean isChecked, int pos, int state);
        void editListenr(int pos,String courseId);
    }
}
