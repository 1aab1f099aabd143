/*
 * Runs the whole poster flow in one test: sign in, pick a template in the chooser and accept its
 * font download, type a title in the editor, then save. Gallery is registered under the MediaStore
 * authority, so the save writes its row and picture into Gallery, where the test can read them
 * back. The intent the chooser starts is captured by pickTemplate and used to build the editor.
 * After both screens are destroyed, assertLeft reads the observer list behind each process-wide
 * service by reflection and checks that the screen is no longer in it.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.base_observe.Observerable;
import com.selmenix.herowang.observe.download_text.DownObserverService;
import com.selmenix.herowang.observe.pic_observe.PicSelObserverService;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.photo_view.PictureTagLayout;
import com.selmenix.herowang.widget.photo_view.PictureTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** A 3:4 template is picked (its two fonts downloaded), a title typed on it, and the poster saved to the gallery; the closed screens leave the event services. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Test
    public void pickedTemplateGetsItsFontsAndTheTypedPosterIsSavedToTheGallery() throws Exception {
        TestServer.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Every insert, openFile and update the app sends to the media store now reaches this
        // Gallery instance, so its row and picture fields show what the save wrote.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs(); // a phone has its camera folder

        ActivityController<SelectPicModuleActivity> chooser = Robolectric.buildActivity(SelectPicModuleActivity.class,
                new Intent(app, SelectPicModuleActivity.class)).setup();
        // Row 0 is the first of the two 3:4 templates the chooser lists.
        Intent opened = pickTemplate(chooser, 0);
        for (String name : new String[] {"标题黑体", "手写体"}) {
            // Each font file must hold exactly the bytes the server serves, so a missing or partly
            // written download fails here.
            assertArrayEquals(FONT, Files.readAllBytes(new File(UserInforUtils.getTextFamilyPath(name)).toPath()));
        }
        assertNull(shadowOf(chooser.get()).getNextStartedActivity()); // one editor for the two fonts
        // The chooser is only paused and stopped here, as it would be behind the editor; it is
        // destroyed at the end so that its unregistering can be checked.
        chooser.pause().stop();

        ActivityController<MakeTagPhotoActivity> editor = Robolectric.buildActivity(MakeTagPhotoActivity.class, opened).setup();
        PictureTagLayout canvas = editor.get().findViewById(R.id.pic_tag);
        // The width check waits for layout, because the saved poster's size is later compared with
        // the canvas's width and height.
        TestServer.await(() -> canvas.getChildCount() == 3 && canvas.getWidth() > 0); // a circle, then two text boxes
        // Child 0 is the circle, so the title box is child 1 and the second font's box is child 2.
        PictureTagView title = (PictureTagView) canvas.getChildAt(1);
        assertEquals("标题黑体", title.getFrontName());
        assertEquals("手写体", ((PictureTagView) canvas.getChildAt(2)).getFrontName());
        // A tap puts the box into editing, which the visible edit view confirms.
        title.performClick();
        assertEquals(View.VISIBLE, title.getEditView().getVisibility());
        title.getEditView().setText("春季摄影课 限时八折");
        // The title bar is private to BaseActivity, so titleBar fetches it by reflection before
        // the right-hand text is tapped.
        titleBar(editor.get()).findViewById(R.id.widget_title_bar_right_txt).performClick(); // 保存
        assertEquals("春季摄影课 限时八折", title.getTextView().getText().toString());
        assertTrue(editor.get().isFinishing());

        // Only .jpg files count, and exactly one is expected, so a second save or a missing save
        // both fail.
        File[] saved = dcim.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // The DCIM copy and the file Gallery.openFile created are both decoded, and each must
        // match the canvas pixel for pixel in width and height.
        for (File picture : new File[] {saved[0], gallery.picture}) {
            Bitmap poster = BitmapFactory.decodeFile(picture.getPath());
            assertEquals(canvas.getWidth(), poster.getWidth());
            assertEquals(canvas.getHeight(), poster.getHeight());
        }
        assertEquals("image/jpeg", gallery.row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // Gallery merges update values into the inserted row, so IS_PENDING reads 0 only if the
        // app cleared the pending flag after writing the picture.
        assertEquals(0, (int) gallery.row.getAsInteger(MediaStore.MediaColumns.IS_PENDING));

        // editor.get() still returns the destroyed instance, which assertLeft needs to look it up
        // in the observer list.
        editor.pause().stop().destroy();
        chooser.destroy();
        assertLeft(PicSelObserverService.getInstance(), editor.get());
        assertLeft(DownObserverService.getInstance(), chooser.get());
        PicDataModuleIns.clearLayers();
    }

    /** The file the backend serves for every seeded font. */
    static final byte[] FONT = font();

    /**
     * The font is read from a path relative to the working directory; an IOException becomes an
     * unchecked exception, so the class fails to initialise instead of comparing against nothing.
     */
    private static byte[] font() {
        try {
            return Files.readAllBytes(new File("stubs/server/fonts/DejaVuSansMono.ttf").toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the chooser's 3:4 template at row and confirms its font download; answers the editor
     * intent the chooser starts once the fonts are in.
     */
    static Intent pickTemplate(ActivityController<SelectPicModuleActivity> chooser, int row) throws Exception {
        // count and row search the decor view, so the whole window is covered.
        View grid = chooser.get().getWindow().getDecorView();
        TestServer.await(() -> count(grid, R.id.pic_rv) == 2); // the seed's two 3:4 templates
        row(grid, R.id.pic_rv, row).performClick();
        confirmFontDownload(chooser.get());
        // A lambda can only capture effectively final locals, so the started intent is passed out
        // through a one-element array.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a later null check by the
        // caller proves that no second editor was started.
        TestServer.await(() -> (opened[0] = shadowOf(chooser.get()).getNextStartedActivity()) != null);
        assertEquals(MakeTagPhotoActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    /** Waits for the font download question (DLTextFamilyFragment) and answers yes. */
    static void confirmFontDownload(FragmentActivity screen) throws Exception {
        Fragment[] ask = new Fragment[1];
        // Polls until the fragment tagged "downText" exists and its view has been created, so the
        // confirm button can be found.
        TestServer.await(() -> (ask[0] = screen.getSupportFragmentManager().findFragmentByTag("downText")).getView() != null);
        ask[0].getView().findViewById(R.id.comfirm_btn).performClick();
    }

    /** The phone's media store: keeps the row inserted and writes its picture to a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Copy of the values from the last insert; later update calls merge into it.
         */
        ContentValues row;
        /**
         * The file that the last openFile call opened.
         */
        File picture;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A copy is kept, so changes the caller makes to its own values afterwards do not
            // reach the recorded row.
            row = new ContentValues(values);
            // Id 1 is appended, so openFile sees "1" as the last path segment and writes the
            // picture to gallery-1 in the cache directory.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            picture = new File(getContext().getCacheDir(), "gallery-" + uri.getLastPathSegment());
            // parseMode turns the mode string, such as "w" or "rw", into the flags open expects.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Requires an earlier insert, because row is null until one has happened.
            row.putAll(values);
            return 1;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads BaseActivity's private mTitleBar field; renaming that field makes this throw
     * NoSuchFieldException.
     */
    static View titleBar(BaseActivity<?> activity) throws Exception {
        Field f = BaseActivity.class.getDeclaredField("mTitleBar");
        f.setAccessible(true);
        return (View) f.get(activity);
    }

    /** These screens register with the process-wide services; a destroyed one must have left. */
    static void assertLeft(Object service, IObserver<?> screen) throws Exception {
        // getDeclaredField does not search superclasses, so the service's own class must declare
        // node.
        Field node = service.getClass().getDeclaredField("node");
        node.setAccessible(true);
        Field observers = Observerable.class.getDeclaredField("observers");
        observers.setAccessible(true);
        // node holds an Observerable, and its private observers list must no longer contain the
        // screen.
        assertFalse(((List<?>) observers.get(node.get(service))).contains(screen));
    }
}
