/*
 * Hosts the camera preview for a live room together with the room's detail fragment, configured
 * from a serializable RequestBuilder passed in the starting Intent. setupViews reads the request,
 * falling back to a fresh builder, then fixes the orientation and initial camera facing and adds
 * the fragment once. startLive, pauseLive and stopLive keep publishUrl, streaming and streamPaused
 * in step and log each change. The camera view follows the activity's resume and pause, and
 * onDestroy stops the stream before releasing the camera.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.base.BaseActivity;

import org.wysaid.view.CameraGLSurfaceView;

import java.io.Serializable;

/**
 * The host's live room: the camera preview under the room's controls (LiveDetailFragment), which
 * start, pause and stop the stream and flip or beautify the camera through this screen. No RTMP
 * publisher is in the build, so the stream is the publish URL and its live/paused state held here.
 */
public class LiveCameraActivity extends BaseActivity {

    private static final String TAG = "LiveCameraActivity";
    private static final String EXTRA_REQUEST = "liveCameraRequest";
    /**
     * setBeauty passes this config to the camera view when beauty is turned on.
     */
    private static final String BEAUTY_FILTER = "@beautify face 1 720 1280";

    private CameraGLSurfaceView cameraView;
    private RequestBuilder request;
    private String publishUrl;
    /**
     * pauseLive acts only while this is true; stopLive clears it together with streamPaused and
     * publishUrl.
     */
    private boolean streaming;
    private boolean streamPaused;

    /**
     * The builder travels as a Serializable extra, so every field added to RequestBuilder must
     * itself be serializable.
     */
    public static void startActivity(FragmentActivity activity, RequestBuilder builder) {
        Intent intent = new Intent(activity, LiveCameraActivity.class);
        intent.putExtra(EXTRA_REQUEST, builder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_camera);
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        // Without the extra, the defaults apply: portrait, with every int at 0. A cameraFacing of
        // 0 is CAMERA_FACING_BACK, so the front camera is not preset.
        request = (RequestBuilder) getIntent().getSerializableExtra(EXTRA_REQUEST);
        if (request == null) {
            request = new RequestBuilder();
        }
        setRequestedOrientation(request.portrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        cameraView = (CameraGLSurfaceView) findViewById(R.id.liveroom_camera_view);
        // Gets true only for CAMERA_FACING_FRONT; any other facing value passes false.
        cameraView.presetCameraForward(request.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        // After the activity is recreated, the fragment manager already holds the fragment in this
        // container, so a second one is not stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.liveroom_detail_container) == null) {
            addFragment(R.id.liveroom_detail_container, LiveDetailFragment.getInstance(0, request.liveId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopLive runs first so the stream state is cleared and logged while the camera view
        // still exists. Release and stop both happen before super.onDestroy.
        stopLive();
        cameraView.release(null);
        super.onDestroy();
    }

    /** Starts (or resumes) streaming the camera to the publish URL. */
    public void startLive(String url) {
        // Calling this again while live replaces the URL and clears any pause.
        publishUrl = url;
        streaming = true;
        streamPaused = false;
        Log.d(TAG, "stream live " + request.liveId + " to " + url + " at " + request.initBitrate + " kbps ("
                + request.minBitrate + "-" + request.maxBitrate + ", best " + request.bestBitrate + "), "
                + request.frameRate + " fps, resolution " + request.videoResolution);
    }

    /** Pauses (true) or resumes (false) a started stream. */
    public void pauseLive(boolean pause) {
        // Ignored before startLive or after stopLive, and when the requested state already holds.
        // For example, pauseLive(true) twice logs only once.
        if (streaming && streamPaused != pause) {
            streamPaused = pause;
            Log.d(TAG, (pause ? "pause " : "resume ") + publishUrl);
        }
    }

    public void stopLive() {
        if (streaming) {
            Log.d(TAG, "stop " + publishUrl);
        }
        // Reset even when nothing was streaming, so onDestroy can call stopLive whether or not
        // startLive ever ran.
        streaming = false;
        streamPaused = false;
        publishUrl = null;
    }

    public void setCameraFlip() {
        cameraView.switchCamera();
    }

    public void setBeauty(boolean beauty) {
        cameraView.setFilterWithConfig(beauty ? BEAUTY_FILTER : "");
    }

    /**
     * The room's stream settings: bitrates in kbps, frame rate, resolution level, camera facing
     * (Camera.CameraInfo.CAMERA_FACING_*), orientation, and the live session id.
     */
    public static class RequestBuilder implements Serializable {
        private int bestBitrate;
        private int cameraFacing;
        private int videoResolution;
        /**
         * The only field with a non-zero default; every int field stays 0 unless its setter is
         * called.
         */
        private boolean portrait = true;
        private int minBitrate;
        private int maxBitrate;
        private int frameRate;
        private int initBitrate;
        private int liveId;

        /**
         * Each setter stores its value and returns this, so the calls can be chained before the
         * builder is passed to startActivity.
         */
        public RequestBuilder bestBitrate(int bestBitrate) {
            this.bestBitrate = bestBitrate;
            return this;
        }

        public RequestBuilder cameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public RequestBuilder videoResolution(int videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public RequestBuilder portrait(boolean portrait) {
            this.portrait = portrait;
            return this;
        }

        public RequestBuilder minBitrate(int minBitrate) {
            this.minBitrate = minBitrate;
            return this;
        }

        public RequestBuilder maxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
            return this;
        }

        public RequestBuilder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public RequestBuilder initBitrate(int initBitrate) {
            this.initBitrate = initBitrate;
            return this;
        }

        public RequestBuilder liveId(int liveId) {
            this.liveId = liveId;
            return this;
        }
    }
}
