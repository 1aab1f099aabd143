/*
 * Drives a video course end to end through Robolectric. The video list opens a chooser, and the
 * chooser opens a gallery picker backed by the Gallery provider. The picker hands the chosen path
 * to the create form, and publishing returns to the list. The list is then polled until the server
 * holds the new course and OSS holds the file's exact bytes. The same course is then opened in its
 * editor, saved, refused a custom rate above 60, and refused again after a video is re-picked with
 * the agreement unticked. Each activity is built from the intent the previous one started, and
 * results are passed back by hand.
 */
package com.selmenix.herowang.ui.activity.vedio;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.idleFor;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioActivity;
import com.selmenix.herowang.ui.activity.edit.EditCreateVedioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.wysaid.view.CameraRecordGLSurfaceView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;

/** Pick a video from the phone's gallery, publish it, and the video list's queue uploads and saves it. */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseTest {

    /**
     * Duration that both the gallery and the media player report for the video. 2000 ms is shown
     * as "00:02" in the picker.
     */
    static final long DURATION_MS = 2000;
    /**
     * File that the Gallery provider reports in its row. It is static because Robolectric creates
     * the provider instance, so the test must set it before any query reaches the provider.
     */
    static File video;

    /** The media store: one video in the Camera album. */
    public static class Gallery extends ContentProvider {
        /**
         * Returns one row whatever the uri, selection or order. Each requested column gets the
         * path, the album name "Camera" or the duration, and any other column gets the file's
         * length. With columns {DATA, DURATION, _ID} the row is {path, 2000, length}.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.Video.Media.DATA.equals(columns[i]) ? video.getPath()
                        : MediaStore.Video.Media.BUCKET_DISPLAY_NAME.equals(columns[i]) ? "Camera"
                        : MediaStore.Video.Media.DURATION.equals(columns[i]) ? DURATION_MS : video.length();
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true reports that the provider started, so it can be queried once attached.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedVideoIsUploadedByTheListAndSaved() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        // A real MP4 (2 s, 20 frames), written as the camera stand-in writes its takes.
        video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/night.mp4");
        video.getParentFile().mkdirs();
        // setAccessible lets a non-public method be invoked. Passing null as the receiver on the
        // next line works only because writeMp4 is static.
        Method mp4 = CameraRecordGLSurfaceView.class.getDeclaredMethod("writeMp4", String.class, int.class);
        mp4.setAccessible(true);
        mp4.invoke(null, video.getPath(), 20);
        // Kept to compare, byte for byte, with what OSS stores after the upload.
        byte[] bytes = Files.readAllBytes(video.toPath());
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery, so the
        // picker lists just this video.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // What the device's decoder would tell the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo((int) DURATION_MS, 0));
        // Count taken before anything is published, so the later wait can tell a new course from
        // the ones already on the server.
        int before = onServer(2).size();

        ActivityController<MyVedioActivity> list = Robolectric.buildActivity(MyVedioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVedioActivity.class)).setup();
        list.get().findViewById(R.id.edit_iv).performClick();
        idleFor(600);
        Intent start = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused and stopped as if covered by the next screen. It is kept so it can be
        // destroyed at the end.
        list.pause().stop();
        OneKeyRecordActivity choose = Robolectric.buildActivity(OneKeyRecordActivity.class, start).setup().get();
        row(choose.getWindow().getDecorView(), R.id.rv, 3).performClick(); // 本地上传
        Intent pick = shadowOf(choose).getNextStartedActivity();

        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // The picker fills its grid asynchronously. Waiting for exactly one item checks that it
        // saw only the Gallery's row.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals("00:02", text(row(picker.getWindow().getDecorView(), R.id.recyclerView, 0), R.id.select_video_duration_tv));
        Courses.tap(grid, row(picker.getWindow().getDecorView(), R.id.recyclerView, 0));
        Intent create = shadowOf(picker).getNextStartedActivity();
        // The path the form receives is the DATA column that Gallery returned.
        assertEquals(video.getPath(), create.getStringExtra(CreateVedioActivity.RESOURCE_PATH));

        CreateVedioActivity form = Robolectric.buildActivity(CreateVedioActivity.class, create).setup().get();
        View formView = form.getWindow().getDecorView();
        // The duration comes from the MediaInfo registered above for this path, so the form reads
        // 2000 ms without decoding the file.
        TestServer.await(() -> form.getDuration() == DURATION_MS);
        ((EditText) row(formView, R.id.rv, 1).findViewById(R.id.describ_et)).setText("城市夜景延时");
        ((EditText) row(formView, R.id.rv, 5).findViewById(R.id.describ_et)).setText("两秒看懂延时摄影");
        Courses.paid(formView, 7, null);
        ((CheckBox) form.findViewById(R.id.is_readed_cb)).setChecked(true);
        form.findViewById(R.id.publish_btn).performClick();
        confirm();
        // After the confirm dialog, publishing closes the form.
        assertTrue(form.isFinishing());

        // The intent the form started on publish opens the list again, here called the queue,
        // which carries out the upload.
        Intent mine = shadowOf(form).getNextStartedActivity();
        ActivityController<MyVedioActivity> queue = Robolectric.buildActivity(MyVedioActivity.class, mine).setup();
        View queueView = queue.get().getWindow().getDecorView();
        // Polls until the course count grows and the first course carries the typed title. From
        // here on the test takes entry 0 to be the new course.
        TestServer.await(() -> onServer(2).size() > before && "城市夜景延时".equals(onServer(2).get(0).getTitle()));
        CoursesBean made = onServer(2).get(0);
        assertEquals("两秒看懂延时摄影", made.getIntro());
        // The test expects 19.9 from the paid option that Courses.paid set on the form. The server
        // keeps the price as a string, hence the parse.
        assertEquals(19.9, Double.parseDouble(made.getPrice()), 0);
        Map<?, ?> content = (Map<?, ?>) made.getContent();
        String url = (String) content.get("url");
        assertTrue(url, url.startsWith("http://media.oss-cn-local.aliyuncs.com/course-video/"));
        // Equal arrays show that the stored object is the whole file, not just a part of it.
        assertArrayEquals(bytes, TestServer.oss().bytes(url));
        TestServer.await(() -> count(queueView, R.id.rv) > 0 && "城市夜景延时".equals(text(row(queueView, R.id.rv, 0), R.id.title_tv)));

        // Its editor saves it unchanged (paid, 默认比例 as shown) and refuses a custom rate of 61.
        Courses.sheet(queue.get(), row(queueView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.edit_btn).performClick();
        EditCreateVedioActivity editor = Robolectric.buildActivity(EditCreateVedioActivity.class, shadowOf(queue.get()).getNextStartedActivity()).setup().get();
        View editForm = editor.getWindow().getDecorView();
        // The editor loads the course asynchronously. Its intro sits in row 6, while the create
        // form had it in row 5.
        TestServer.await(() -> "两秒看懂延时摄影".equals(text(row(editForm, R.id.rv, 6), R.id.describ_et)));
        ((CheckBox) editor.findViewById(R.id.is_readed_cb)).setChecked(true);
        editor.findViewById(R.id.see_single_course).performClick();
        confirm();
        // Saving the unchanged course has to report success through a toast.
        TestServer.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Courses.paid(editForm, 8, "61");
        editor.findViewById(R.id.see_single_course).performClick();
        confirm();
        // The toast is read right after confirm without waiting, so the rejection of 61 has to
        // happen at once, before any server reply.
        assertEquals("请输入自定义比例（不超过60）", ShadowToast.getTextOfLatestToast());

        // A local take picked again, republished with the agreement unticked: refused, and the course stays on the server.
        Courses.paid(editForm, 8, null);
        ((CheckBox) editor.findViewById(R.id.is_readed_cb)).setChecked(false);
        // This button restarts the chooser from the editor to swap the video.
        editor.findViewById(R.id.edit_vedio_btn).performClick();
        Intent change = shadowOf(editor).getNextStartedActivity();
        OneKeyRecordActivity rechoose = Robolectric.buildActivity(OneKeyRecordActivity.class, change).setup().get();
        row(rechoose.getWindow().getDecorView(), R.id.rv, 3).performClick(); // 本地上传
        Intent repick = shadowOf(rechoose).getNextStartedActivity();
        SelectVideoActivity picker2 = Robolectric.buildActivity(SelectVideoActivity.class, repick).setup().get();
        RecyclerView grid2 = picker2.findViewById(R.id.recyclerView);
        TestServer.await(() -> grid2.getAdapter() != null && grid2.getAdapter().getItemCount() == 1);
        Courses.tap(grid2, row(picker2.getWindow().getDecorView(), R.id.recyclerView, 0));
        // Robolectric does not pass results between separately built activities, so each result is
        // delivered by hand. The picker's result goes to the chooser first, and only then does the
        // chooser have a result to hand to the editor.
        shadowOf(rechoose).receiveResult(repick, Activity.RESULT_OK, shadowOf(picker2).getResultIntent());
        shadowOf(editor).receiveResult(change, Activity.RESULT_OK, shadowOf(rechoose).getResultIntent());
        editor.findViewById(R.id.see_single_course).performClick();
        confirm();
        TestServer.await(() -> "请先阅读并同意《内容发布协议》".equals(ShadowToast.getTextOfLatestToast()));
        // The refused republish must leave the course, matched by id, on the server.
        assertTrue("the course is gone from the server", onServer(2).stream().anyMatch(c -> made.getId().equals(c.getId())));

        // The queue gets the full teardown. The list was already paused and stopped, so it only
        // needs destroy.
        queue.pause().stop().destroy();
        list.destroy();
    }
}
