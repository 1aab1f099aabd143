/*
 * Builds one configurable settings-style row: a title plus an optional EditText, right-hand text,
 * right-hand image and arrow icon. It can also show a generated picture made from a coloured
 * circle over a background image. Callers set content and show flags through the setters. Each
 * bind then runs showUI for visibility, initUIData for content and initEvent for listeners, in
 * that order. A TextWatcher kept on the holder copies edits back into mEditContent, and
 * getSaveIconPath exposes the generated-picture container once a bind has seen isGeneratePic set.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.CircleImageView;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.smart.colorview.normal.CircleColorView;
import com.smart.colorview.normal.model.CircleColorModel;

/**
 * Effect: 综合的栏目管理标题
 */

public class ItemMixed extends AbsRecycleViewItem<ItemMixed.ViewHolder> {
    private String mEditContent;//edittext中间的内容
    private String mRightText;//右边文本的内容
    private String mRightImgUrl;// 右边图像的地址
    private boolean mIsShowEditContent;//是否正在显示edittext框;
    private boolean mIsShowRightText;//是否正在显示右边的文本
    private boolean mIsShowImg;//是否显示右边的图像
    private Context mContext;
    private MixedOnListen mListen;
    private boolean mIsShowRightIcon = true;//显示右边的iconArror
    private String title;//标题
    private InputFilter[] filters;//过滤器，//非空检测，表情检测等
    /**
     * 逻辑分流，是否是上传图片，是的话直接显示生成的图片
     */
    private boolean isGeneratePic;
    private int iconColor;//生成几字图片的颜色
    private int iconBk;//生成几字图片的背景
    /**
     * Stays null until a bind with isGeneratePic true assigns the holder's generate_fl, so
     * getSaveIconPath returns null before that.
     */
    private FrameLayout genFl;//生成几字图片的父类布局
    /**
     * initEvent attaches the item click listener only when this is true, and removes it otherwise.
     */
    private boolean isOnclick;//第一次进入的时候不用执行点击跳转事件.

    /**
     * -1 means unset; onCreateViewHolder then derives a height from R.dimen.spacing_line.
     */
    private int height = -1;//item的高度

    public ItemMixed(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public InputFilter[] getFilters() {
            return filters;
        }

    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
      }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getIconBk() {
        return iconBk;
    }

    public void setIconBk(int iconBk) {
        this.iconBk = iconBk;
    }

    public boolean isGeneratePic() {
        return isGeneratePic;
    }

    public void setGeneratePic(boolean generatePic) {
        isGeneratePic = generatePic;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 设置条目的高度**
     */
    public void setHeight(int height) {
        // Affects only views created afterwards, because height is read in onCreateViewHolder and
        // not during binding.
        this.height = height;
    }

    public boolean isOnclick() {
        return isOnclick;
    }

    public void setOnclick(boolean onclick) {
        isOnclick = onclick;
    }

    public boolean ismIsShowRightIcon() {
        return mIsShowRightIcon;
    }

    public void setmIsShowRightIcon(boolean mIsShowRightIcon) {
        this.mIsShowRightIcon = mIsShowRightIcon;
    }

    public String getEditContent() {
        return mEditContent;
    }

    public void setEditContent(String editContent) {
        mEditContent = editContent;
    }

    public String getRightText() {
        return mRightText;
    }

    public void setRightText(String rightText) {
        mRightText = rightText;
    }

    public String getRightImgUrl() {
        return mRightImgUrl;
    }

    public void setRightImgUrl(String rightImgUrl) {
        mRightImgUrl = rightImgUrl;
    }

    public boolean isShowEditContent() {
        return mIsShowEditContent;
    }

    public void setShowEditContent(boolean showEditContent) {
        mIsShowEditContent = showEditContent;
    }

    public boolean isShowRightText() {
        return mIsShowRightText;
    }

    public void setShowRightText(boolean showRightText) {
        mIsShowRightText = showRightText;
    }

    public boolean isShowImg() {
        return mIsShowImg;
    }

    public void setShowImg(boolean showImg) {
        mIsShowImg = showImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_mixed, null);
        // These params are always replaced by one of the two branches below, so this WRAP_CONTENT
        // height never remains.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height) {//用户设定了条目的高度
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // getDimension returns pixels, so the height is 45 spacing_line units. For example, a
            // spacing_line of 2px gives 90px.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 45)));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Order matters: initUIData detaches the holder's old watcher before setText, and only
        // then does initEvent attach a fresh one, so restoring text never writes into any item's
        // content.
        showUI(holder, position);//显示ui
        initUIData(holder,position);//改变初始化ui的正式内容
        initEvent(holder,position);//初始化事件
    }

