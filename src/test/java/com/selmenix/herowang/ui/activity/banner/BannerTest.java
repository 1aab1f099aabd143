/*
 * Covers banner management through BannerListActivity and EditBannerCreateActivity against the
 * test server. The create helper adds a banner by pressing the list page's last child. It then
 * picks a gallery file, returns a cover through the UCrop result, and chooses a link type and an
 * item from popups. After each step, shown and titles compare the list with the server in order.
 * The test edits one banner and moves another up from its row sheet. It then takes a banner off
 * the shelf and checks that a community banner's link popup lists no community twice.
 */
package com.selmenix.herowang.ui.activity.banner;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.BanerBean;
import com.selmenix.herowang.ui.activity.edit.EditBannerCreateActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/** Two banners linked to a course and a column (cover picked, cropped, uploaded), reordered on leaving, one disabled; a community banner edited. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        // setUp runs before each test, so each run adds another type-3 course with this title for
        // the course banner to link to.
        Courses.save("{\"title\":\"横幅图文课\",\"type\":3,\"intro\":\"横幅\",\"content\":\"<p>横幅</p>\",\"price\":\"0\",\"state\":2}");
    }

    @Test
    public void bannersLinkACourseAndAColumnKeepTheNewOrderAndOneIsDisabled() throws Exception {
        ActivityController<BannerListActivity> list = Robolectric.buildActivity(BannerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BannerListActivity.class)).setup();
        View screen = list.get().getWindow().getDecorView();
        // The list is ready when its titles equal the server's, in the same order.
        TestServer.await(() -> shown(screen).equals(titles()));

        create(list, "图文课上新", "图文课程", "横幅图文课", "course".getBytes());
        create(list, "专栏特惠", "专栏", "摄影入门专栏", "bundle".getBytes());
        TestServer.await(() -> shown(screen).equals(titles()));
        // Banners are found by title in the server's order, because their indexes depend on
        // banners that already exist.
        BanerBean course = onServer().get(titles().indexOf("图文课上新"));
        BanerBean column = onServer().get(titles().indexOf("专栏特惠"));
        // The bytes written into the crop output in create are the ones the oss store must hold at
        // each banner's img URL.
        assertArrayEquals("course".getBytes(), TestServer.oss().bytes(course.getImg()));
        assertArrayEquals("bundle".getBytes(), TestServer.oss().bytes(column.getImg()));
        // findFirst takes the first course with this title in onServer(3), so the link must point
        // to that one when several exist.
        assertEquals(Courses.onServer(3).stream().filter(c -> "横幅图文课".equals(c.getTitle())).findFirst().get().getId(), course.getPayload().getId());
        assertEquals("201", column.getPayload().getId());

        // Editing the column's banner keeps its link: a new title saves with the same target.
        sheet(list.get(), screen, titles().indexOf("专栏特惠")).findViewById(R.id.edit_btn).performClick();
        // The list is only paused while the editor runs; it is resumed once the editor finishes,
        // and the await below sees its refreshed rows.
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        EditBannerCreateActivity editor = Robolectric.buildActivity(EditBannerCreateActivity.class, edit).setup().get();
        View form = editor.getWindow().getDecorView();
        // Waits until the editor has put the banner's current title into row 2, so the new title
        // is not overwritten by the load.
        TestServer.await(() -> "专栏特惠".equals(((EditText) row(form, R.id.rv, 2).findViewById(R.id.describ_et)).getText().toString()));
        ((EditText) row(form, R.id.rv, 2).findViewById(R.id.describ_et)).setText("专栏限时特惠");
        editor.findViewById(R.id.publish_btn).performClick();
        TestServer.await(editor::isFinishing);
        list.resume();
        TestServer.await(() -> shown(screen).equals(titles()));
        column = onServer().get(titles().indexOf("专栏限时特惠"));
        // The renamed banner still carries the same target id it had before the edit.
        assertEquals("201", column.getPayload().getId());

        // The column's banner moves up above the course's; leaving the list sends the order.
        List<String> expected = shown(screen);
        int at = expected.indexOf("专栏限时特惠");
        sheet(list.get(), screen, at).findViewById(R.id.up_btn).performClick();
        // Removing at at and adding at at - 1 swaps the row with the one above it: for [A, B, C]
        // and at = 2, expected becomes [A, C, B].
        expected.add(at - 1, expected.remove(at));
        // The move shows in the list at once, before any server call.
        assertEquals(expected, shown(screen));
        ((View) field(list.get(), "mTitleBar")).findViewById(R.id.widget_title_bar_icn_l).performClick();
        // The server's order is compared with the moved one only after the list has finished.
        TestServer.await(list.get()::isFinishing);
        assertEquals(expected, titles());

        // A fresh list must load the saved order from the server.
        ActivityController<BannerListActivity> again = Robolectric.buildActivity(BannerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BannerListActivity.class)).setup();
        View screen2 = again.get().getWindow().getDecorView();
        TestServer.await(() -> shown(screen2).equals(expected));
        int row = expected.indexOf("图文课上新");
        // The course banner starts in state 2, which the row shows as 已上架.
        assertEquals(2, onServer().get(row).getState());
        assertEquals("已上架", text(row(screen2, R.id.rv, row), R.id.status_tv));
        // From state 2, up_down_btn takes the server state to 1 and the row text to 已下架.
        sheet(again.get(), screen2, row).findViewById(R.id.up_down_btn).performClick();
        TestServer.await(() -> onServer().get(row).getState() == 1);
        TestServer.await(() -> "已下架".equals(text(row(screen2, R.id.rv, row), R.id.status_tv)));

        // A community banner opened for editing offers each community once.
        create(again, "社群招募", "社群", "摄影爱好者交流群", "community".getBytes());
        TestServer.await(() -> shown(screen2).equals(titles()));
        // The sheet's edit_btn starts the editor for that banner; the intent is read straight from
        // the list's shadow.
        sheet(again.get(), screen2, titles().indexOf("社群招募")).findViewById(R.id.edit_btn).performClick();
        EditBannerCreateActivity communityEditor = Robolectric.buildActivity(EditBannerCreateActivity.class,
                shadowOf(again.get()).getNextStartedActivity()).setup().get();
        View communityForm = communityEditor.getWindow().getDecorView();
        TestServer.await(() -> "社群招募".equals(((EditText) row(communityForm, R.id.rv, 2).findViewById(R.id.describ_et)).getText().toString()));
        // A real 500 ms sleep and 100 ms of looper time give the editor's background loads time to
        // finish before the link popup is opened.
        Thread.sleep(500);
        Courses.idleFor(100);
        row(communityForm, R.id.rv, 3).findViewById(R.id.link_rl).performClick();
        // Community names as the link popup lists them, in order.
        List<String> communities = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.pop_rv, R.id.tag_tv);
        assertTrue(communities.contains("摄影爱好者交流群"));
        // Passing the list through a LinkedHashSet drops repeats but keeps order, so equality
        // means no community appears twice.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(communities)), communities);
    }

    /** Adds a banner through the list's add button: title, cover, link type and linked item. */
    private static void create(ActivityController<BannerListActivity> list, String title, String type, String item, byte[] cover) throws Exception {
        // The add button is found by position, as the last child of no_data_iv's grandparent, so
        // moving it in the layout breaks this lookup.
        ViewGroup page = (ViewGroup) list.get().findViewById(R.id.no_data_iv).getParent().getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused while the editor is open and resumed at the end of the helper.
        list.pause();
        EditBannerCreateActivity editor = Robolectric.buildActivity(EditBannerCreateActivity.class, create).setup().get();
        View form = editor.getWindow().getDecorView();
        ((EditText) row(form, R.id.rv, 2).findViewById(R.id.describ_et)).setText(title);
        row(form, R.id.rv, 0).findViewById(R.id.add_iv).performClick();
        // The image-source dialog is a fragment tagged avaterDialog that is added asynchronously,
        // so the test waits for it.
        TestServer.await(() -> editor.getSupportFragmentManager().findFragmentByTag("avaterDialog") != null);
        editor.getSupportFragmentManager().findFragmentByTag("avaterDialog").getView().findViewById(R.id.chose_avatar_gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery result points to a new, empty temp .png file; the crop step that follows
        // writes the real cover.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("chosen", ".png"))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The editor's crop request names its own output URI; the cover bytes are written there
        // before the crop result is returned, so the upload sends exactly these bytes.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(cropped.getPath()).toPath(), cover);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        row(form, R.id.rv, 3).findViewById(R.id.type_rl).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A type is picked by label: its index among the tag_tv texts of pop_rv selects the row to
        // click.
        row(types, R.id.pop_rv, texts(types, R.id.pop_rv, R.id.tag_tv).indexOf(type)).performClick();
        View[] links = new View[1];
        // The link popup is reopened on every poll because its items arrive from the server after
        // the type is chosen; links[0] keeps the last popup, and the pick below uses it.
        TestServer.await(() -> {
            row(form, R.id.rv, 3).findViewById(R.id.link_rl).performClick();
            links[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return texts(links[0], R.id.pop_rv, R.id.tag_tv).contains(item);
        });
        row(links[0], R.id.pop_rv, texts(links[0], R.id.pop_rv, R.id.tag_tv).indexOf(item)).performClick();
        editor.findViewById(R.id.publish_btn).performClick();
        // Publishing is asynchronous; the helper returns only after the editor has finished.
        TestServer.await(editor::isFinishing);
        list.resume();
    }

    /**
     * Opens a row's action sheet through its edit_iv and returns the functionFg fragment's view
     * once the fragment exists and has a view.
     */
    private static View sheet(BannerListActivity activity, View screen, int position) throws Exception {
        row(screen, R.id.rv, position).findViewById(R.id.edit_iv).performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("functionFg") != null
                && activity.getSupportFragmentManager().findFragmentByTag("functionFg").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("functionFg").getView();
    }

    /** The titles the list shows, without their "n." numbering. */
    private static List<String> shown(View screen) {
        List<String> titles = new ArrayList<>();
        for (String t : texts(screen, R.id.rv, R.id.title_tv)) {
            // For "2.专栏特惠" the text after the first dot, 专栏特惠, is kept; a title with no dot is
            // kept whole, since indexOf gives -1.
            titles.add(t.substring(t.indexOf('.') + 1));
        }
        return titles;
    }

    /**
     * The field is looked up on BaseActivity, not on the subclass, so only fields declared there
     * (such as mTitleBar) can be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = BaseActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static List<String> titles() {
        // Banner titles in the server's order, compared against shown.
        List<String> titles = new ArrayList<>();
        for (BanerBean b : onServer()) {
            titles.add(b.getTitle());
        }
        return titles;
    }

    static List<BanerBean> onServer() {
        HashMap<String, String> page = new HashMap<>();
        page.put("marker", "");
        // With limit 20, only the first 20 banners take part in these comparisons.
        page.put("limit", "20");
        // toBlocking().first() waits for the Observable's first emission.
        return APIService.postBannerBanners(page).toBlocking().first().getResult();
    }
}
