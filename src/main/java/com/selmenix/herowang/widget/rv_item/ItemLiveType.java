/*
 * Abstract row that shows a title from the subclass and two radio images for choosing how to go
 * live. Binding sets the title and makes a tap on the audio option show a fixed toast instead of
 * selecting it. A liveType value and a LiveTypeListener are held with getters and setters for
 * callers.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.utils.CommonToast;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

public abstract class ItemLiveType extends AbsRecycleViewItem<ItemLiveType.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView video_radio;
        ImageView audio_radio;
        TextView  tv_title;
        public ViewHolder(View itemView) {
            super(itemView);
            video_radio = (ImageView) itemView.findViewById(R.id.video_radio);
            audio_radio = (ImageView) itemView.findViewById(R.id.audio_radio);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private Context  context;
    /**
     * Holds 2 until setLiveType is called.
     */
    private int     liveType           = 2;
    private LiveTypeListener liveTypeListener;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public ItemLiveType(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_live_type, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(getTitle());
        // Set again on every bind; the tap only shows a toast and leaves liveType unchanged.
        holder.audio_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonToast.showToast("语音直播,请关注公众号");
            }
        });

    }

    public abstract String getTitle();

    public LiveTypeListener getLiveTypeListener() {
        return liveTypeListener;
    }

    public void setLiveTypeListener(LiveTypeListener liveTypeListener) {
        this.liveTypeListener = liveTypeListener;
    }

    /**
     * Callback that receives a live type as an int.
     */
    public interface  LiveTypeListener{
        void onLiveType(int type);
    }
}