    /**
     * 初始化事件
     * @param holder
     * @param position
     */
    private void initEvent(ViewHolder holder, int position) {
        // The click handler calls mListen directly, so when isOnclick is true, setOnMixedOnlisten
        // must be called before the row is clicked.
        if (isOnclick()) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListen.itemViewListen();
            }
        });
        else holder.itemView.setOnClickListener(null);

        // The anonymous watcher captures this item, so typing stores the text in this item's
        // mEditContent. It is kept on the holder so the next bind can remove it.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEditContent(s.toString());
            }
        };
        holder.editContent.addTextChangedListener(holder.watcher);
        // When filters is null, the EditText gets back the filters it had when the holder was
        // created.
        if (null != filters)
            holder.editContent.setFilters(filters);
        else holder.editContent.setFilters(holder.defaultFilters);
    }

    /**
     * 初始化数据
     * @param holder
     * @param position
     */
    private void initUIData(ViewHolder holder, int position) {
        // Null or empty values are shown as "" so a recycled row drops the text of the item it
        // showed before.
        holder.titleTv.setText(TextUtils.isEmpty(getTitle()) ? "" : getTitle());
        holder.rightText.setText(TextUtils.isEmpty(getRightText()) ? "" : getRightText());
        // Removing the previous watcher first stops the setText below from writing this item's
        // text into the item that watcher belongs to.
        if (null != holder.watcher) holder.editContent.removeTextChangedListener(holder.watcher);
        holder.editContent.setText(TextUtils.isEmpty(getEditContent()) ? "" : getEditContent());
        // Places the cursor at the end of the restored text, or at 0 when it is empty. For
        // example, content "abc" puts it at 3.
        holder.editContent.setSelection(TextUtils.isEmpty(getEditContent()) ? 0 : getEditContent().length());
        // The image is loaded into iconLogo even when showUI has hidden that view.
        Glide.with(mContext).load(getRightImgUrl()).into(holder.iconLogo);
        if (isGeneratePic()) {//是否需要生成几字图片
            // iconBk is an int, which Glide loads as a resource id.
            Glide.with(mContext).load(getIconBk()).into(holder.iconIv);
            CircleColorModel colorModel = new CircleColorModel();
            colorModel.setCircleColor(getIconColor());
            holder.colorCiv.setCircleColorModel(colorModel);
            // The circle is a square of 51 spacing_line units, centred in the FrameLayout. With a
            // 2px spacing_line, that is 102px per side.
            int width = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 51);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
            layoutParams.gravity = Gravity.CENTER;
            holder.colorCiv.setLayoutParams(layoutParams);
            // Records the container so a caller can fetch the generated picture through
            // getSaveIconPath.
            genFl = holder.generateFl;
        }
    }

    /**
     * 显示ui;
     * @param holder
     * @param position
     */
    private void showUI(ViewHolder holder, int position) {
        // INVISIBLE keeps a hidden view's space in the layout, so the row's arrangement does not
        // shift with the flags. Only generateFl uses GONE.
        holder.rightText.setVisibility(isShowRightText()?View.VISIBLE:View.INVISIBLE);
        holder.editContent.setVisibility(isShowEditContent()?View.VISIBLE:View.INVISIBLE);
        holder.iconLogo.setVisibility(isShowImg() ? View.VISIBLE:View.INVISIBLE);
        holder.ivArror.setVisibility(ismIsShowRightIcon()?View.VISIBLE:View.INVISIBLE);
        holder.generateFl.setVisibility(isGeneratePic()?View.VISIBLE : View.GONE);
        // This second setting of iconLogo replaces the one from isShowImg above. The logo ends up
        // visible exactly when no picture is generated.
        holder.iconLogo.setVisibility(!isGeneratePic()?View.VISIBLE : View.INVISIBLE);
    }

    public interface MixedOnListen {
        void itemViewListen();
    }
    /**
     * Returns the container recorded by the most recent bind with isGeneratePic true, or null if
     * no bind has done so.
     */
    public FrameLayout getSaveIconPath(){
        return genFl;
    }
    /**
     * 如果外部需要执行点击事件，则必须给ItemMixed添加此监听
     * @param mListen
     */
    public void setOnMixedOnlisten(MixedOnListen mListen) {
        this.mListen = mListen;
    }

    /**
     * Besides the views, keeps the watcher attached during the last bind and the EditText's
     * filters as inflated.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        CircleColorView colorCiv;
        FrameLayout generateFl;
        TextView titleTv;
        TextView rightText;
        CircleImageView iconLogo;
        EditText editContent;
        ImageView ivArror;
        TextWatcher watcher;
        InputFilter[] defaultFilters;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
            colorCiv = (CircleColorView) itemView.findViewById(R.id.circle_color_view);
            generateFl = (FrameLayout) itemView.findViewById(R.id.generate_fl);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            rightText = (TextView) itemView.findViewById(R.id.right_text);
            iconLogo = (CircleImageView) itemView.findViewById(R.id.icon_logo);
            editContent = (EditText) itemView.findViewById(R.id.content_edit);
            ivArror = (ImageView) itemView.findViewById(R.id.iv_arror);
            // Captured before any bind changes them, so an item with null filters can restore the
            // layout's own filters.
            defaultFilters = editContent.getFilters();
        }
    }

}
