/*
 * Row for editing a try-look duration: a title, an optional icon, a tip text and an EditText that
 * is enabled only when isTry is set. Text typed into the field is written back to duration through
 * a TextWatcher kept on the holder, so getDuration returns the latest input. Each bind first hides
 * the whole item view with GONE.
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

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemVideoTryLook extends AbsRecycleViewItem<ItemVideoTryLook.ViewHolder> {
    private boolean isListen;
    private String duration;

    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public abstract String getTitle();

    public abstract boolean getShowIcon();

    private Context context;

    public ItemVideoTryLook(Context context) {
        this.context = context;
    }

    private boolean isTry;

    public boolean isTry() {
        return isTry;
    }

    public void setTry(boolean aTry) {
        isTry = aTry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_video_look, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bind sets the row to GONE; nothing in this class makes it visible again.
        holder.itemView.setVisibility(View.GONE);
        holder.tv_title.setText(getTitle());
        // The tip text is changed only when isListen is true; otherwise whatever text the view
        // already holds stays.
        if(isListen()){
            holder.tryLookTipTv.setText("用户可试听前");
        }
        holder.icon_iv.setVisibility(getShowIcon() ? View.VISIBLE : View.GONE);
        holder.try_duration_et.setEnabled(isTry());
        holder.try_duration_et.setHint(isTry() ? "自定义" : "不可输入");
        // The previous watcher is removed before setText; otherwise the setText below, or a
        // recycled holder, would write text into the duration of the item that created that
        // watcher.
        if (holder.durationWatcher != null) {
            holder.try_duration_et.removeTextChangedListener(holder.durationWatcher);
        }
        // Shows an empty field when isTry is false, or when duration is empty or "0", so the hint
        // appears; for example isTry with "30" shows "30", and "0" shows "" with the hint "自定义".
        holder.try_duration_et.setText(isTry() ? (TextUtils.isEmpty(duration)||duration.equals("0")) ? "" : duration : "");
        // Stored on the holder so the next bind can detach it.
        holder.durationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
           // Runs on each edit; clearing the field stores "", which a later bind shows as an empty
           // field.
           duration=s.toString();
            }
        };
        holder.try_duration_et.addTextChangedListener(holder.durationWatcher);
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to the item that
     * created it.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        EditText try_duration_et;
        ImageView icon_iv;
        TextView tryLookTipTv;
        TextWatcher durationWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            try_duration_et = (EditText) itemView.findViewById(R.id.try_duration_et);
            icon_iv = (ImageView) itemView.findViewById(R.id.icon_iv);
            tryLookTipTv = (TextView) itemView.findViewById(R.id.try_look_tip_tv);
        }
    }
}
