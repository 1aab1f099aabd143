/*
 * Stand-in for NiceVideoPlayer (not served; the real one plays through ijkplayer's native code). A
 * FrameLayout playing the set-up URL or path with android.media.MediaPlayer onto a TextureView, with the
 * controller laid over it. Written from this project's callers.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int TYPE_IJK = 111;

    /**
     * The stub has no prepared or buffering states, so its playing, paused and completed numbers
     * differ from NiceVideoPlayer's, where prepared is 2, playing 3, paused 4, the two buffering
     * states 5 and 6, and completed 7. A controller that compares the raw numbers passed to
     * onPlayStateChanged will therefore see other values here.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_COMPLETED = 4;

    private final FrameLayout container;
    private String url;
    private Map<String, String> headers;
    private NiceVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    private int state = STATE_IDLE;
    private boolean playWhenPrepared;
    private long seekWhenPrepared;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Kept for the callers; this stand-in always uses the platform MediaPlayer. */
    public void setPlayerType(int playerType) {
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void start() {
        if (state == STATE_IDLE || state == STATE_ERROR) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            open();
        } else if (state == STATE_PAUSED || state == STATE_COMPLETED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_PREPARING) {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PREPARING) {
            playWhenPrepared = false;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(long pos) {
        if (isPrepared()) {
            mediaPlayer.seekTo((int) pos);
        } else {
            seekWhenPrepared = pos;
        }
    }

    /** Milliseconds; 0 until the media is prepared. */
    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    /** Reopens the player on the URL last given to setUp, so a new URL takes effect after playback began. */
    public void resetDataUrl() {
        if (state != STATE_IDLE) {
            releaseMediaPlayer();
            open();
        }
    }

    void release() {
        releaseMediaPlayer();
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        setState(STATE_IDLE);
    }

    private boolean isPrepared() {
        return mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED);
    }

    private void open() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        playWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekWhenPrepared > 0) {
                    mp.seekTo((int) seekWhenPrepared);
                }
                seekWhenPrepared = 0;
                if (playWhenPrepared) {
                    mp.start();
                    setState(STATE_PLAYING);
                } else {
                    setState(STATE_PAUSED);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            if (headers == null) {
                mediaPlayer.setDataSource(url);
            } else {
                mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
