/*
 * Renders each Message of the inherited datas list into a recycled row of two TextViews, and wires
 * a click on rows whose id is non-empty to the listener set through setOnSilentClickListener. The
 * listener is read at click time, so it may be set after rows are bound.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.resp.bean.Message;

/**
 * Chat lines of the live room: sender name, then the text. Tapping a line that has a sender id
 * reports it to the OnSilentClickListener (the host then offers to mute that viewer).
 */
public class MessageAdapter extends BaseListAdapter<Message> {

    /**
     * Null until set; taps then do nothing.
     */
    private OnSilentClickListener onSilentClickListener;

    public MessageAdapter(Context ctx) {
        super(ctx);
    }

    public void setOnSilentClickListener(OnSilentClickListener onSilentClickListener) {
        this.onSilentClickListener = onSilentClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its two TextViews; a recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.liveroom_message_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.liveroom_msg_name);
            holder.text = (TextView) convertView.findViewById(R.id.liveroom_msg_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message message = datas.get(position);
        // An empty name shows nothing; otherwise the name gets a full-width colon, e.g. "abc"
        // gives "abc：".
        holder.name.setText(TextUtils.isEmpty(message.name) ? "" : message.name + "：");
        holder.text.setText(message.message);
        // A recycled row may still carry the listener of an earlier message, so rows without an id
        // must clear it and stop being clickable.
        if (TextUtils.isEmpty(message.id)) {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSilentClickListener != null) {
                        onSilentClickListener.onSilentClick(message);
                    }
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView text;
    }

    public interface OnSilentClickListener {
        void onSilentClick(Message message);
    }
}
