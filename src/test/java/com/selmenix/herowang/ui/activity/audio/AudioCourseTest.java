/*
 * Drives the audio-course flow end to end on Robolectric. The audio list's edit button opens the
 * recorder. The recorder passes the file path and duration by intent extras to the create form.
 * Publishing there only queues an upload row in DBUploadHelper. A second audio list, opened from
 * the form's next intent, sends the file to the oss store and saves the course, so the test polls
 * until the server count grows and the queue reads null. A second test opens the form by course id
 * for an existing course and checks that saving it unchanged keeps its one channel.
 */
package com.selmenix.herowang.ui.activity.audio;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.idleFor;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Record on the (stand-in) microphone, publish, and the audio list's queue uploads the file and saves the course. */
@RunWith(RobolectricTestRunner.class)
public class AudioCourseTest {

    @Test
    public void recordedAudioIsUploadedByTheListAndSaved() throws Exception {
        TestServer.signIn();
        // The oss store is set up before any screen is built; the same call is used again later to
        // read uploaded bytes back by URL.
        TestServer.oss();
        // Granted up front on the application shadow, so permission checks in the list, recorder
        // and form pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Baseline size of onServer(1); the later asserts expect exactly before + 1, so courses
        // left by other tests do not upset the count.
        int before = onServer(1).size();

        ActivityController<MyAudioActivity> list = Robolectric.buildActivity(MyAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAudioActivity.class)).setup();
        list.get().findViewById(R.id.edit_iv).performClick();
        // The recorder is started after a delay, so 600 ms of looper time pass before the next
        // started intent is read.
        idleFor(600);
        Intent record = shadowOf(list.get()).getNextStartedActivity();
        // The first list is paused and stopped but not destroyed, so it stays alive alongside the
        // second list until the end of the test.
        list.pause().stop();
        ActivityController<AudioActivity> recorderScreen = Robolectric.buildActivity(AudioActivity.class, record).setup();
        AudioActivity recorder = recorderScreen.get();
        recorder.findViewById(R.id.act_playstate_img).performClick(); // record
        // About 2130 ms of looper time between record and pause is what the duration check below
        // expects: 2.13 s within 0.36.
        idleFor(2130);
        recorder.findViewById(R.id.act_playstate_img).performClick(); // pause
        recorder.findViewById(R.id.save_iv).performClick();
        assertTrue(recorder.isFinishing());
        Intent create = shadowOf(recorder).getNextStartedActivity();
        String audio = create.getStringExtra("key_audio");
        // The file named by key_audio is read back, so its bytes can later be compared with what
        // the oss store holds.
        byte[] recorded = Files.readAllBytes(new File(audio).toPath());
        assertTrue(recorded.length > 96 * 80); // ~2 s of 24 ms frames
        assertEquals(2.13, create.getDoubleExtra("key_audio_duration", 0), 0.36);

        AudioCreateActivity form = Robolectric.buildActivity(AudioCreateActivity.class, create).setup().get();
        View formView = form.getWindow().getDecorView();
        ((EditText) row(formView, R.id.rv, 3).findViewById(R.id.describ_et)).setText("快门与光圈");
        ((EditText) row(formView, R.id.rv, 7).findViewById(R.id.describ_et)).setText("两分钟讲清曝光三角");
        // With "61" the publish is refused and the toast asks for a custom ratio of at most 60;
        // the second call, with null, is followed by a publish that finishes the form.
        Courses.paid(formView, 9, "61");
        ((CheckBox) form.findViewById(R.id.is_readed_cb)).setChecked(true);
        form.findViewById(R.id.publish_btn).performClick();
        assertEquals("请输入自定义比例（不超过60）", ShadowToast.getTextOfLatestToast());
        Courses.paid(formView, 9, null);
        form.findViewById(R.id.publish_btn).performClick();
        // confirm() answers the dialog that publish opens; the form finishes only after that.
        confirm();
        assertTrue(form.isFinishing());
        // Publishing leaves exactly one queued upload row for key 1 instead of uploading at once.
        assertEquals(1, DBUploadHelper.getInstance().getShouldUpLoadData(1).size());

        // Queued, not sent: the audio list it opens uploads the file, then saves the course.
        Intent mine = shadowOf(form).getNextStartedActivity();
        ActivityController<MyAudioActivity> queue = Robolectric.buildActivity(MyAudioActivity.class, mine).setup();
        View queueView = queue.get().getWindow().getDecorView();
        // Both conditions must hold: the server has gained a course, and the upload queue for 1
        // reads null rather than an empty list.
        TestServer.await(() -> onServer(1).size() > before && DBUploadHelper.getInstance().getShouldUpLoadData(1) == null);
        // The newest course is expected at index 0 of onServer(1).
        CoursesBean made = onServer(1).get(0);
        assertEquals("快门与光圈", made.getTitle());
        assertEquals("两分钟讲清曝光三角", made.getIntro());
        assertEquals(19.9, Double.parseDouble(made.getPrice()), 0);
        // The course content is a map whose url entry holds the uploaded file's address.
        String url = (String) ((Map<?, ?>) made.getContent()).get("url");
        assertTrue(url, url.startsWith("http://media.oss-cn-local.aliyuncs.com/course-audio/"));
        assertArrayEquals(recorded, TestServer.oss().bytes(url));
        TestServer.await(() -> count(queueView, R.id.rv) > 0 && "快门与光圈".equals(text(row(queueView, R.id.rv, 0), R.id.title_tv)));
        assertEquals("已上架", text(row(queueView, R.id.rv, 0), R.id.state_tv));
        // Saved once and listed once, though the list left behind is still alive.
        Thread.sleep(1500);
        // A real-time sleep plus 100 ms of looper time gives the still-alive first list a chance
        // to save or list the course again before both counts are checked.
        idleFor(100);
        assertEquals(before + 1, onServer(1).size());
        assertEquals(before + 1, count(queueView, R.id.rv));

        queue.pause().stop().destroy();
        list.destroy();
    }

    @Test
    public void editingACourseKeepsItsChannels() throws Exception {
        TestServer.signIn();
        // Precondition: course 13 starts with channel 2, so the check after the save proves the
        // channel was kept.
        assertEquals("2", Courses.detail("13").getChannels().get(0).getId());

        // As the course list's edit action opens it.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AudioCreateActivity.class);
        // Only the course id is passed; the form loads everything else from the server.
        edit.putExtra("key_course_id", "13");
        ActivityController<AudioCreateActivity> screen = Robolectric.buildActivity(AudioCreateActivity.class, edit).setup();
        AudioCreateActivity form = screen.get();
        View formView = form.getWindow().getDecorView();
        // The title appearing in row 3's text field marks the load as finished.
        TestServer.await(() -> "手账入门音频课".equals(text(row(formView, R.id.rv, 3), R.id.describ_et)));
        assertNull(ShadowToast.getTextOfLatestToast()); // loaded without an error

        // Saved as it is, channels untouched.
        ((CheckBox) form.findViewById(R.id.is_readed_cb)).setChecked(true);
        // An existing course is saved with update_btn, not publish_btn.
        form.findViewById(R.id.update_btn).performClick();
        confirm();
        // The save is asynchronous, so the test waits for the form to finish before it reads the
        // toast and the server.
        TestServer.await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        CoursesBean saved = Courses.detail("13");
        assertEquals("手账入门音频课", saved.getTitle());
        // Exactly one channel must remain, so a duplicated or dropped channel fails.
        assertEquals(1, saved.getChannels().size());
        assertEquals("2", saved.getChannels().get(0).getId());
        screen.pause().stop().destroy();
    }
}
