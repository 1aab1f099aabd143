/*
 * Lists text family entries in one layout, marks the selected entry, and shows a download icon for
 * entries that have no stored local path. A tap reports the row's layout position to an optional
 * OnClickListener.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.TextFamilyBean;
import com.selmenix.herowang.utils.UserInforUtils;

public class TextFamilyAdapter extends BaseQuickAdapter<TextFamilyBean, BaseViewHolder> {

    private OnClickListener mListener;

    public TextFamilyAdapter() {
        super(R.layout.item_text_family);
    }

    @Override
    public TextFamilyBean getItem(int position) {
        // Reads the backing list directly, so a position outside it throws
        // IndexOutOfBoundsException.
        return getData().get(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TextFamilyBean itemData) {
        int i = R.mipmap.download_icon;
        String path = UserInforUtils.getTextFamilyPath(itemData.getName());
        // An entry counts as available if UserInforUtils returns a non-empty path for its name, or
        // if it sits at row 0, which is always treated as available.
        boolean containsPath = !TextUtils.isEmpty(path) || helper.getLayoutPosition() == 0;
        // Example: selected and available shows the select mark; unselected and available shows a
        // transparent background; an unavailable entry shows the download icon whether or not it
        // is selected.
        if (itemData.isSelected()) {
            helper.setBackgroundRes(R.id.select_iv, containsPath ? R.mipmap.select : i);
        } else {
            helper.setBackgroundRes(R.id.select_iv, containsPath ? R.color.transparent : i);
        }
        helper.setTextColor(R.id.titel_tv, itemData.isSelected() ? mContext.getResources().getColor(R.color.little_blue) : mContext.getResources().getColor(R.color.common_text_title));
        helper.setText(R.id.titel_tv, itemData.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap does nothing.
                if (mListener != null) {
                    mListener.onClickListener(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnItemClick(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickListener {
        void onClickListener(int postion);
    }

}
