/*
 * Seeds one course through Courses.save, opens the video list, and uses the first row's menu
 * twice, with each action needing the confirm dialog. The state button takes the course off the
 * shelf, which both the row and the server show. The delete button then removes it, checked by the
 * row count and by the server no longer listing its id.
 */
package com.selmenix.herowang.ui.fragment;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.Courses.detail;
import static com.selmenix.herowang.Courses.onServer;
import static com.selmenix.herowang.Courses.sheet;
import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A course list's row menu takes a course off the shelf, then deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SingleCourseListTest {

    @Test
    public void rowMenuUnshelvesAndDeletes() throws Exception {
        TestServer.signIn();
        // The seeded course has state 2. The returned id is used later to read it back from the
        // server.
        String id = Courses.save("{\"title\":\"夜景长曝光\",\"type\":2,\"intro\":\"三脚架\",\"price\":\"9.9\",\"state\":2,"
                + "\"content\":{\"url\":\"http://media.oss-cn-local.aliyuncs.com/course-video/night.mp4\"}}");

        ActivityController<MyVedioActivity> list = Robolectric.buildActivity(MyVedioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVedioActivity.class)).setup();
        View listView = list.get().getWindow().getDecorView();
        TestServer.await(() -> count(listView, R.id.rv) > 0 && "夜景长曝光".equals(text(row(listView, R.id.rv, 0), R.id.title_tv)));
        // Rows are counted before deleting, so the wait can look for exactly one fewer.
        int rows = count(listView, R.id.rv);

        sheet(list.get(), row(listView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.state_btn).performClick();
        confirm();
        TestServer.await(() -> "已下架".equals(text(row(listView, R.id.rv, 0), R.id.state_tv)));
        // Taking the course off the shelf moves its state on the server from 2 to 1.
        assertEquals(1, detail(id).getState());

        sheet(list.get(), row(listView, R.id.rv, 0).findViewById(R.id.edit_rl)).findViewById(R.id.delete_btn).performClick();
        confirm();
        TestServer.await(() -> count(listView, R.id.rv) == rows - 1);
        // Zero matches for the id shows the delete reached the server, not just the list.
        assertEquals(0, onServer(2).stream().filter(c -> id.equals(c.getId())).count());
        list.pause().stop().destroy();
    }
}
