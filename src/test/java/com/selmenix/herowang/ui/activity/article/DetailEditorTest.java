/*
 * Tests AddDetailActivity, which opens on HTML holding a paragraph and a web image. The test types
 * new text into the first field, inserts a photo through the PhotoPicker result, saves, and checks
 * the HTML handed back. The photo must be uploaded and appear first by its storage address with
 * matching bytes, while the web image stays second as given.
 */
package com.selmenix.herowang.ui.activity.article;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brinoria.xrichtext.RichTextEditor;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPicker;

/** The details editor: a picked photo is uploaded to storage and handed back by address, web images stay. */
@RunWith(RobolectricTestRunner.class)
public class DetailEditorTest {

    /**
     * The test decodes this into a temporary .png file, which is then returned as the picked
     * photo.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGMwTjvzHxkzkC4AAP6wJkGOE3GuAAAAAElFTkSuQmCC";
    static final String WEB_IMAGE = "https://img.example/detail/old.png";

    @Test
    public void savedDetailCarriesTheUploadedPhotoAndKeepsWebImages() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        // As AudioCreateActivity opens it for the course details.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AddDetailActivity.class)
                .putExtra("articleContent", "<p>旧的介绍</p><img src=\"" + WEB_IMAGE + "\"/>").putExtra("articleTitle", "音频详情");
        AddDetailActivity editor = Robolectric.buildActivity(AddDetailActivity.class, it).setup().get();
        RichTextEditor rich = editor.findViewById(R.id.et_new_content);
        // The editor fills in its initial content asynchronously, so waiting until the web image
        // shows means the HTML has been parsed.
        TestServer.await(() -> images(rich).contains(WEB_IMAGE));

        // The first child of the editor's container is expected to hold the first paragraph's text
        // field; with the cursor at its end, the inserted photo lands after that text.
        EditText first = (EditText) ((ViewGroup) rich.getChildAt(0)).getChildAt(0);
        first.setText("新的一段");
        first.setSelection(first.length());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        editor.findViewById(R.id.id_pic).performClick();
        ShadowActivity shadow = shadowOf(editor);
        // Clicking id_pic starts the picker for a result, and the test supplies the chosen path
        // itself through receiveResult.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Two images means the photo was inserted; it comes first, ahead of the web image.
        TestServer.await(() -> images(rich).size() == 2);
        String inserted = images(rich).get(0);
        // Before saving, the inserted image is still a local file path, not an address.
        assertTrue(inserted, new File(inserted).isFile());

        editor.findViewById(R.id.widget_title_bar_right_txt).performClick();
        // Saving uploads the local photo before the editor finishes, so waiting for finishing
        // covers the upload.
        TestServer.await(editor::isFinishing);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String html = shadow.getResultIntent().getStringExtra("articleContent");
        assertTrue(html, html.startsWith("<p>新的一段</p><img src=\"http://media.oss-cn-local.aliyuncs.com/course-article-img/"));
        assertTrue(html, html.contains("旧的介绍"));
        List<String> srcs = new ArrayList<>();
        // The regex collects each img src in document order, so index 0 is the uploaded photo and
        // index 1 the web image.
        Matcher m = Pattern.compile("<img src=\"([^\"]*)\"/>").matcher(html);
        while (m.find()) {
            srcs.add(m.group(1));
        }
        assertEquals(2, srcs.size());
        assertEquals(WEB_IMAGE, srcs.get(1));
        // The bytes stored at the photo's address must equal the local file, proving it was
        // uploaded and not only renamed.
        assertArrayEquals(Files.readAllBytes(new File(inserted).toPath()), TestServer.oss().bytes(srcs.get(0)));
    }

    /**
     * Gathers the imagePath of every edit entry that has one, in editor order, skipping text
     * entries.
     */
    private static List<String> images(RichTextEditor rich) {
        List<String> paths = new ArrayList<>();
        for (RichTextEditor.EditData d : rich.buildEditData()) {
            if (d.imagePath != null) {
                paths.add(d.imagePath);
            }
        }
        return paths;
    }
}
