/*
 * Shows a RecyclerView row of audio playback controls: previous, play/pause and next buttons, a
 * seek bar, and current and total time labels. The owner stores duration, the playing flag and the
 * current progress through setters, and the views show these values only when the row is bound
 * again. Every tap and seek-bar drag is passed to the AudioControlListener. setOnControlListener
 * must therefore be called before the user interacts, because the handlers call the listener
 * directly.
 */
package com.selmenix.herowang.widget.rv_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.audio_helper.util.TimeUtils;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewItem;
import com.selmenix.herowang.widget.seek_bar.MediaSeekBar;

public class ItemAudioControl  extends AbsRecycleViewItem<ItemAudioControl.ViewHolder>{

    private Context mContext;
    /**
     * This value is the seek bar maximum, and it is also shown as the total time through
     * convertSecondToMinute. Progress and duration therefore share one unit.
     */
    private int duration;
    private AudioControlListener mListener;
    private boolean isPlaying;
    /**
     * The progress applied to the seek bar and current-time label at bind time.
     */
    private int currentPro = 0;

    public ItemAudioControl(Context ctx){
        mContext = ctx;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = View.inflate(parent.getContext(), R.layout.item_audio_control, null);
        return new ItemAudioControl.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // While playing, the button shows the pause icon, and while stopped it shows the play
        // icon.
        holder.play_iv.setImageResource(isPlaying() ? R.mipmap.audio_pause : R.mipmap.aduio_play);
        holder.last_song_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.lastSong(v);
            }
        });
        holder.next_song_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.nextSong(v);
            }
        });
        holder.play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag is passed so the listener can decide between play and pause.
                // This item does not flip isPlaying itself, so the owner must call setPlaying and
                // rebind.
                mListener.playSong(v,isPlaying());
            }
        });
        holder.audio_progress.setMaxProgress(getDuration());
        holder.audio_progress.setCurrentProgress(currentPro);
        holder.duration_tv.setText(TimeUtils.convertSecondToMinute(getDuration()));

        // A drag pauses playback when it starts, updates only the time label while moving, and
        // seeks when released. onProgressChange is left empty.
        holder.audio_progress.setMediaSeekBarListener(new MediaSeekBar.MediaSeekBarListener() {

            @Override
            public void onProgressChange(int currentProgress) {

            }

            @Override
            public void onStartDragThumb(int currentProgress) {
                mListener.pauseSong();
            }

            @Override
            public void onDraggingThumb(int currentProgress) {
                holder.current_time_tv.setText(TimeUtils.convertSecondToMinute(currentProgress));
            }

            @Override
            public void onStopDragThumb(int currentProgress) {
                mListener.seekToPosition(currentProgress);
            }
        });
        // This label comes from the stored currentPro, not from the seek bar's own value.
        holder.current_time_tv.setText(TimeUtils.convertSecondToMinute(currentPro));
    }

    public void setOnControlListener(AudioControlListener l){
        mListener = l;
    }

    /**
     * Only stores the value; the seek bar and label show it after the next bind.
     */
    public void setCurrentPro(int pro){
        currentPro = pro;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView last_song_iv;
        ImageView play_iv;
        ImageView next_song_iv;
        TextView duration_tv;
        TextView current_time_tv;
        MediaSeekBar audio_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            last_song_iv = (ImageView)itemView.findViewById(R.id.last_song_iv);
            play_iv = (ImageView)itemView.findViewById(R.id.play_iv);
            next_song_iv = (ImageView)itemView.findViewById(R.id.next_song_iv);
            duration_tv = (TextView)itemView.findViewById(R.id.duration_tv);
            current_time_tv = (TextView)itemView.findViewById(R.id.current_time_tv);
            audio_progress = (MediaSeekBar)itemView.findViewById(R.id.audio_progress);
        }
    }

    /**
     * seekToPosition receives the seek bar progress, which uses the same unit as the duration.
     */
    public interface AudioControlListener{

        void lastSong(View v);
        void playSong(View v,boolean isPlay);
        void nextSong(View v);
        void pauseSong();
        void seekToPosition(int pro);
    }
}
