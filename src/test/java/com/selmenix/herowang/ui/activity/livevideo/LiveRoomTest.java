/*
 * Runs a hosted video live through the app, against the test server and its chat service. A saved
 * live is opened from the list into the camera screen, started, suspended by backgrounding and
 * resumed. The host then chats with a LiveViewer connected as a second user and mutes that user.
 * Finally the live is ended and opened as playback and rankings. Server state is expected to be 2
 * after the start, 4 while the screen is stopped and 6 at the end. A second test reads the
 * rankings screen's two tabs for seeded live 16.
 */
package com.selmenix.herowang.ui.activity.livevideo;

import static com.selmenix.herowang.Courses.idleFor;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.resp.bean.Message;
import com.selmenix.herowang.ui.activity.course_make_list.MyVedioLiveActivity;
import com.selmenix.herowang.ui.adapter.MessageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import livechat.LiveViewer;

/** Host a video live from the list: start it, chat with a viewer, mute them, end it, then its playback and the rankings. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void hostedLiveChatsMutesEndsAndPlaysBack() throws Exception {
        TestServer.signIn();
        TestServer.liveChat();
        String room = Courses.save("{\"title\":\"星空延时直播\",\"type\":6,\"intro\":\"边拍边聊\",\"price\":\"0\",\"state\":2,"
                + "\"startAt\":\"2031-05-01T12:00:00.000Z\",\"endAt\":\"2031-05-01T14:00:00.000Z\"}");
        // Courses.save returns the new live's id as text: the chat room is named by that string,
        // while the API calls take it as an int.
        int liveId = Integer.parseInt(room);

        // The list opens the room of a live not yet ended (tap on its cover).
        ActivityController<MyVedioLiveActivity> list = Robolectric.buildActivity(MyVedioLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyVedioLiveActivity.class)).setup();
        View listView = list.get().getWindow().getDecorView();
        // Only the title's presence is awaited; row 0 is then taken to be this live, so the new
        // live must come first in the list.
        TestServer.await(() -> texts(listView, R.id.rv, R.id.title_tv).contains("星空延时直播"));
        row(listView, R.id.rv, 0).findViewById(R.id.cover_iv).performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(LiveCameraActivity.class.getName(), open.getComponent().getClassName());
        list.pause().stop();

        ActivityController<LiveCameraActivity> cameraScreen = Robolectric.buildActivity(LiveCameraActivity.class, open).setup();
        LiveCameraActivity camera = cameraScreen.get();
        // The host's controls sit in this fragment, and its child fragment manager holds the
        // confirm and mute dialogs used below.
        LiveDetailFragment host = (LiveDetailFragment) camera.getSupportFragmentManager().findFragmentById(R.id.liveroom_detail_container);
        // The host must be in the room, listed as "m.1/app", with the start button shown, before
        // the viewer joins.
        TestServer.await(() -> TestServer.liveChat().usernames(room).contains("m.1/app")
                && camera.findViewById(R.id.live_start).getVisibility() == View.VISIBLE);
        // The 42 and Alice in this name reappear below: Alice as the chat line's sender, and 42 as
        // the user whose mute flag is read.
        LiveViewer viewer = LiveViewer.connect(TestServer.liveChat().url(liveId), "u.42_Alice/app");
        // The finally closes the viewer connection even when an assertion inside fails.
        try {
            viewer.join(room);

            camera.findViewById(R.id.live_start).performClick();
            // Confirms the start in the host's "dialog" fragment, after which the server state
            // must turn 2.
            dialog(host.getChildFragmentManager(), "dialog").findViewById(R.id.liveroom_dialog_positive).performClick();
            TestServer.await(() -> Courses.detail(room).getLiveState() == 2);
            // The pause button shows only after the countdown, so each poll first idles for 100 ms
            // to let it run.
            TestServer.await(() -> { // 3, 2, 1 once the start is answered
                idleFor(100);
                return camera.findViewById(R.id.tv_pause).getVisibility() == View.VISIBLE;
            });

            // The screen sent to the background suspends the live; brought back, the live goes on.
            cameraScreen.pause().stop();
            // Stopping the screen must both set the server state to 4 and turn the button's text
            // to "开始".
            TestServer.await(() -> Courses.detail(room).getLiveState() == 4
                    && "开始".equals(text(camera.getWindow().getDecorView(), R.id.tv_pause)));
            cameraScreen.restart().resume();
            // The button's text returns right after resume, before the server answers; the server
            // state is awaited next.
            assertEquals("暂停", text(camera.getWindow().getDecorView(), R.id.tv_pause));
            TestServer.await(() -> Courses.detail(room).getLiveState() == 2);

            // The host's chat reaches the viewer; the viewer's reaches the host's screen.
            ((EditText) camera.findViewById(R.id.send_edit)).setText("大家好，马上开始");
            camera.findViewById(R.id.send_msg).performClick();
            // The host's line reaches the viewer as an "s" frame carrying the text and the
            // sender's nick under "p".
            JsonObject said = said(viewer);
            assertEquals("大家好，马上开始", said.getAsJsonObject("p").get("text").getAsString());
            assertEquals("全功能小店", said.getAsJsonObject("p").getAsJsonObject("user").get("nick").getAsString());
            viewer.say("老师好");
            ListView lines = camera.findViewById(R.id.list_message);
            TestServer.await(() -> line(lines, "老师好") >= 0);
            MessageAdapter adapter = (MessageAdapter) lines.getAdapter();
            // The host's screen shows the viewer's line under the name taken from its username.
            assertEquals("Alice", adapter.getItem(line(lines, "老师好")).name);

            // Tapping the viewer's line offers to mute them.
            adapter.getView(line(lines, "老师好"), null, lines).performClick();
            // Tapping the line opens the "silentDialog" fragment; its mute button then asks for
            // the same "dialog" confirmation.
            dialog(host.getChildFragmentManager(), "silentDialog").findViewById(R.id.liveroom_silent_mute).performClick();
            dialog(host.getChildFragmentManager(), "dialog").findViewById(R.id.liveroom_dialog_positive).performClick();
            TestServer.await(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
            // The server must now hold mute flag 1 for user 42 in this live.
            assertEquals(1, APIService.audienceInfo(liveId, "42").toBlocking().first().getResult().getMute());
        } finally {
            viewer.close();
        }

        // Closing asks for confirmation, then shows the end view with the live at state 6.
        camera.findViewById(R.id.iv_close).performClick();
        dialog(host.getChildFragmentManager(), "dialog").findViewById(R.id.liveroom_dialog_positive).performClick();
        TestServer.await(() -> camera.findViewById(R.id.layout_end_view).getVisibility() == View.VISIBLE);
        assertEquals(6, Courses.detail(room).getLiveState());

        camera.findViewById(R.id.tv_playback).performClick();
        // The playback activity may not start at once, so a peek is awaited before the intent is
        // taken off the queue.
        TestServer.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent playback = shadowOf(camera).getNextStartedActivity();
        assertEquals(LivePlaybackActivity.class.getName(), playback.getComponent().getClassName());
        cameraScreen.pause().stop();
        LivePlaybackActivity replay = Robolectric.buildActivity(LivePlaybackActivity.class, playback).setup().get();
        TestServer.await(() -> "星空延时直播".equals(text(replay.getWindow().getDecorView(), R.id.live_title_tv)));
        assertEquals("回放", text(replay.getWindow().getDecorView(), R.id.live_state_tv));
        replay.findViewById(R.id.tv_playback).performClick();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.nice_vedio).getVisibility());

        replay.findViewById(R.id.ll_contribution).performClick();
        Intent ranks = shadowOf(replay).getNextStartedActivity();
        // The contribution row passes the live's id, and the rankings screen is then only built
        // with it.
        assertEquals(liveId, ranks.getIntExtra("liveId", 0));
        Robolectric.buildActivity(LiveContributionListActivity.class, ranks).setup();

        // Torn down only after the viewer is closed and the playback screen has been used.
        cameraScreen.destroy();
        list.destroy();
    }

    /** The rankings of seeded live 16: rewards 105 (10.00), 42 (5.00), 101; shares 101 (12), 104, 42 (3). */
    @Test
    public void rankingsListRewardsAndShares() throws Exception {
        TestServer.signIn();
        // The rankings screen's fragments in order: tab 0 holds rewards and tab 1 holds shares.
        List<Fragment> tabs = Robolectric.buildActivity(LiveContributionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveContributionListActivity.class).putExtra("liveId", 16)).setup().get().getSupportFragmentManager().getFragments();
        // Only the shares tab is awaited; the rewards tab is read right after without a wait of
        // its own.
        TestServer.await(() -> texts(tabs.get(1).getView(), R.id.recyclerView, R.id.tv_name).size() == 3);
        assertEquals(Arrays.asList("贡献10.0", "贡献5.0", "贡献2.0"), texts(tabs.get(0).getView(), R.id.recyclerView, R.id.tv_contribution));
        // Rewards run 105, 42, 101 and shares run 101, 104, 42, so index 1 of the first list and
        // index 2 of the second are both user 42, shown as "小林".
        assertEquals("小林", texts(tabs.get(0).getView(), R.id.recyclerView, R.id.tv_name).get(1));
        assertEquals("小林", texts(tabs.get(1).getView(), R.id.recyclerView, R.id.tv_name).get(2));
    }

    /** The view of the dialog fragment shown under that tag, once it is up. */
    private static View dialog(FragmentManager fm, String tag) throws Exception {
        // The added, not-removing and has-view checks keep a same-tagged dialog that is still
        // being dismissed from being taken, since the tag "dialog" is shown three times.
        TestServer.await(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).isAdded()
                && !fm.findFragmentByTag(tag).isRemoving() && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    /** The next chat line ("s") the viewer receives. */
    private static JsonObject said(LiveViewer viewer) throws Exception {
        // Waits up to 5000 ms per frame and skips frames whose "a" is not "s". A null from receive
        // ends the loop and fails the test.
        for (String f = viewer.receive(5000); f != null; f = viewer.receive(5000)) {
            JsonObject frame = new JsonParser().parse(f).getAsJsonObject();
            if ("s".equals(frame.get("a").getAsString())) {
                return frame;
            }
        }
        throw new AssertionError("no chat line reached the viewer");
    }

    private static int line(ListView lines, String text) {
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            // Returns the first line whose message equals the text, or -1; callers wait for a
            // result of 0 or more.
            if (text.equals(((Message) lines.getAdapter().getItem(i)).message)) {
                return i;
            }
        }
        return -1;
    }
}
