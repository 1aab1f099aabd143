package com.selmenix.herowang.audio_helper.audio.recorder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.czt.mp3recorder.MP3Recorder;
import com.selmenix.herowang.audio_helper.view.WaveSurfaceView;

import java.util.LinkedList;

/**
 * Feeds the recording waveform: while recording it adds one amplitude per bar slot of the
 * WaveSurfaceView and redraws it, so the bars keep pace with the view's time ruler.
 */
public class AudioPCMView {
    /** WaveSurfaceView spaces its bars this many pixels apart and shows 9 seconds across its width. */
    private static final float BAR_SPACING_PX = 12f;
    private static final float SECONDS_ACROSS = 9f;
    private static final long DEFAULT_PERIOD_MS = 100;
    /** Tallest bar (half its length) on the 720 px design width. */
    private static final float MAX_HALF_BAR_DESIGN_PX = 60f;
    /** Level the recorder reports at full scale. */
    private static final double MAX_LEVEL = 2000d;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WaveSurfaceView surfaceView;
    private LinkedList<Double> valumws = new LinkedList<Double>();
    private MP3Recorder mRecorder;
    private float density = 1f;
    private float xdipDecimal = 1f;
    private boolean running;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (mRecorder != null && mRecorder.isRecording()) {
                valumws.add(toBarHeight(readLevel()));
                draw();
            }
            handler.postDelayed(this, samplePeriodMs());
        }
    };

    public AudioPCMView(WaveSurfaceView surfaceView, Activity activity) {
        this.surfaceView = surfaceView;
        this.activity = activity;
    }

    /** Screen width over the design width; scales the bar heights. */
    public void setDensity(float density) {
        this.density = density;
    }

    /** Pixels per dip; the thinnest bar (silence) is one dip tall on each side. */
    public void setXdipDecimal(float xdipDecimal) {
        this.xdipDecimal = xdipDecimal;
    }

    public void setmRecorder(MP3Recorder mRecorder) {
        this.mRecorder = mRecorder;
    }

    /** The amplitudes drawn so far, one per bar; the live list, so clearing it empties the waveform. */
    public LinkedList<Double> getValumws() {
        return valumws;
    }

    /** Shows the given amplitudes (e.g. restored after cutting) and keeps adding to them. */
    public void setValumws(LinkedList<Double> valumws, WaveSurfaceView surfaceView) {
        this.valumws = valumws == null ? new LinkedList<Double>() : valumws;
        this.surfaceView = surfaceView;
        draw();
    }

    /** true starts sampling the recorder and drawing; false stops it and keeps what is drawn. */
    public void startOrPauseView(boolean start) {
        handler.removeCallbacks(sampler);
        running = start;
        if (start) {
            handler.post(sampler);
        }
    }

    /** Stops sampling and redraws the view from the current amplitudes (empty after a reset). */
    public void reDrawCanvas() {
        startOrPauseView(false);
        draw();
    }

    /**
     * The recorder stand-in reports no input level, so every slot gets the silence level and the
     * waveform is a flat line.
     */
    private double readLevel() {
        return 0d;
    }

    /** Half the bar length in pixels for a level, never less than one dip so silence still shows. */
    private double toBarHeight(double level) {
        double height = Math.min(level, MAX_LEVEL) / MAX_LEVEL * MAX_HALF_BAR_DESIGN_PX * density;
        return Math.max(height, xdipDecimal);
    }

    /** One bar slot's worth of ruler time, e.g. 100 ms on a 1080 px wide view. */
    private long samplePeriodMs() {
        int width = surfaceView == null ? 0 : surfaceView.getWidth();
        if (width <= 0) {
            return DEFAULT_PERIOD_MS;
        }
        return Math.max(20, (long) (BAR_SPACING_PX * SECONDS_ACROSS * 1000 / width));
    }

    /**
     * The view draws on its own thread, so it gets a copy of the list. A view not yet laid out is
     * skipped (its ruler divides by the width).
     */
    private void draw() {
        if (surfaceView == null || surfaceView.getWidth() < SECONDS_ACROSS || activity.isFinishing()) {
            return;
        }
        surfaceView.setValumws(new LinkedList<Double>(valumws));
        surfaceView.initSurfaceView(surfaceView);
    }
}
