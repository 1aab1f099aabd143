/*
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController (not served): a cover image, a title, a
 * play/pause button, the length and a full-screen button, laid over the player. The full-screen button and
 * the end of playback are reported to the IOnVedioPlay listener. Written from this project's callers.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * This stub draws only a cover, title, centre play/pause label, length and full-screen label, with
 * no seek bar, progress, loading view or brightness and volume gestures, unlike the library's
 * controller.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView image;
    private final TextView title;
    private final TextView center;
    private final TextView length;
    private IOnVedioPlay onVedioPlay;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = label(context, 16, Gravity.TOP | Gravity.START);
        center = label(context, 36, Gravity.CENTER);
        length = label(context, 12, Gravity.BOTTOM | Gravity.START);
        TextView fullScreen = label(context, 18, Gravity.BOTTOM | Gravity.END);
        fullScreen.setText("\u26F6");
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        // Here the full-screen label only tells the listener and never switches the player itself,
        // unlike the library's controller, which calls the player's enterFullScreen.
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVedioPlay != null) {
                    onVedioPlay.OnFullScreen();
                }
            }
        });
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    private TextView label(Context context, int sp, int gravity) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /** Length in milliseconds, shown as m:ss. */
    public void setLenght(long length) {
        // Always m:ss with unpadded minutes and no hours, so 3,725,000 ms shows 62:05, where the
        // library's formatting pads to two digits and adds hours (01:02:05).
        long s = length / 1000;
        this.length.setText(String.format(Locale.US, "%d:%02d", s / 60, s % 60));
    }

    public ImageView imageView() {
        return image;
    }

    public TextView getLengthTv() {
        return length;
    }

    public void setIOnVedioPlayer(IOnVedioPlay onVedioPlay) {
        this.onVedioPlay = onVedioPlay;
    }

    @Override
    void onPlayStateChanged(int state) {
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING;
        image.setVisibility(playing || state == NiceVideoPlayer.STATE_PAUSED ? View.GONE : View.VISIBLE);
        center.setText(playing ? "\u275A\u275A" : state == NiceVideoPlayer.STATE_ERROR ? "!" : "\u25B6");
        if (state == NiceVideoPlayer.STATE_COMPLETED && onVedioPlay != null) {
            onVedioPlay.OnPlayFinish();
        }
    }

    public interface IOnVedioPlay {
        void OnFullScreen();

        void OnPlayFinish();
    }
}
