/*
 * Binds each MemberBean to an item_member_list row showing spending, nickname, join date and
 * avatar, and reports taps on the chat icon and on the whole row to an IOnClickListener by layout
 * position. convert only delegates to convertChatting, which handles rows both with and without a
 * user object. setMessageListListener must be called before the first tap.
 */
package com.selmenix.herowang.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.MemberBean;
import com.selmenix.herowang.utils.DateUtil;

public class MemberListAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    private IOnClickListener mListener;

    public MemberListAdapter() {
        super(R.layout.item_member_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MemberBean item) {

        convertChatting(helper, item);
    }

    private void convertChatting(final BaseViewHolder helper, final MemberBean item) {
        // Spending is divided by 100 as a double and concatenated, so 1250 shows as 12.5元 and 100
        // as 1.0元. getSpending() must be non-null.
        helper.setText(R.id.money_tv, item.getSpending().doubleValue() / 100 + "元");
        // Rows without a user clear name, date and avatar.
        if (item.getUser() != null) {
            helper.setText(R.id.name_tv, item.getUser().getNick());
            // The date is set only when the creation time is non-empty; otherwise it is cleared.
            if (!TextUtils.isEmpty(item.getCreatedAt())) {
                String date = DateUtil.formateGrenLocalData(item.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "yyyy-MM-dd HH:mm");
                helper.setText(R.id.date_tv, date);
            } else {
                helper.setText(R.id.date_tv, "");
            }
            Glide.with(mContext).load(item.getUser().getAvatar())
                    .into((ImageView) helper.getView(R.id.avater_iv));
        } else {
            helper.setText(R.id.name_tv, "");
            helper.setText(R.id.date_tv, "");
            // The cast selects the String overload of load. The null model makes Glide show the
            // default avatar placeholder instead of a recycled row's old image.
            Glide.with(mContext).load((String) null).placeholder(R.mipmap.default_avatar)
                    .into((ImageView) helper.getView(R.id.avater_iv));
        }
        // The icon has its own listener, so a tap on it goes to chattingListener and not to the
        // row's detail listener.
        helper.getView(R.id.chat_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.chattingListener(helper.getLayoutPosition());
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDetailListener(helper.getLayoutPosition());
            }
        });
    }

    public void setMessageListListener(IOnClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnClickListener {

        void chattingListener(int position);

        void onDetailListener(int position);
    }
}
