/*
 * Checks BaseActivity's album flow through a minimal subclass. Picking starts an ACTION_PICK on
 * external images. An OK result with a file uri then starts UCrop on that file at 16:9 with
 * UCrop.REQUEST_CROP, and the crop's output uri comes back through onGetPhoto as a path. A
 * cancelled pick starts nothing and delivers no photo.
 */
package com.selmenix.herowang.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selmenix.herowang.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /** A screen that asks for a picture, as the cover and banner editors do. */
    public static class PickScreen extends BaseActivity {
        /**
         * Stays null until onGetPhoto runs, which lets the cancel test see that nothing came back.
         */
        String photo;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initGallary();
            setContentView(R.layout.activity_debug);
        }

        @Override
        protected void setupViews() {
        }

        @Override
        public void onGetPhoto(String path) {
            photo = path;
        }
    }

    @Test
    public void albumPickIsCroppedAtTheScreensAspectAndTheCropComesBack() throws Exception {
        PickScreen screen = Robolectric.buildActivity(PickScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.getPhotoFromAlbum();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        File chosen = File.createTempFile("chosen", ".jpg");
        // Feeding the pick result back is what makes BaseActivity start the crop. Robolectric does
        // not deliver it on its own.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(chosen), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // 16 by 9 is the aspect the crop is asked to keep. The default of 0 makes a missing extra
        // fail the check.
        assertEquals(16f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(9f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);

        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The screen receives the output uri's file path, not the uri itself.
        assertEquals(cropped.getPath(), screen.photo);
    }

    @Test
    public void cancelledPickLeavesThePhotoAlone() throws Exception {
        PickScreen screen = Robolectric.buildActivity(PickScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.getPhotoFromAlbum();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // A cancelled pick carries no data intent, which the null models.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertEquals(null, shadow.getNextStartedActivityForResult());
        assertEquals(null, screen.photo);
    }
}
