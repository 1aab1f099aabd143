/*
 * Drives the poster editor through two tabs, each of which starts another activity for a result
 * that the test hands back itself through receiveResult. The template tab opens the template list
 * and picks its single 16:9 template, which downloads a new font. The canvas must then rebuild at
 * 16:9 with that template's background, layers and fonts. The cut-out tab loads a generated photo,
 * traces a triangle on it, previews the cut-out and saves it into the test's Gallery provider; it
 * must come back as a fourth layer. Both tests start from the first 3:4 template and end by
 * checking the observer services and clearing the layers.
 */
package com.selmenix.herowang.ui.activity.make_photo;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.observe.download_text.DownObserverService;
import com.selmenix.herowang.ui.adapter.TextFamilyAdapter;
import com.selmenix.herowang.observe.pic_observe.PicSelObserverService;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.widget.photo_view.PictureTagLayout;
import com.selmenix.herowang.widget.photo_view.PictureTagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The editor's template tab and its cut-out tab. */
@RunWith(RobolectricTestRunner.class)
public class PosterEditorTest {

    @Test
    public void templateTabReplacesTheCanvasWithTheTemplatePickedInTheList() throws Exception {
        TestServer.signIn();
        ActivityController<MakeTagPhotoActivity> editor = editorOnFirstTemplate();
        PictureTagLayout canvas = editor.get().findViewById(R.id.pic_tag);
        // Layer 2 of the starting template is text in 手写体, which the template switch must turn
        // into 圆体.
        assertEquals("手写体", ((PictureTagView) canvas.getChildAt(2)).getFrontName());
        // A 3:4 canvas is taller than wide; after the switch, the 16:9 height is checked against
        // the width instead.
        assertTrue(canvas.getHeight() > canvas.getWidth()); // 3:4

        tabs(editor.get()).getChildAt(0).performClick(); // 模板
        // The tab starts the list for a result, which is passed back to the editor with
        // receiveResult further down.
        ShadowActivity.IntentForResult asked = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(PicListActivity.class.getName(), asked.intent.getComponent().getClassName());
        editor.pause().stop();
        ActivityController<PicListActivity> list = Robolectric.buildActivity(PicListActivity.class, asked.intent).setup();
        View grid = list.get().getWindow().getDecorView();
        // The list's first tab holds only the seed's one 16:9 template, so the count is exactly 1.
        TestServer.await(() -> count(grid, R.id.pic_rv) == 1); // its first tab: the seed's one 16:9 template
        assertEquals(View.VISIBLE, grid.findViewById(R.id.fold_off_ll).getVisibility()); // the editor's layers are held
        row(grid, R.id.pic_rv, 0).performClick();
        PosterTest.confirmFontDownload(list.get()); // 圆体 is new, 标题黑体 is on the phone
        TestServer.await(() -> list.get().isFinishing());
        // The downloaded font must sit at the path the app gives for 圆体, holding exactly the
        // server's bytes.
        assertArrayEquals(PosterTest.FONT, Files.readAllBytes(new File(UserInforUtils.getTextFamilyPath("圆体")).toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).getResultCode());
        list.pause().stop().destroy();

        shadowOf(editor.get()).receiveResult(asked.intent, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        editor.restart().resume();
        // The canvas keeps the 640×360 ratio: at a width of 480, the height must be (int) (360 ×
        // 0.75) = 270.
        TestServer.await(() -> canvas.getChildCount() == 3 && canvas.getHeight() == (int) (360 * (canvas.getWidth() / 640.0)));
        Bitmap background = ((BitmapDrawable) canvas.getBackground()).getBitmap();
        assertEquals(640, background.getWidth()); // the 16:9 template's own background
        assertEquals(360, background.getHeight());
        // Layer 0 shows the template's circle image at 120 px wide.
        Bitmap circle = ((BitmapDrawable) ((PictureTagView) canvas.getChildAt(0)).getImageView().getDrawable()).getBitmap();
        assertEquals(120, circle.getWidth());
        assertEquals("标题黑体", ((PictureTagView) canvas.getChildAt(1)).getFrontName());
        assertEquals("圆体", ((PictureTagView) canvas.getChildAt(2)).getFrontName());
        TextFamilyAdapter fonts = (TextFamilyAdapter) ((RecyclerView) editor.get().findViewById(R.id.text_front_rv)).getAdapter();
        assertTrue(fonts.getData().stream().anyMatch(font -> "圆体".equals(font.getName()))); // the font panel offers it
        double scale = canvas.getWidth() / 640.0;
        // Template positions scale with the canvas. A text box at 240 in the 640-wide template
        // sits at (int) (240 × 0.5) = 120 on a 320-wide canvas.
        assertEquals((int) (240 * scale), canvas.getChildAt(2).getTop()); // its second text box's place

        editor.pause().stop().destroy();
        // Run after the activities are destroyed, each with the singleton it used.
        PosterTest.assertLeft(PicSelObserverService.getInstance(), editor.get());
        PosterTest.assertLeft(DownObserverService.getInstance(), list.get());
        // Resets the layer state held across the editor and the list, so the other test starts
        // from its own template.
        PicDataModuleIns.clearLayers();
    }

    @Test
    public void areaTracedOnAPhotoIsCutOutPreviewedSavedAndPutOnThePoster() throws Exception {
        TestServer.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the test's Gallery under the MediaStore authority. Its row and picture fields
        // are read after 完成 to see what the save wrote.
        PosterTest.Gallery gallery = Robolectric.setupContentProvider(PosterTest.Gallery.class, MediaStore.AUTHORITY);
        ActivityController<MakeTagPhotoActivity> editor = editorOnFirstTemplate();
        PictureTagLayout canvas = editor.get().findViewById(R.id.pic_tag);

        // Tab 3 is the cut-out tab, which starts the tracing screen for a result.
        tabs(editor.get()).getChildAt(3).performClick(); // 抠图
        ShadowActivity.IntentForResult cut = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(EditPhotoActivity.class.getName(), cut.intent.getComponent().getClassName());
        editor.pause().stop();
        ActivityController<EditPhotoActivity> tracer = Robolectric.buildActivity(EditPhotoActivity.class, cut.intent).setup();
        View screen = tracer.get().getWindow().getDecorView();
        PosterTest.titleBar(tracer.get()).findViewById(R.id.widget_title_bar_right_txt).performClick(); // close the guide
        screen.findViewById(R.id.gallarry_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tracer.get()).getNextStartedActivityForResult();
        // The gallery button asks for a picture with ACTION_PICK; the answer is supplied below as
        // a file Uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getFilesDir(), "photo.png");
        BufferedImage png = new BufferedImage(240, 240, BufferedImage.TYPE_INT_ARGB);
        int[] blue = new int[240 * 240];
        // The 0xFF top byte makes every pixel opaque, so any transparency in the cut-out can only
        // come from the mask.
        Arrays.fill(blue, 0xFF3A6EA5);
        png.setRGB(0, 0, 240, 240, blue, 0, 240);
        ImageIO.write(png, "png", photo); // a photo in the app's files, as the album hands back
        shadowOf(tracer.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView shown = screen.findViewById(R.id.show_iv);
        // The photo must be showing and laid out before the trace is drawn over it.
        TestServer.await(() -> shown.getDrawable() != null && shown.getWidth() > 0);

        View pen = screen.findViewById(R.id.cavase_draw_view);
        // The points span x 40 to 140 and y 40 to 140, so the traced bounds are 100 × 100, the
        // size the cut-out must have. The last point returns near the first, closing the shape.
        int[][] triangle = {{40, 40}, {90, 40}, {140, 40}, {90, 90}, {40, 140}, {40, 90}, {40, 42}};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < triangle.length; i++) {
            // The first point presses down, the last one lifts, and those between move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == triangle.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and comes 20 ms after the one before.
            pen.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, triangle[i][0], triangle[i][1], 0));
        }
        screen.findViewById(R.id.preview_tv).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(tracer.get()).getNextStartedActivityForResult();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The cut-out file's path travels to the preview in the PIC_PATH extra.
        File cutOut = new File(preview.intent.getStringExtra(EditPhotoActivity.PIC_PATH));
        Bitmap picture = BitmapFactory.decodeFile(cutOut.getPath());
        assertEquals(100, picture.getWidth()); // the traced area's bounds
        assertEquals(100, picture.getHeight());
        // Written as PNG (under a .jpg name) so the masked-out corner keeps its alpha. Robolectric's legacy
        // graphics, which every test here shares, draws neither the photo into the drawing cache nor the
        // mask path, so which pixels the mask keeps can't be checked here.
        byte[] head = Arrays.copyOf(Files.readAllBytes(cutOut.toPath()), 8);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, head);
        tracer.pause().stop();

        ActivityController<PreviewPhotoActivity> previewer = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup();
        ImageView big = previewer.get().findViewById(R.id.show_iv);
        // The preview shows the cut-out at its own 100 px width.
        TestServer.await(() -> big.getDrawable() != null && big.getWidth() == 100);
        PosterTest.titleBar(previewer.get()).findViewById(R.id.widget_title_bar_right_txt).performClick(); // 完成
        assertTrue(previewer.get().isFinishing());
        // 完成 saves through the media provider: the row is typed image/jpeg, and the stored picture
        // keeps the 100 px width.
        assertEquals("image/jpeg", gallery.row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(100, BitmapFactory.decodeFile(gallery.picture.getPath()).getWidth());
        previewer.pause().stop().destroy();
        // The preview's result goes back to the tracer, which must then finish with RESULT_OK.
        shadowOf(tracer.get()).receiveResult(preview.intent, shadowOf(previewer.get()).getResultCode(), shadowOf(previewer.get()).getResultIntent());
        assertTrue(tracer.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tracer.get()).getResultCode());
        tracer.destroy();

        // The tracer's result reaches the editor the same way, and the cut-out is appended after
        // the three template layers.
        shadowOf(editor.get()).receiveResult(cut.intent, shadowOf(tracer.get()).getResultCode(), shadowOf(tracer.get()).getResultIntent());
        editor.restart().resume();
        TestServer.await(() -> canvas.getChildCount() == 4);
        PictureTagView layer = (PictureTagView) canvas.getChildAt(3);
        Bitmap added = ((BitmapDrawable) layer.getImageView().getDrawable()).getBitmap();
        assertEquals(100, added.getWidth());
        assertEquals(100, added.getHeight());

        editor.pause().stop().destroy();
        PosterTest.assertLeft(PicSelObserverService.getInstance(), editor.get());
        PicDataModuleIns.clearLayers();
    }

    /** The editor on the seed's first 3:4 template (a circle, then text in 标题黑体 and 手写体), laid out. */
    private static ActivityController<MakeTagPhotoActivity> editorOnFirstTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SelectPicModuleActivity> chooser = Robolectric.buildActivity(SelectPicModuleActivity.class,
                new Intent(app, SelectPicModuleActivity.class)).setup();
        // Opens the chooser's first template and returns the intent that starts the editor on it.
        Intent opened = PosterTest.pickTemplate(chooser, 0);
        chooser.pause().stop().destroy();
        // The chooser is destroyed before the download observer is checked against it.
        PosterTest.assertLeft(DownObserverService.getInstance(), chooser.get());
        ActivityController<MakeTagPhotoActivity> editor = Robolectric.buildActivity(MakeTagPhotoActivity.class, opened).setup();
        PictureTagLayout canvas = editor.get().findViewById(R.id.pic_tag);
        // Waiting for all three layers and a measured width lets callers compare sizes and
        // positions straight away.
        TestServer.await(() -> canvas.getChildCount() == 3 && canvas.getWidth() > 0);
        return editor;
    }

    /**
     * Tab 0 starts the template list and tab 3 starts the cut-out tracer.
     */
    private static CommonTabLayout tabs(MakeTagPhotoActivity editor) {
        return editor.findViewById(R.id.function_ctl);
    }
}
