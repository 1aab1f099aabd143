/*
 * Stand-in for PhotoPicker (donglua, not served): a builder that opens PhotoPickerActivity for a result;
 * the chosen file paths come back as an ArrayList<String> under KEY_SELECTED_PHOTOS.
 * Written from this project's callers.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showGif;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Accepted for the callers; the stand-in offers no camera tile. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Accepted for the callers; the stand-in has no preview screen. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
