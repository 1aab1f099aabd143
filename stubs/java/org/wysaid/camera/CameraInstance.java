/*
 * Stand-in for wysaid android-gpuimage-plus CameraInstance (org.wysaid, not served; the real one
 * drives android.hardware.Camera for the GL preview). There is no camera here: it only keeps the
 * focus mode that was asked for until the camera is stopped.
 * Written from this project's callers (ui/view/RecordVedioView: getInstance(), stopCamera(),
 * setFocusMode(String) through CameraRecordGLSurfaceView.cameraInstance()).
 */
package org.wysaid.camera;

public class CameraInstance {
    private static CameraInstance instance;

    private String focusMode;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /** Closes the (virtual) camera; its parameters are forgotten. */
    public void stopCamera() {
        focusMode = null;
    }

    /** Accepts a Camera.Parameters FOCUS_MODE_* value. */
    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }
}
