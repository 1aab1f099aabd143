/*
 * Checks that a voice live (type 5) and a video live (type 6) can be created from their list
 * screens. The list must first match the server's list, and its edit button must start the
 * creation form with the type as "liveType". The filled form is published after one refused
 * attempt. The server's newest live of that type is then checked field by field, and the list
 * screen the form starts afterwards must show it on top as not yet started. setUp seeds voice
 * lives past one page, so the voice list has to load more than its first page.
 */
package com.selmenix.herowang.ui.activity.live;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.idleFor;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioLiveActivity;
import com.selmenix.herowang.ui.activity.course_make_list.MyVoiceLiveActivity;
import com.selmenix.herowang.ui.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

/** A voice live and a video live created from their lists (which show every page) are listed after the save. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        // More than a page (10) of voice lives.
        for (int i = onServer(5).size(); i <= 11; i++) {
            // The loop's start is read once. With 3 voice lives already there it saves 9 more (i =
            // 3..11), leaving 12; with 12 or more it saves none. Each title carries i so the
            // fillers differ.
            Courses.save("{\"title\":\"填充直播" + i + "\",\"type\":5,\"intro\":\"填充\",\"price\":\"0\",\"state\":2,"
                    + "\"startAt\":\"2031-01-01T12:00:00.000Z\",\"endAt\":\"2031-01-01T13:00:00.000Z\"}");
        }
    }

    @Test
    public void voiceLiveIsCreatedAndListed() throws Exception {
        createdAndListed(MyVoiceLiveActivity.class, 5, "摄影问答夜");
    }

    @Test
    public void videoLiveIsCreatedAndListed() throws Exception {
        createdAndListed(MyVedioLiveActivity.class, 6, "街拍实况直播");
    }

    /**
     * Shared by both tests. type must match the list screen's kind, since it is compared with
     * onServer(type) and with the form's "liveType" extra.
     */
    private void createdAndListed(Class<? extends BaseActivity> listScreen, int type, String title) throws Exception {
        ActivityController<? extends BaseActivity> list = Robolectric.buildActivity(listScreen,
                new Intent(RuntimeEnvironment.getApplication(), listScreen)).setup();
        View listView = list.get().getWindow().getDecorView();
        // Titles are compared in order, so the list must show every page of the server's list, not
        // only the first.
        TestServer.await(() -> texts(listView, R.id.rv, R.id.title_tv).equals(
                onServer(type).stream().map(CoursesBean::getTitle).collect(Collectors.toList())));
        // Only voice lives are seeded past ten, so the more-than-a-page check applies to type 5
        // alone.
        assertTrue(type == 6 || count(listView, R.id.rv) > 10);
        list.get().findViewById(R.id.edit_iv).performClick();
        idleFor(600);
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(type, create.getIntExtra("liveType", 0));
        // The list is stopped but kept alive, as it would be under the form, and destroyed at the
        // end.
        list.pause().stop();

        CreateLiveActivity form = Robolectric.buildActivity(CreateLiveActivity.class, create).setup().get();
        View formView = form.getWindow().getDecorView();
        ((EditText) row(formView, R.id.rv, 0).findViewById(R.id.describ_et)).setText(title);
        // The picker's month is zero-based, so 2 is March. This row gets 2031-03-01 19:00 and the
        // next row 20:30, as the assertion after them reads.
        pick(row(formView, R.id.rv, 4), 2031, 2, 1, 19, 0);
        pick(row(formView, R.id.rv, 5), 2031, 2, 1, 20, 30);
        assertEquals("2031-03-01 20:30", text(row(formView, R.id.rv, 5), R.id.time_tv));
        ((EditText) row(formView, R.id.rv, 7).findViewById(R.id.describ_et)).setText("现场答疑");
        // Row 9 gets a custom ratio of 61. The toast that follows allows at most 60, so this
        // publish is refused and the form stays open until the value is set again with null.
        Courses.paid(formView, 9, "61");
        ((CheckBox) form.findViewById(R.id.is_readed_cb)).setChecked(true);
        form.findViewById(R.id.publish_btn).performClick();
        assertEquals("请输入自定义比例（不超过60）", ShadowToast.getTextOfLatestToast());
        Courses.paid(formView, 9, null);
        form.findViewById(R.id.publish_btn).performClick();
        confirm();
        TestServer.await(form::isFinishing);

        // The new live is expected first in the server's list of its type.
        CoursesBean made = onServer(type).get(0);
        assertEquals(title, made.getTitle());
        assertEquals("现场答疑", made.getIntro());
        assertEquals(19.9, Double.parseDouble(made.getPrice()), 0);
        assertEquals(1, made.getLiveState());
        // The form takes times in the device's zone while the server keeps them in UTC, so the
        // expected values go through utc.
        assertEquals(utc("2031-03-01 19:00"), made.getStartAt());
        assertEquals(utc("2031-03-01 20:30"), made.getEndAt());

        // Once finished, the form starts the list screen of the same type, and that new list must
        // show the created live in its first row.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(listScreen.getName(), back.getComponent().getClassName());
        ActivityController<? extends BaseActivity> mine = Robolectric.buildActivity(listScreen, back).setup();
        View mineView = mine.get().getWindow().getDecorView();
        TestServer.await(() -> count(mineView, R.id.rv) > 0 && title.equals(text(row(mineView, R.id.rv, 0), R.id.title_tv)));
        assertEquals("未开始", text(row(mineView, R.id.rv, 0), R.id.live_state_tv));

        mine.pause().stop().destroy();
        list.destroy();
    }

    /** The time row's picker: a day, then a time. */
    private static void pick(View timeRow, int year, int month, int day, int hour, int minute) {
        timeRow.findViewById(R.id.time_tv).performClick();
        // The row opens a date dialog whose positive button leads to a time dialog, so each is
        // read as the latest dialog in turn.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the time dialog opened from the date callback is showing before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the chosen time reach the row's text before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A local time as the server keeps it. */
    private static String utc(String local) throws Exception {
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The local text is parsed in the default zone and printed in UTC with a literal Z. In a
        // UTC+8 zone, "2031-03-01 19:00" becomes "2031-03-01T11:00:00.000Z".
        return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(local));
    }
}
