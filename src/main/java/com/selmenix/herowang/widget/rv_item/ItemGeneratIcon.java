/*
 * A concrete row with a title, optional right-hand text, an edit field, a circular image and an
 * arrow, each shown or hidden by a caller-set flag. Each bind runs showUI, then initUIData, then
 * initEvent. showUI sets visibility. initUIData fills the values, detaches the previous text
 * watcher and has Glide load the image. initEvent attaches the click listener and a fresh watcher.
 * Typing into the edit field stores the text in mEditContent. When isOnclick is true, taps on the
 * row go to MixedOnListen.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.CircleImageView;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 标题加右侧文字、输入框、图标和箭头的混合条目
 */
public class ItemGeneratIcon extends AbsRecycleViewItem<ItemGeneratIcon.ViewHolder> {

    private Context mContext;

    private String title;
    /**
     * -1 means no explicit height, so onCreateViewHolder computes a default.
     */
    private int height = -1;
    private boolean isOnclick;
    /**
     * Defaults to true, so the arrow shows unless it is turned off; the other visibility flags
     * default to false.
     */
    private boolean mIsShowRightIcon = true;
    private String mEditContent;
    private String mRightText;
    private String mRightImgUrl;
    private boolean mIsShowEditContent;
    private boolean mIsShowRightText;
    private boolean mIsShowImg;


    public boolean isOnclick() {
        return isOnclick;
    }

    public void setOnclick(boolean onclick) {
        isOnclick = onclick;
    }

    public ItemGeneratIcon(Context context) {
        this.mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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
        this.mIsShowImg = showImg;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_mixed, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (-1 != height) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // The default height is 45 times the spacing_line dimension in pixels, truncated to
            // int; a dimension of 2.0 gives 90 pixels.
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * mContext.getResources().getDimension(R.dimen.spacing_line))));
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Order matters: initUIData removes the old watcher and sets the text before initEvent
        // attaches the new one, so that setText neither triggers the new watcher nor writes into a
        // previous item.
        showUI(holder, position);
        initUIData(holder, position);
        initEvent(holder, position);
    }

    private void initEvent(ViewHolder holder, int positon) {
        // MixedOnListen is called without a null check, so it must be set whenever isOnclick is
        // true.
        if (isOnclick()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListen.itemViewListen();
                }
            });
        } else {
            // Clearing the listener stops a recycled holder from reporting taps for an earlier
            // clickable item.
            holder.itemView.setOnClickListener(null);
        }
        // Replaced on every bind; the previous watcher was already removed in initUIData.
        holder.textWatcher = new TextWatcher() {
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
        holder.editContent.addTextChangedListener(holder.textWatcher);
    }

    private void initUIData(ViewHolder holder, int position) {

        holder.titleTv.setText(TextUtils.isEmpty(getTitle()) ? "" : getTitle());
        holder.rightText.setText(TextUtils.isEmpty(getRightText()) ? "" : getRightText());
        if (holder.textWatcher != null) {
            holder.editContent.removeTextChangedListener(holder.textWatcher);
        }
        // TextUtils.isEmpty treats null as empty, so a null value shows as "".
        holder.editContent.setText(TextUtils.isEmpty(getEditContent()) ? "" : getEditContent());
        // Places the caret at the end of the text: for "hello" it is at position 5, and at 0 when
        // the text is empty.
        holder.editContent.setSelection(TextUtils.isEmpty(getEditContent()) ? 0 : getEditContent().length());
        // The load runs even when the icon is hidden; Glide.with(mContext) ties the request to
        // that context's lifecycle.
        Glide.with(mContext).load(getRightImgUrl()).into(holder.iconLogo);
    }

    private void showUI(ViewHolder holder, int position) {
        // INVISIBLE keeps each hidden part's space, so the remaining views do not move.
        holder.rightText.setVisibility(isShowRightText()?View.VISIBLE:View.INVISIBLE);
        holder.editContent.setVisibility(isShowEditContent()?View.VISIBLE:View.INVISIBLE);
        holder.iconLogo.setVisibility(isShowImg()?View.VISIBLE:View.INVISIBLE);
        holder.ivArror.setVisibility(!ismIsShowRightIcon()?View.INVISIBLE:View.VISIBLE);
    }

    public interface MixedOnListen {
        void itemViewListen();
    }

    private MixedOnListen mListen;

    public void setOnMixedOnlisten(MixedOnListen listen) {
        this.mListen = listen;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView rightText;
        CircleImageView iconLogo;
        EditText editContent;
        ImageView ivArror;
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            rightText = (TextView) itemView.findViewById(R.id.right_text);
            iconLogo = (CircleImageView) itemView.findViewById(R.id.icon_logo);
            editContent = (EditText) itemView.findViewById(R.id.content_edit);
            ivArror = (ImageView) itemView.findViewById(R.id.iv_arror);
        }
    }

}
