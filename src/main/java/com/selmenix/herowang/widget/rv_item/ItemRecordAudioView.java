/*
 * Builds a row of six image buttons for audio recording actions. Each bind sets the record
 * button's visibility from a flag and forwards every button click to the AudioRecordListener. The
 * click handlers call that listener directly, so setAudioRecordListener must be called before the
 * user can tap any button.
 */
package com.selmenix.herowang.widget.rv_item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;

/**
 * 记录音频view
 */

public class ItemRecordAudioView extends AbsRecycleViewItem<ItemRecordAudioView.ViewHolder> {

    /**
     * Defaults to true, so the record button shows unless setShowRecord(false) is called before
     * binding.
     */
    private boolean isShowRecord = true;
    private AudioRecordListener audioRecordListener;

    public boolean isShowRecord() {
        return isShowRecord;
    }

    public void setShowRecord(boolean showRecord) {
        isShowRecord = showRecord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_record_voice, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set visibility, so a recycled holder never keeps the record button's
        // visibility from a previous bind.
        if (isShowRecord()) {
            holder.record_iv.setVisibility(View.VISIBLE);
        } else {
            holder.record_iv.setVisibility(View.GONE);
        }

        // Each handler reads the audioRecordListener field at click time, not at bind time, so
        // replacing the listener later takes effect without rebinding.
        holder.record_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.record();
            }
        });

        holder.play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.play();
            }
        });

        holder.try_listen_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.tryListen();
            }
        });

        holder.re_record_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.reRecord();
            }
        });

        holder.cut_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.cut();
            }
        });

        holder.save_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecordListener.save();
            }
        });
    }

    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    /**
     * Callbacks the buttons forward to. Each button maps to one method: record, play, try listen,
     * re-record, cut and save.
     */
    public interface AudioRecordListener {
        void record();
        void play();
        void pause();
        void tryListen();
        void reRecord();
        void cut();
        void save();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView record_iv;
        ImageView play_iv;
        ImageView try_listen_iv;
        ImageView re_record_iv;
        ImageView cut_iv;
        ImageView save_iv;

        /**
         * Views are found once here, when the holder is created, so binding reuses the references
         * instead of searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            record_iv = (ImageView) itemView.findViewById(R.id.record_iv);
            play_iv = (ImageView) itemView.findViewById(R.id.play_iv);
            try_listen_iv = (ImageView) itemView.findViewById(R.id.try_listen_iv);
            re_record_iv = (ImageView) itemView.findViewById(R.id.re_record_iv);
            cut_iv = (ImageView) itemView.findViewById(R.id.cut_iv);
            save_iv = (ImageView) itemView.findViewById(R.id.save_iv);
        }
    }

}
