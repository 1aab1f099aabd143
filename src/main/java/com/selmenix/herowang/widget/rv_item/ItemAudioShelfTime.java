/*
 * Shows a titled row with an optional icon and a shelf-time text that the user taps to pick a
 * time, and keeps that time in this item. Binding writes the stored time into the row, or a gray
 * placeholder when the time is empty. It then attaches a text watcher, so any text later put into
 * the time view is copied back through setShlefTime. The item remembers the last bound time view
 * so setShlefTime can recolor it: black for a non-empty time, gray for an empty one. Subclasses
 * supply the title and whether the icon shows.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * Describe :  音频上架时间
 */
public abstract class ItemAudioShelfTime extends AbsRecycleViewItem<ItemAudioShelfTime.ViewHolder>{
    private Context context;
    public abstract boolean isVisibleIcon();
    private String shlefTime;
    private View.OnClickListener mListener;

    public String getShlefTime() {
        return shlefTime;
    }

    /**
     * The watcher calls this on every text change, so the stored value tracks the view's text. The
     * null check covers calls made before any bind.
     */
    public void setShlefTime(String shlefTime) {
        this.shlefTime = shlefTime;
        if (timeTv != null) {
            timeTv.setTextColor(!TextUtils.isEmpty(shlefTime) ? context.getResources().getColor(R.color.black) : context.getResources().getColor(R.color.common_text_gray));
        }
    }

    public ItemAudioShelfTime(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(),R.layout.item_audio_shelf_time,null);
        return new ViewHolder(v);
    }
    /**
     * Time view of the most recently bound holder; it is set on each bind and read by
     * setShlefTime.
     */
    private TextView timeTv;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        timeTv=holder.time_tv;
        if(isVisibleIcon()){
            holder.audio_icon_iv.setVisibility(View.VISIBLE);
        }else{
            holder.audio_icon_iv.setVisibility(View.GONE);
        }
        // The old watcher is removed before setText, otherwise writing the placeholder would fire
        // afterTextChanged and store the placeholder as the shelf time. Removing it also keeps
        // watchers from piling up on a recycled holder.
        if (holder.timeWatcher != null) {
            holder.time_tv.removeTextChangedListener(holder.timeWatcher);
        }
        if(!TextUtils.isEmpty(getShlefTime())){
            holder.time_tv.setText(getShlefTime());
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.time_tv.setText(R.string.record_audio_shelf_time);
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.common_text_gray));
        }
        // Added only after the text is set, so only later changes reach setShlefTime, such as a
        // picked time written into the view.
        holder.timeWatcher = gettw();
        holder.time_tv.addTextChangedListener(holder.timeWatcher);
        // Taps go to the listener given to setOnTimePickerListener; a null listener leaves the
        // view with no click listener.
        holder.time_tv.setOnClickListener(mListener);
    }

    private TextWatcher gettw() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setShlefTime(s.toString());
            }
        };
    }

    public void setOnTimePickerListener(View.OnClickListener listener){
        this.mListener = listener;
    }
    public abstract String getTitle();


    protected  static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title;
        ImageView audio_icon_iv;
        TextView time_tv;
        TextWatcher timeWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            audio_icon_iv = (ImageView) itemView.findViewById(R.id.audio_icon_iv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
