/*
 * Puts its own change listener on SeekBar and turns its callbacks into MediaSeekBarListener
 * events. A drag opens with onStartDragThumb and closes with onStopDragThumb, each given the
 * current progress. Each user change fires onProgressChange, and during a drag it is preceded by
 * onDraggingThumb. mDragging is the state these callbacks share. Any later
 * setOnSeekBarChangeListener call on this bar replaces the internal listener, and then no
 * MediaSeekBarListener event fires.
 */
package com.selmenix.herowang.widget.seek_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar for media and sizes. Its listener hears the start, the moves and the end of a thumb
 * drag, and every progress change the user makes; progress set from code is not reported.
 */
public class MediaSeekBar extends SeekBar {
    private MediaSeekBarListener mListener;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. It tells drag moves apart from other
     * user changes, such as key presses.
     */
    private boolean mDragging;

    public MediaSeekBar(Context context) {
        this(context, null);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes from setProgress or setCurrentProgress come with fromUser false and are
                // dropped, as is every change while no listener is set.
                if (!fromUser || mListener == null) {
                    return;
                }
                // During a drag each move fires both callbacks, in this order and with the same
                // value.
                if (mDragging) {
                    mListener.onDraggingThumb(progress);
                }
                mListener.onProgressChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                if (mListener != null) {
                    mListener.onStartDragThumb(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mListener != null) {
                    mListener.onStopDragThumb(seekBar.getProgress());
                }
            }
        });
    }

    public void setMaxProgress(int max) {
        setMax(max);
    }

    public int getCurrentProgress() {
        return getProgress();
    }

    public void setCurrentProgress(int progress) {
        // fromUser is false here, so the listener hears nothing of this change.
        setProgress(progress);
    }

    public void setMediaSeekBarListener(MediaSeekBarListener listener) {
        mListener = listener;
    }

    public interface MediaSeekBarListener {
        void onStartDragThumb(int currentProgress);

        void onDraggingThumb(int currentProgress);

        void onStopDragThumb(int currentProgress);

        void onProgressChange(int currentProgress);
    }
}
