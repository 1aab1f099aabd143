/*
 * Builds a column from the three courses seeded in setUp and follows it through listing, toggling,
 * re-saving and deletion. The creator EditClumnCreateActivity opens LookSingleCourseActivity for a
 * result. Its private pages are reached through field, and its result is handed back to the editor
 * by hand. After publishing, the column's courses, order and free flags are read back through
 * detail, and the list screen is compared with onServer after every change. titles turns bundles
 * into their titles in server order for those comparisons.
 */
package com.selmenix.herowang.ui.activity.specail_clumn;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.BundleCourseBean;
import com.selmenix.herowang.bean.net.ManagerSpeProBean;
import com.selmenix.herowang.resp.ManagerSpeProRes;
import com.selmenix.herowang.ui.activity.edit.EditClumnCreateActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.selmenix.herowang.ui.fragment.AllSingleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A column made of three picked courses, one try-look, reordered; listed, disabled, enabled, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ColumnTest {

    static final String[] COURSES = {"构图一课", "构图二课", "构图三课"};

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        for (String title : COURSES) {
            // Type 3 courses with state 2; these are what the picker's article page offers.
            Courses.save("{\"title\":\"" + title + "\",\"type\":3,\"intro\":\"构图\",\"content\":\"<p>构图</p>\",\"price\":\"0\",\"state\":2}");
        }
    }

    @Test
    public void pickedCoursesKeepTheirOrderAndTryLookAndTheColumnListsTogglesAndGoes() throws Exception {
        ActivityController<ManegeClumnActivity> list = Robolectric.buildActivity(ManegeClumnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManegeClumnActivity.class)).setup();
        View screen = list.get().getWindow().getDecorView();
        // Waits until the list shows one row per column on the server.
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).size() == onServer().size());

        // The screen's own edit icon starts the column creator.
        list.get().findViewById(R.id.edit_iv).performClick();
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        EditClumnCreateActivity editor = Robolectric.buildActivity(EditClumnCreateActivity.class, create).setup().get();
        View form = editor.getWindow().getDecorView();
        ((EditText) row(form, R.id.rv, 2).findViewById(R.id.describ_et)).setText("构图专栏");
        ((EditText) row(form, R.id.rv, 4).findViewById(R.id.edit_name)).setText("3");
        ((EditText) row(form, R.id.rv, 6).findViewById(R.id.describ_et)).setText("三节构图课");
        Courses.paid(form, 8, null);
        row(form, R.id.rv, 14).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(LookSingleCourseActivity.class.getName(), pick.intent.getComponent().getClassName());

        // Built straight from the for-result intent; the editor stays as it is and receives the
        // result further down.
        LookSingleCourseActivity picker = Robolectric.buildActivity(LookSingleCourseActivity.class, pick.intent).setup().get();
        // Page 0 of fragmentList is the picked list. Page 1 is an AllSingleFragment whose
        // picTextFragment lists the articles.
        List<Fragment> pages = field(picker, LookSingleCourseActivity.class, "fragmentList");
        Fragment articles = field(pages.get(1), AllSingleFragment.class, "picTextFragment");
        // The article view may not exist yet, so it is checked for null before its rows are read.
        TestServer.await(() -> articles.getView() != null
                && texts(articles.getView(), R.id.rv, R.id.add_single_title_tv).containsAll(Arrays.asList(COURSES)));
        for (String title : COURSES) { // each checked one goes on top of the picked list
            View all = articles.getView();
            // The article list is read again on each pass, and the row is found by title, not by a
            // fixed position.
            row(all, R.id.rv, texts(all, R.id.rv, R.id.add_single_title_tv).indexOf(title)).findViewById(R.id.up_shlef_radio).performClick();
        }
        View picked = pages.get(0).getView();
        // The courses were ticked in order 0, 1, 2, and each went to the top, so the picked list
        // reads 2, 1, 0.
        assertEquals(Arrays.asList(COURSES[2], COURSES[1], COURSES[0]), texts(picked, R.id.rv, R.id.title_tv));
        // Row 1 holds COURSES[1], which is marked as the try-look.
        row(picked, R.id.rv, 1).findViewById(R.id.try_tv).performClick();
        // Moving row 2, COURSES[0], up one turns [2, 1, 0] into [2, 0, 1].
        row(picked, R.id.rv, 2).findViewById(R.id.up_tv).performClick();
        assertEquals(Arrays.asList(COURSES[2], COURSES[0], COURSES[1]), texts(picked, R.id.rv, R.id.title_tv));
        ((View) field(picker, BaseActivity.class, "mTitleBar")).findViewById(R.id.widget_title_bar_right_txt).performClick(); // 完成
        assertTrue(picker.isFinishing());
        // The picker's result is passed to the editor by hand, because the two activities were
        // built separately.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        ((CheckBox) editor.findViewById(R.id.is_readed_cb)).setChecked(true);
        editor.findViewById(R.id.publish_btn).performClick();
        Courses.confirm();
        TestServer.await(editor::isFinishing);

        list.resume();
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).equals(titles(onServer())));
        // at is the column's position on screen, which equals its index in onServer; the rest of
        // the test assumes it stays there.
        int at = texts(screen, R.id.rv, R.id.title_tv).indexOf("构图专栏");
        ManagerSpeProBean made = onServer().get(at);
        assertEquals(3, made.getCoursesNum());
        assertEquals(19.9, made.getPrice(), 0);
        ManagerSpeProBean detail = detail(made.getId());
        assertEquals(3, detail.getCourses().size());
        List<String> order = new ArrayList<>();
        List<Integer> free = new ArrayList<>();
        for (BundleCourseBean c : detail.getCourses()) {
            order.add(c.getCourse().getTitle());
            free.add(c.getFree());
        }
        // The server keeps the order set in the picker.
        assertEquals(Arrays.asList(COURSES[2], COURSES[0], COURSES[1]), order);
        // Only the last course, COURSES[1] after the move, carries free = 1, matching the try-look
        // mark on it.
        assertEquals(Arrays.asList(0, 0, 1), free);
        assertEquals("已上架", text(row(screen, R.id.rv, at), R.id.status_tv));

        Courses.sheet(list.get(), row(screen, R.id.rv, at).findViewById(R.id.edit_rl)).findViewById(R.id.state_btn).performClick();
        Courses.confirm();
        // The first state toggle, once confirmed, shows "已下架", and the server reports state 1.
        TestServer.await(() -> "已下架".equals(text(row(screen, R.id.rv, at), R.id.status_tv)));
        assertEquals(1, onServer().get(at).getState());
        Courses.sheet(list.get(), row(screen, R.id.rv, at).findViewById(R.id.edit_rl)).findViewById(R.id.state_btn).performClick();
        Courses.confirm();
        // The second toggle restores "已上架" and state 2.
        TestServer.await(() -> "已上架".equals(text(row(screen, R.id.rv, at), R.id.status_tv)));
        assertEquals(2, onServer().get(at).getState());

        // Saved again unchanged from its editor (paid, 默认比例 as shown).
        Courses.sheet(list.get(), row(screen, R.id.rv, at).findViewById(R.id.edit_rl)).findViewById(R.id.edit_btn).performClick();
        list.pause();
        // The list is paused before the editor is built from the list's next started intent.
        EditClumnCreateActivity editing = Robolectric.buildActivity(EditClumnCreateActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // Waits until the stored title has loaded into row 2 before saving.
        TestServer.await(() -> "构图专栏".equals(text(row(editing.getWindow().getDecorView(), R.id.rv, 2), R.id.describ_et)));
        ((CheckBox) editing.findViewById(R.id.is_readed_cb)).setChecked(true);
        // This button, followed by the confirmation, saves the column and finishes the editor.
        editing.findViewById(R.id.see_single_course).performClick();
        Courses.confirm();
        TestServer.await(editing::isFinishing);
        list.resume();
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).equals(titles(onServer())));

        // Deleting asks for no confirmation here. The test waits first for the server, then for
        // the screen to catch up.
        Courses.sheet(list.get(), row(screen, R.id.rv, at).findViewById(R.id.edit_rl)).findViewById(R.id.delete_btn).performClick();
        TestServer.await(() -> !titles(onServer()).contains("构图专栏"));
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).equals(titles(onServer())));
        assertFalse(texts(screen, R.id.rv, R.id.title_tv).contains("构图专栏"));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static List<String> titles(List<ManagerSpeProBean> columns) {
        List<String> titles = new ArrayList<>();
        for (ManagerSpeProBean c : columns) {
            titles.add(c.getTitle());
        }
        return titles;
    }

    /**
     * Fetches one bundle by id, with its course entries in stored order.
     */
    static ManagerSpeProBean detail(String bundleId) {
        Map<String, String> params = new HashMap<>();
        params.put("bundleId", bundleId);
        return APIService.postDdCourseSBundle(params).toBlocking().first().getResult();
    }

    /** Every column of the shop, all pages. */
    static List<ManagerSpeProBean> onServer() {
        List<ManagerSpeProBean> all = new ArrayList<>();
        // Pages through the bundles with the same marker scheme as the product list: an empty
        // marker starts, and a page without hasMore ends the loop.
        String marker = "";
        do {
            Map<String, String> page = new HashMap<>();
            page.put("marker", marker);
            page.put("limit", "10");
            ManagerSpeProRes.ResultBean res = APIService.postDdCourseSBundles(page).toBlocking().first().getResult();
            all.addAll(res.getList());
            marker = res.isHasMore() ? res.getMarker() : "";
        } while (!marker.isEmpty());
        return all;
    }
}
