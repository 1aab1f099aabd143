/*
 * Drives the community screens end to end against TestServer under Robolectric: one test creates a
 * community in the editor, then renames, disables and deletes it, and the other manages members of
 * the seeded community across three tabs. After each UI step, TestServer.await waits until what
 * the views render matches what the APIService endpoints return, so the paged lists from onServer
 * and members are the reference. Row indexes from at are reused as indexes into onServer(), which
 * holds only after a wait has made the rendered titles equal the server titles in the same order.
 * Each child screen is built from the intent the list started, while the list is paused, and the
 * list is resumed afterwards.
 */
package com.selmenix.herowang.ui.activity.my_community;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.CommunityBean;
import com.selmenix.herowang.resp.CommunitiesRes;
import com.selmenix.herowang.resp.CommunityMemsRes;
import com.selmenix.herowang.resp.bean.CommunityMemsBean;
import com.selmenix.herowang.ui.activity.edit.CreateEditComtyActivity;
import com.selmenix.herowang.ui.fragment.CommunityMemsFragment;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A community created, renamed, disabled, deleted; members of a seeded one made admin, muted, unmuted, blacklisted, restored. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Title of a community that must already exist on the server before the member test runs; that
     * test finds its row by this exact text.
     */
    static final String SEEDED = "摄影爱好者交流群";

    /**
     * Controller of the management list, kept so tests can pause and resume it around the child
     * screens they open.
     */
    private ActivityController<ManageCommunityActivity> list;
    /**
     * Decor view of the list activity, searched by the TestViews helpers for the rendered rows.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        // Signing in and setting up the object store come before the activity is built, so its
        // first load already hits the prepared server.
        TestServer.signIn();
        TestServer.oss();
        list = Robolectric.buildActivity(ManageCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageCommunityActivity.class)).setup();
        screen = list.get().getWindow().getDecorView();
        // Until this holds, row positions and server positions may differ; every later call to at
        // depends on the two lists being equal in order.
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).equals(titles()));
    }

    @Test
    public void createdCommunityIsRenamedDisabledAndDeleted() throws Exception {
        // Robolectric records the create intent instead of launching it; getNextStartedActivity
        // takes it from that queue so the editor can be built from it by hand.
        list.get().findViewById(R.id.edit_iv).performClick();
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused while the editor runs and resumed once it finishes, so its resume
        // handling runs only after the server has the new record.
        list.pause();
        CreateEditComtyActivity editor = Robolectric.buildActivity(CreateEditComtyActivity.class, create).setup().get();
        View form = editor.getWindow().getDecorView();
        ((EditText) row(form, R.id.rv, 0).findViewById(R.id.describ_et)).setText("夜景摄影群");
        ((EditText) row(form, R.id.rv, 4).findViewById(R.id.describ_et)).setText("夜里一起拍城市");
        row(form, R.id.rv, 2).findViewById(R.id.add_iv).performClick();
        TestServer.await(() -> editor.getSupportFragmentManager().findFragmentByTag("avaterDialog") != null);
        editor.getSupportFragmentManager().findFragmentByTag("avaterDialog").getView().findViewById(R.id.chose_avatar_gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Answering the gallery pick with a temp file URI makes the editor start a crop request
        // next, which the test captures in the following line.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("chosen", ".png"))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Whatever the crop screen would have written is put straight at the requested output
        // path, so the later upload check can compare these exact bytes.
        Files.write(new File(cropped.getPath()).toPath(), "night".getBytes());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The first publish uses "61" in the field that Courses.paid fills on row 6; it is
        // expected to be refused with the toast about a limit of 60.
        Courses.paid(form, 6, "61");
        ((CheckBox) editor.findViewById(R.id.is_readed_cb)).setChecked(true);
        editor.findViewById(R.id.publish_btn).performClick();
        // A refused publish must leave the editor open, because the next steps reuse the same form
        // with a valid value.
        assertEquals("请输入自定义比例（不超过60）", ShadowToast.getTextOfLatestToast());
        // With "20" the publish goes through; Courses.confirm answers the dialog that follows, and
        // the editor finishing signals that the save succeeded.
        Courses.paid(form, 6, "20");
        editor.findViewById(R.id.publish_btn).performClick();
        Courses.confirm();
        TestServer.await(editor::isFinishing);
        list.resume();
        TestServer.await(() -> titles().contains("夜景摄影群") && texts(screen, R.id.rv, R.id.title_tv).equals(titles()));
        // The index comes from the server's own title list, so this works even before the rendered
        // list is consulted.
        CommunityBean made = onServer().get(titles().indexOf("夜景摄影群"));
        // The stored image key must resolve in the object store to the bytes written into the crop
        // output, which proves the cropped file was uploaded.
        assertArrayEquals("night".getBytes(), TestServer.oss().bytes(made.getImg()));
        // The price is checked on the server record with zero tolerance, so the exact stored value
        // must be 19.9.
        assertEquals(19.9, made.getPrice(), 0);

        // at reads the row position from the rendered list; this is valid because the wait above
        // made the rendered titles equal the server titles.
        Courses.sheet(list.get(), row(screen, R.id.rv, at("夜景摄影群")).findViewById(R.id.edit_rl)).findViewById(R.id.edit_btn).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        // The edit intent must carry the id of the record just created, so the editor loads that
        // community and not another one.
        assertEquals(made.getId(), edit.getStringExtra(CreateEditComtyActivity.EDIT_ID));
        list.pause();
        CreateEditComtyActivity editing = Robolectric.buildActivity(CreateEditComtyActivity.class, edit).setup().get();
        View editForm = editing.getWindow().getDecorView();
        // The editor fills its form asynchronously, so the title is typed only after the old one
        // has appeared; otherwise the loaded value could overwrite it.
        TestServer.await(() -> "夜景摄影群".equals(text(row(editForm, R.id.rv, 0), R.id.describ_et)));
        ((EditText) row(editForm, R.id.rv, 0).findViewById(R.id.describ_et)).setText("城市夜景摄影群");
        ((CheckBox) editing.findViewById(R.id.is_readed_cb)).setChecked(true);
        editing.findViewById(R.id.update_btn).performClick();
        Courses.confirm();
        TestServer.await(editing::isFinishing);
        list.resume();
        TestServer.await(() -> titles().contains("城市夜景摄影群") && texts(screen, R.id.rv, R.id.title_tv).equals(titles()));
        // The rename has to replace the record rather than add a second one, so the old title must
        // be gone from the server.
        assertFalse(titles().contains("夜景摄影群"));

        // Renaming does not move the row, but the index is taken again because the list has just
        // been reloaded.
        int row = at("城市夜景摄影群");
        assertEquals("已上架", text(row(screen, R.id.rv, row), R.id.status_tv));
        Courses.sheet(list.get(), row(screen, R.id.rv, row).findViewById(R.id.edit_rl)).findViewById(R.id.state_btn).performClick();
        Courses.confirm();
        TestServer.await(() -> "已下架".equals(text(row(screen, R.id.rv, row), R.id.status_tv)));
        // Server state 1 is what the 已下架 label corresponds to; at the same index, the rendered row
        // and the server record refer to the same community.
        assertEquals(1, onServer().get(row).getState());

        // Deleted in its editor: gone from the server and, on return, from the list.
        Courses.sheet(list.get(), row(screen, R.id.rv, row).findViewById(R.id.edit_rl)).findViewById(R.id.edit_btn).performClick();
        // The delete button is in the editor, reached through the same sheet entry used for
        // renaming.
        list.pause();
        CreateEditComtyActivity deleting = Robolectric.buildActivity(CreateEditComtyActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        deleting.findViewById(R.id.delelte_btn).performClick();
        Courses.confirm();
        TestServer.await(deleting::isFinishing);
        // Deletion is checked on the server before resuming, so a stale row on screen cannot hide
        // a failed delete.
        assertFalse(titles().contains("城市夜景摄影群"));
        list.resume();
        TestServer.await(() -> texts(screen, R.id.rv, R.id.title_tv).equals(titles()));
    }

    @Test
    public void membersAreMadeAdminMutedOnceUnmutedBlacklistedAndRestored() throws Exception {
        // Taking the index from the rendered list also checks that the seeded community is
        // displayed.
        CommunityBean seeded = onServer().get(at(SEEDED));
        Courses.sheet(list.get(), row(screen, R.id.rv, at(SEEDED)).findViewById(R.id.edit_rl)).findViewById(R.id.manage_member_btn).performClick();
        Intent members = shadowOf(list.get()).getNextStartedActivity();
        // The member screen is started with the community id under the fragment's key; the
        // fragments read that id to load their lists.
        assertEquals(seeded.getId(), members.getStringExtra(CommunityMemsFragment.COMMUNITYID));
        CommuMemsListActivity activity = Robolectric.buildActivity(CommuMemsListActivity.class, members).setup().get();
        // The three tab fragments are read by reflection from the activity's private list: index 0
        // members, 1 muted and 2 blacklisted, matching the server lists compared below.
        List<CommunityMemsFragment> tabs = field(activity, "fragmentList");
        String id = seeded.getId();
        // The members tab must render every nick that the server pages hold, in the same order,
        // before any row is picked by its position.
        TestServer.await(() -> tabs.get(0).getView() != null && tab(tabs, 0).equals(nicks("members", id)));

        // 周子涵 (105) a member: admin, then muted through the admin's sheet.
        menu(activity, tabs, 0, "周子涵", "设为管理员");
        // Role 2 is what the member's server record reports after 设为管理员 is chosen; role returns -1
        // while the nick is missing.
        TestServer.await(() -> role("members", id, "周子涵") == 2);
        menu(activity, tabs, 0, "周子涵", "禁言");
        Courses.confirm();
        // The mute takes effect only after the confirmation dialog; the mutes tab must then match
        // the server's mutes list.
        TestServer.await(() -> nicks("mutes", id).contains("周子涵") && tab(tabs, 1).equals(nicks("mutes", id)));
        // The muted member must appear exactly once, so a second mute record or a duplicated row
        // fails here.
        assertEquals(1, Collections.frequency(tab(tabs, 1), "周子涵"));
        menu(activity, tabs, 1, "周子涵", "解除禁言");
        // Unmuting needs no confirmation; the member must leave both the server list and the
        // rendered tab.
        TestServer.await(() -> !nicks("mutes", id).contains("周子涵") && !tab(tabs, 1).contains("周子涵"));

        // 陈晨 (104) blacklisted, then restored from the blacklist tab.
        menu(activity, tabs, 0, "陈晨", "加入黑名单");
        Courses.confirm();
        // A blacklisted member has to disappear from the members tab as well as appear in the
        // server blacklist.
        TestServer.await(() -> nicks("blacks", id).contains("陈晨") && !tab(tabs, 0).contains("陈晨"));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The blacklist page is shown by paging the ViewPager to index 2, and its view is awaited
        // before it is read.
        TestServer.await(() -> tabs.get(2).getView() != null && tab(tabs, 2).equals(nicks("blacks", id)));
        menu(activity, tabs, 2, "陈晨", "移出黑名单");
        TestServer.await(() -> !nicks("blacks", id).contains("陈晨") && !tab(tabs, 2).contains("陈晨"));
    }

    /** Picks that item of the sheet a member row of that tab opens. */
    private static void menu(FragmentActivity activity, List<CommunityMemsFragment> tabs, int tab, String nick, String item) throws Exception {
        // The nick's position in the rendered tab selects the row, so the tab must already be in
        // sync with the server when this is called.
        View page = tabs.get(tab).getView();
        row(page, R.id.rv, tab(tabs, tab).indexOf(nick)).findViewById(R.id.edit_fl).performClick();
        // The sheet is a DialogFragment tagged "managerPro"; its dialog is created after the
        // fragment is added, so both are awaited before its window is read.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("managerPro") != null
                && sheet(activity).getDialog() != null);
        View sheet = sheet(activity).getDialog().getWindow().getDecorView();
        // Sheet entries are matched by their content_tv text instead of position, so the order of
        // the entries does not matter.
        row(sheet, R.id.re_view, texts(sheet, R.id.re_view, R.id.content_tv).indexOf(item)).performClick();
        // Waiting for the sheet to go away keeps the next call from finding a sheet that is still
        // closing.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("managerPro") == null);
    }

    private static DialogFragment sheet(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("managerPro");
    }

    private static List<String> tab(List<CommunityMemsFragment> tabs, int tab) {
        return texts(tabs.get(tab).getView(), R.id.rv, R.id.name_tv);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** The nicks of that list (members, mutes, blacks) of the community on the server, all pages. */
    static List<String> nicks(String list, String communityId) {
        // Nicks are collected in the order the server pages return them, which is the order the
        // tabs are compared in.
        List<String> nicks = new ArrayList<>();
        for (CommunityMemsBean m : members(list, communityId)) {
            nicks.add(m.getUser().getNick());
        }
        return nicks;
    }

    static int role(String list, String communityId, String nick) {
        // The first member whose nick matches wins; -1 means the nick is not in that list.
        for (CommunityMemsBean m : members(list, communityId)) {
            if (nick.equals(m.getUser().getNick())) {
                return m.getRole();
            }
        }
        return -1;
    }

    static List<CommunityMemsBean> members(String list, String communityId) {
        List<CommunityMemsBean> all = new ArrayList<>();
        // An empty marker asks for the first page; each response gives the marker for the next
        // one.
        String marker = "";
        do {
            Map<String, String> page = new HashMap<>();
            page.put("communityId", communityId);
            page.put("marker", marker);
            page.put("limit", "10");
            page.put("countTotal", "true");
            // "members" and "mutes" pick their own endpoints; any other name falls through to the
            // blacklist endpoint.
            CommunityMemsRes.ResultBean res = (list.equals("members") ? APIService.postCommunityMems(page)
                    : list.equals("mutes") ? APIService.postCommunityMutes(page) : APIService.postCommunityBlacks(page)).toBlocking().first().getResult();
            all.addAll(res.getList());
            // Paging stops when hasMore is false; it also stops if the server returns an empty
            // marker, because the loop condition tests only the marker.
            marker = res.isHasMore() ? res.getMarker() : "";
        } while (!marker.isEmpty());
        return all;
    }

    private int at(String title) {
        // Returns -1 when the title is not rendered.
        return texts(screen, R.id.rv, R.id.title_tv).indexOf(title);
    }

    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (CommunityBean c : onServer()) {
            titles.add(c.getTitle());
        }
        return titles;
    }

    /**
     * Same paging as members, ten per page, over all communities visible to the signed-in user;
     * the order of the result is the order the list screen is compared against.
     */
    static List<CommunityBean> onServer() {
        List<CommunityBean> all = new ArrayList<>();
        String marker = "";
        do {
            Map<String, String> page = new HashMap<>();
            page.put("marker", marker);
            page.put("limit", "10");
            CommunitiesRes.ResultBean res = APIService.postListCommunities(page).toBlocking().first().getResult();
            all.addAll(res.getList());
            marker = res.isHasMore() ? res.getMarker() : "";
        } while (!marker.isEmpty());
        return all;
    }
}
