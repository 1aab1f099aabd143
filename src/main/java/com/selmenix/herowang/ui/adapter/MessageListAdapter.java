/*
 * Shows a mixed message list of system entries, chat entries and divider lines from one
 * MessageItemBean list. The constructor maps type values 0, 1 and 2 to their layouts.
 * getItemViewType reads each item's value from its ShowUiType, and convert dispatches on the
 * holder's type to the matching bind method. Taps on system and chat rows go to one
 * MessageListListener with the row's layout position, so the listener must be set before the list
 * is tapped.
 */
package com.selmenix.herowang.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.activity.message.MessageItemBean;

import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageItemBean, BaseViewHolder> {

    private static final int SYSTEM_MSG_TYPE = 0;
    private static final int CHATTING_MSG_TYPE = 1;
    private static final int DIVIDER_ITEM = 2;
    private MessageListListener mListener;

    public MessageListAdapter(List<MessageItemBean> data) {
        super(data);
        addItemType(SYSTEM_MSG_TYPE, R.layout.item_message_list_system);
        addItemType(CHATTING_MSG_TYPE, R.layout.item_message_list_chat);
        addItemType(DIVIDER_ITEM, R.layout.item_divider_line);
    }

    /**
     * The view type is whatever getShowUiType().getTypeValue() returns, and only 0, 1 and 2 have a
     * layout registered in the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getShowUiType().getTypeValue();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageItemBean item) {
        switch (helper.getItemViewType()) {
            case SYSTEM_MSG_TYPE:
                convertSystem(helper, item);
                break;
            case CHATTING_MSG_TYPE:
                convertChatting(helper, item);
                break;
            case DIVIDER_ITEM:
                convertDivider();
                break;
            // Unknown types bind nothing, the same as a divider.
            default:
                convertDivider();
                break;
        }
    }

    /**
     * Divider rows are fully described by their layout, so nothing is bound.
     */
    private void convertDivider() {
    }

    private void convertChatting(final BaseViewHolder helper, final MessageItemBean item) {
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.content_tv, item.getContent());
        Glide.with(mContext).load(item.getAvaterUrl())
                .into((ImageView) helper.getView(R.id.avater_iv));
        // Chat rows always show 1 in the badge, whatever the item data.
        helper.setText(R.id.dot_tv, "1");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.chattingListener(helper.getLayoutPosition());
            }
        });
    }

    private void convertSystem(final BaseViewHolder helper, final MessageItemBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.date_tv, item.getDate());
        // The icon is a drawable resource id applied as the view's background, not as its image.
        helper.setBackgroundRes(R.id.avater_iv, item.getAvaterRes());
        String content = item.getContent();
        helper.setText(R.id.content_tv, content);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.sysetemListener(helper.getLayoutPosition());
            }
        });
        // A count of 0 hides both the unread badge and the date. For example, a count of 3 shows
        // badge 3 with the date visible.
        helper.setVisible(R.id.dot_tv, item.getNum() != 0);
        helper.setText(R.id.dot_tv, item.getNum() + "");
        helper.setVisible(R.id.date_tv, item.getNum() != 0);
    }

    public void setMessageListListener(MessageListListener listener) {
        this.mListener = listener;
    }

    public interface MessageListListener {
        void sysetemListener(int position);

        void chattingListener(int position);
    }
}
