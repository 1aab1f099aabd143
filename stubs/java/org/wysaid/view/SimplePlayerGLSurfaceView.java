/*
 * Stand-in for wysaid android-gpuimage-plus SimplePlayerGLSurfaceView (org.wysaid, not served; the
 * real one plays a video through OpenGL ES). The project only binds it from a layout and calls
 * nothing on it, so it is a plain, empty view.
 * Written from this project's callers (ui/activity/vedio/CameraPreviewActivity, id gl_surface_view).
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimplePlayerGLSurfaceView extends View {

    public SimplePlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
