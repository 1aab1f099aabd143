/*
 * Stand-in for wysaid android-gpuimage-plus CameraGLSurfaceView (org.wysaid, not served; the real
 * one shows the camera through OpenGL ES and native filters). There is no camera or renderer here:
 * the surface is painted a plain dark grey with the clear colour laid over it, the create callback
 * fires on every resume, focus requests answer at once, and camera, size, filter and flash settings
 * are accepted without effect on the picture.
 * Written from this project's callers (ui/view/RecordVedioView, through CameraRecordGLSurfaceView).
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int PREVIEW_COLOR = 0xFF303030;

    private OnCreateCallback onCreateCallback;
    private float clearRed, clearGreen, clearBlue, clearAlpha;
    private boolean surfaceReady;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Told whether the view could be set up; the stand-in always can, on each resume. */
    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    /** Told when release() has finished. */
    public interface ReleaseOKCallback {
        void releaseOK();
    }

    /** Which camera opens first. Accepted; the stand-in has no camera. */
    public void presetCameraForward(boolean forward) {
    }

    /** Size of the recorded video. Accepted; the stand-in records a fixed small picture. */
    public void presetRecordingSize(int width, int height) {
    }

    /** Accepted; the stand-in has no camera to switch. */
    public void switchCamera() {
    }

    /** Accepts the Camera.Parameters flash modes (the torch is virtual); false for anything else. */
    public boolean setFlashLightMode(String mode) {
        return Camera.Parameters.FLASH_MODE_OFF.equals(mode)
                || Camera.Parameters.FLASH_MODE_TORCH.equals(mode)
                || Camera.Parameters.FLASH_MODE_ON.equals(mode)
                || Camera.Parameters.FLASH_MODE_AUTO.equals(mode)
                || Camera.Parameters.FLASH_MODE_RED_EYE.equals(mode);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    /** Accepted; the plain preview always fills the view. */
    public void setFitFullView(boolean fit) {
    }

    /**
     * Focus at a point given as fractions (0..1) of the view's width and height. The answer comes
     * on the next frame: success for a point inside the view, failure otherwise. The camera
     * argument is null, as there is no camera.
     */
    public void focusAtPoint(final float x, final float y, final Camera.AutoFocusCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAutoFocus(x >= 0f && x <= 1f && y >= 0f && y <= 1f, null);
            }
        });
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /** Accepted; the plain preview is not filtered. */
    public void setFilterWithConfig(String config) {
    }

    /** Colour (components 0..1) laid over the preview, e.g. a red tint while recording. */
    public void setClearColor(float red, float green, float blue, float alpha) {
        clearRed = red;
        clearGreen = green;
        clearBlue = blue;
        clearAlpha = alpha;
        paint();
    }

    public void onResume() {
        if (onCreateCallback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (onCreateCallback != null) {
                        onCreateCallback.createOver(true);
                    }
                }
            });
        }
    }

    public void onPause() {
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        paint();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        paint();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    private void paint() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(PREVIEW_COLOR);
        canvas.drawColor(Color.argb(Math.round(clearAlpha * 255), Math.round(clearRed * 255),
                Math.round(clearGreen * 255), Math.round(clearBlue * 255)));
        getHolder().unlockCanvasAndPost(canvas);
    }
}
