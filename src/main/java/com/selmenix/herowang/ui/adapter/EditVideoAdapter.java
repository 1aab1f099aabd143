/*
 * Lists EditContentBean entries, each with a thumbnail, name, duration and selection checkbox, and
 * reports checkbox changes with the row position to the listener from setOnItemClickLitener. The
 * type passed in picks the fallback thumbnail: 0 uses the video placeholder and any other value
 * the audio one.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.ui.EditContentBean;
import com.selmenix.herowang.utils.CommonUtils;

public class EditVideoAdapter extends BaseQuickAdapter<EditContentBean, BaseViewHolder>
{
    private OnItemClickLitener mOnItemClickLitener;
    private int type = 0;
    public EditVideoAdapter(int type)
    {
        super(R.layout.item_edit_video);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EditContentBean item)
    {
        // Without an image URL, a bundled placeholder is loaded according to type.
        if(TextUtils.isEmpty(item.getImg())){
            Glide.with(mContext).load(type == 0 ? R.mipmap.deault_vedio : R.mipmap.default_audio).into( ((ImageView)helper.getView(R.id.edit_video_iv)));
        }else {
            Glide.with(mContext).load(item.getImg()).into( ((ImageView)helper.getView(R.id.edit_video_iv)));
        }
        helper.setText(R.id.title_tv, item.getName());
        int duration = CommonUtils.convertMinFromSeconds(item.getDuration());
        // The seconds part is the duration modulo 60 and is not zero-padded, so 125 seconds gives
        // a remainder of 5.
        helper.setText(R.id.duration_tv, "时长" + duration + ":" + (item.getDuration() % 60));
        CheckBox checkBox = ((CheckBox)helper.getView(R.id.select_cb));
        // Clearing the listener before setChecked keeps a recycled view from reporting the bound
        // state to the previous item's listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        helper.setBackgroundRes(R.id.select_cb, item.isSelected() ? R.mipmap.select : R.mipmap.unselect);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getLayoutPosition is read at click time, so the reported position follows the
                // row's current place. The listener must be set before any box is toggled.
                mOnItemClickLitener.onCheckBoxListener(helper.getLayoutPosition(), isChecked);
            }
        });
    }

    public interface OnItemClickLitener
    {
        void onCheckBoxListener(int position, boolean isChecked);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
