/*
 * Binds system messages as MessageItemBean rows in item_message_system with title, content, date
 * and a local icon, and reports row taps to a MessageListListener by layout position. convert
 * delegates to convertChatting, which does all the binding.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.activity.message.MessageItemBean;
import com.selmenix.herowang.widget.CircleImageView;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> {
    private MessageListListener mListener;

    public MessageSystemAdapter() {
        super(R.layout.item_message_system);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageItemBean item) {

        convertChatting(helper, item);
    }

    private void convertChatting(final BaseViewHolder helper, final MessageItemBean item) {
        helper.setText(R.id.name_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.date_tv, item.getDate());
        ((CircleImageView)helper.getView(R.id.avater_iv)).setImageResource(item.getAvaterRes());
        // The unread badge is always hidden in this list.
        helper.setVisible(R.id.dot_tv, false);
        // setMessageListListener must be called before the first tap.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDetaileListener(helper.getLayoutPosition());
            }
        });
    }

    public void setMessageListListener(MessageListListener listener) {
        this.mListener = listener;
    }

    public interface MessageListListener {
        void onDetaileListener(int position);
    }
}
