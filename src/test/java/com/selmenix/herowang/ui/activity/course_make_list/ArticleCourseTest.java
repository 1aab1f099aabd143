/*
 * Runs the article-course flow. MyArticleActivity's edit button leads to CreatEditContentActivity,
 * whose title and rich body (a text block and one picked photo) go by intent to
 * EditArticleActivity. Publishing there uploads the photo to the oss store and saves the course.
 * The My articles list opened next is checked against every server page, then used to resave,
 * unshelve and delete the article through its row sheet. The second test opens the body editor
 * directly, once with a web image that fails to load and once with a free body that asks before
 * back leaves.
 */
package com.selmenix.herowang.ui.activity.course_make_list;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.idleFor;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.Courses.sheet;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinoria.xrichtext.RichTextEditor;
import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.ui.activity.article.CreatEditContentActivity;
import com.selmenix.herowang.ui.activity.article.EditArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.iwf.photopicker.PhotoPicker;

/** Write an article with a photo, publish it, find it in My articles (past page one), take it off the shelf, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleCourseTest {

    /**
     * Base64 text of the image written into the picked photo file; the bytes the oss store later
     * holds must match the editor's copy of it.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR4nGMwTjvzHxkzkC4AAP6wJkGOE3GuAAAAAElFTkSuQmCC";

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        // More than a page (10) of articles.
        for (int i = onServer(3).size(); i <= 11; i++) {
            Courses.save("{\"title\":\"填充图文" + i + "\",\"type\":3,\"intro\":\"填充\",\"content\":\"<p>填充</p>\",\"price\":\"0\",\"state\":2}");
        }
    }

    @Test
    public void writtenArticleIsPublishedListedUnshelvedAndDeleted() throws Exception {
        ActivityController<MyArticleActivity> list = Robolectric.buildActivity(MyArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyArticleActivity.class)).setup();
        View screen = list.get().getWindow().getDecorView();
        // Polls until the list shows every server article in order, which needs more than one page
        // to load.
        TestServer.await(() -> listsAll(screen));
        // More than ten rows shows the list loaded past its first page.
        assertTrue(count(screen, R.id.rv) > 10);

        list.get().findViewById(R.id.edit_iv).performClick();
        idleFor(600); // the explosion
        Intent compose = shadowOf(list.get()).getNextStartedActivity();
        // The first list is paused and stopped but left alive.
        list.pause().stop();
        CreatEditContentActivity writer = Robolectric.buildActivity(CreatEditContentActivity.class, compose).setup().get();
        ((EditText) writer.findViewById(R.id.et_new_title)).setText("夜景构图");
        // With only a title set, pressing the title bar's right text must not move on; the toast
        // asks for both title and body.
        writer.findViewById(R.id.widget_title_bar_right_txt).performClick();
        assertEquals("请填写标题和正文", ShadowToast.getTextOfLatestToast());
        RichTextEditor rich = writer.findViewById(R.id.et_new_content);
        // The rich editor's first child wraps the first text block; that block's first child is
        // the EditText typed into.
        EditText first = (EditText) ((ViewGroup) rich.getChildAt(0)).getChildAt(0);
        first.setText("长曝光的要点");
        // The cursor goes to the end, so the picked image is inserted after the text, matching the
        // <p>…</p><img> order checked later.
        first.setSelection(first.length());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        writer.findViewById(R.id.id_pic).performClick();
        ShadowActivity shadow = shadowOf(writer);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker's result lists one path under PhotoPicker.KEY_SELECTED_PHOTOS.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Waits until exactly one image block appears in the editor.
        TestServer.await(() -> images(rich).size() == 1);
        // The compared bytes are read from the editor's own image path, not from the photo file.
        byte[] inserted = Files.readAllBytes(new File(images(rich).get(0)).toPath());

        writer.findViewById(R.id.widget_title_bar_right_txt).performClick();
        idleFor(600); // the editor waits before it walks the blocks
        TestServer.await(writer::isFinishing);
        // The same shadow now returns the activity started after the picker, which carries the
        // title and body.
        Intent publish = shadow.getNextStartedActivity();
        assertEquals("夜景构图", publish.getStringExtra("articleTitle"));

        EditArticleActivity form = Robolectric.buildActivity(EditArticleActivity.class, publish).setup().get();
        View formView = form.getWindow().getDecorView();
        ((EditText) row(formView, R.id.rv, 4).findViewById(R.id.describ_et)).setText("三脚架与快门");
        Courses.paid(formView, 6, null);
        ((CheckBox) form.findViewById(R.id.is_readed_cb)).setChecked(true);
        form.findViewById(R.id.publish_btn).performClick();
        // confirm() answers the publish dialog before the form finishes.
        confirm();
        TestServer.await(form::isFinishing);

        // The newest type-3 course is expected first.
        CoursesBean made = onServer(3).get(0);
        assertEquals("夜景构图", made.getTitle());
        assertEquals("三脚架与快门", made.getIntro());
        assertEquals(19.9, Double.parseDouble(made.getPrice()), 0);
        String content = (String) Courses.detail(made.getId()).getContent();
        // The body must be the paragraph followed immediately by one img tag; group 1 captures its
        // src URL.
        Matcher img = Pattern.compile("<p>长曝光的要点</p><img src=\"([^\"]+)\"/>").matcher(content);
        assertTrue(content, img.find());
        assertTrue(img.group(1), img.group(1).startsWith("http://media.oss-cn-local.aliyuncs.com/course-article-img/"));
        assertArrayEquals(inserted, TestServer.oss().bytes(img.group(1)));

        // The editor opens My articles afresh: the new article first, every page listed.
        Intent back = shadowOf(form).getNextStartedActivity();
        MyArticleActivity mine = Robolectric.buildActivity(MyArticleActivity.class, back).setup().get();
        View minesView = mine.getWindow().getDecorView();
        TestServer.await(() -> listsAll(minesView));
        assertEquals("夜景构图", text(row(minesView, R.id.rv, 0), R.id.title_tv));
        assertEquals("已上架", text(row(minesView, R.id.rv, 0), R.id.state_tv));

        // Saved again unchanged from its editor (paid, 默认比例 as shown).
        sheet(mine, row(minesView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.edit_btn).performClick();
        // The sheet's edit_btn starts EditArticleActivity; the test waits until row 4 shows the
        // saved intro before saving.
        EditArticleActivity editing = Robolectric.buildActivity(EditArticleActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "三脚架与快门".equals(text(row(editing.getWindow().getDecorView(), R.id.rv, 4), R.id.describ_et)));
        ((CheckBox) editing.findViewById(R.id.is_readed_cb)).setChecked(true);
        // see_single_course is the save button here; confirm() answers its dialog.
        editing.findViewById(R.id.see_single_course).performClick();
        confirm();
        TestServer.await(editing::isFinishing);

        // From the sheet, state_btn plus confirm takes the article off the shelf: the row reads
        // 已下架 and the server state becomes 1.
        sheet(mine, row(minesView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.state_btn).performClick();
        confirm();
        TestServer.await(() -> "已下架".equals(text(row(minesView, R.id.rv, 0), R.id.state_tv)));
        assertEquals(1, onServer(3).get(0).getState());

        // The row count is taken before the delete, so the await below expects exactly one row
        // fewer.
        int rows = count(minesView, R.id.rv);
        sheet(mine, row(minesView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.delete_btn).performClick();
        confirm();
        TestServer.await(() -> count(minesView, R.id.rv) == rows - 1);
        // The article's id must be gone from the server as well as from the list.
        assertFalse(onServer(3).stream().anyMatch(c -> c.getId().equals(made.getId())));
    }

    @Test
    public void bodyEditorStopsAtAWebImageThatFailsAndAsksBeforeDroppingAFreeBody() throws Exception {
        // The article's editor opens the body with a web image whose link is dead, as EditArticleActivity does.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreatEditContentActivity.class)
                .putExtra("articleTitle", "夜景构图")
                .putExtra("articleContent", "<p>长曝光</p><img src=\"http://media.oss-cn-local.aliyuncs.com/course-article-img/gone.png\"/>")
                .putExtra("editArticle", "editArticle");
        // Opened with the edit extras and a body whose image link cannot load.
        CreatEditContentActivity writer = Robolectric.buildActivity(CreatEditContentActivity.class, edit).setup().get();
        RichTextEditor rich = writer.findViewById(R.id.et_new_content);
        // The web image counts as an image block before its load has failed.
        TestServer.await(() -> images(rich).size() == 1);
        writer.findViewById(R.id.widget_title_bar_right_txt).performClick();
        idleFor(600);
        // The failure toast appears only after the delayed walk over the blocks.
        TestServer.await(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is left showing and the editor stays open: saving stops at the failed image.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(writer.isFinishing());

        // The free part of an article without a title yet: the title field is hidden, so a typed body is what is kept.
        Intent free = new Intent(RuntimeEnvironment.getApplication(), CreatEditContentActivity.class)
                .putExtra("articleTitle", "").putExtra("articleFreeContent", "<p>试读</p>")
                .putExtra("articleContent", "<p>试读</p>").putExtra("editArticle", "editArticle");
        // The free body's editor opens with an empty title.
        CreatEditContentActivity freeWriter = Robolectric.buildActivity(CreatEditContentActivity.class, free).setup().get();
        RichTextEditor freeBody = freeWriter.findViewById(R.id.et_new_content);
        // Waits until a text block holds the loaded free body.
        TestServer.await(() -> freeBody.buildEditData().stream().anyMatch(d -> d.inputStr != null && d.inputStr.contains("试读")));
        // Back alone leaves the editor open behind a dialog; only confirm() finishes it.
        freeWriter.onBackPressed();
        assertFalse(freeWriter.isFinishing());
        confirm();
        assertTrue(freeWriter.isFinishing());
    }

    /** The list shows every article of the server (all pages), in its order. */
    private static boolean listsAll(View screen) {
        // Compares titles in order with every article from onServer(3), so a missing page or a
        // wrong order keeps the await polling.
        return texts(screen, R.id.rv, R.id.title_tv).equals(onServer(3).stream().map(CoursesBean::getTitle).collect(Collectors.toList()));
    }

    private static List<String> images(RichTextEditor rich) {
        // Only blocks with an imagePath count; text blocks leave it null.
        return rich.buildEditData().stream().filter(d -> d.imagePath != null).map(d -> d.imagePath).collect(Collectors.toList());
    }
}
