/*
 * Lists PromotionAppliesBean applications with the applicant's nickname, avatar, notes and date,
 * and sends accept and decline taps to a MessageListListener by layout position. deleteItem lets
 * the host drop applications by id and then redraw the list.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.bean.net.PromotionAppliesBean;
import com.selmenix.herowang.utils.DateUtil;
import com.selmenix.herowang.widget.CircleImageView;

public class MessageSpreadAdapter extends BaseQuickAdapter<PromotionAppliesBean, BaseViewHolder> {
    private MessageListListener mListener;

    public MessageSpreadAdapter() {
        super(R.layout.item_message_spread);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PromotionAppliesBean item) {
        // getUser() must be non-null, since both the nickname and the avatar are read from it.
        helper.setText(R.id.name_tv, item.getUser().getNick());
        helper.setText(R.id.content_tv, item.getNotes());
        helper.setText(R.id.date_tv, DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd HH:mm"));
        // asBitmap makes Glide decode a still bitmap, which is handed to the CircleImageView.
        Glide.with(mContext).load(item.getUser().getAvatar()).asBitmap()
                .into((CircleImageView) helper.getView(R.id.avater_iv));
        helper.getView(R.id.refuse_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeclineClick(helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAgrreClick(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Removes every entry whose id equals the argument. id must be non-null because equals is
     * called on it.
     */
    public void deleteItem(String id) {
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals(getItem(i).getId())) {
                getData().remove(i);
                // Stepping back checks again the element that shifted into index i. Deleting b
                // from [a, b, b, c] removes index 1 twice and leaves [a, c].
                i--;
            }
        }
        // The whole list is redrawn once after all removals, even when nothing matched.
        notifyDataSetChanged();
    }

    public void setMessageListListener(MessageListListener listener) {
        this.mListener = listener;
    }

    public interface MessageListListener {
        void onAgrreClick(int position);

        void onDeclineClick(int position);
    }
}
