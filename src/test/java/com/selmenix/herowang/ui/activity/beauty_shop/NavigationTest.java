/*
 * Tests the shop navigation channels. SelectNavigationActivity's first row opens
 * NavigationShopActivity, whose names are compared with the server's channels. The first test adds
 * a channel with an icon result shaped like the picker's, checks that the uploaded PNG has the
 * icon frame's size, then moves the new row up and checks the order after back. The second inserts
 * a spare channel, renames a seeded one and deletes the spare from the row menu. setUp records the
 * channels and tearDown saves them back, so each test starts from the same list.
 */
package com.selmenix.herowang.ui.activity.beauty_shop;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selmenix.herowang.Courses;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.ui.ChannelBean;
import com.selmenix.herowang.ui.adapter.AddNavigationAdapter;
import com.selmenix.herowang.ui.activity.divid_navigation.SelectNavigationActivity;
import com.selmenix.herowang.utils.ColorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shop navigation: a channel added with its drawn icon, moved up once, saved on leaving; a channel
 * edited and another deleted from the row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The server's channels as found before each test; tearDown writes this list back.
     */
    private List<ChannelBean> seeded;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        seeded = onServer();
    }

    /** Puts the seeded channels back in their order (the added one leaves). */
    @After
    public void tearDown() {
        HashMap<String, String> saved = new HashMap<>();
        // The whole list is sent as one JSON array under the channels key.
        saved.put("channels", new Gson().toJson(seeded));
        APIService.postSaveChannels(saved).toBlocking().first();
    }

    @Test
    public void anAddedChannelKeepsItsDrawnIconAndItsNewPlaceOnLeaving() throws Exception {
        ActivityController<SelectNavigationActivity> hub = Robolectric.buildActivity(SelectNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectNavigationActivity.class)).setup();
        // Row 0 of the hub must lead to NavigationShopActivity, which is checked by class name
        // below.
        row(hub.get().getWindow().getDecorView(), R.id.rv, 0).performClick();
        Intent shopIntent = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(NavigationShopActivity.class.getName(), shopIntent.getComponent().getClassName());
        hub.pause();
        ActivityController<NavigationShopActivity> list = Robolectric.buildActivity(NavigationShopActivity.class, shopIntent).setup();
        View screen = list.get().getWindow().getDecorView();
        // Ready once the shown names equal the server's channel names, in order.
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(names(onServer())));

        // Add: a name and an icon (a colour and a style, as the picker returns them), drawn, uploaded, saved.
        list.get().findViewById(R.id.add_new_btn).performClick();
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        ActivityController<AddNewNavigationActivity> add = Robolectric.buildActivity(AddNewNavigationActivity.class, addIntent).setup();
        View form = add.get().getWindow().getDecorView();
        ((EditText) row(form, R.id.rv, 3).findViewById(R.id.content_edit)).setText("手工");
        // Row 1 of the form opens the icon picker and expects a result.
        row(form, R.id.rv, 1).performClick();
        ShadowActivity shadow = shadowOf(add.get());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(IconPicSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result carries the colour and icon extras: the circle colour of entry 2 from
        // getIconColor, and the icon_style_two mipmap.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AddNewNavigationActivity.REQCOLOR, ColorManager.getIconColor(add.get(), 1, false, 100).get(2).getCircleColor())
                .putExtra(AddNewNavigationActivity.REQICON, R.mipmap.icon_style_two));
        // The save draws the laid-out icon frame (the chosen colour's circle) into the uploaded PNG.
        View frame = row(form, R.id.rv, 1).findViewById(R.id.generate_fl);
        // The frame must be shown once the result arrives; its laid-out size is what the uploaded
        // PNG is checked against.
        assertEquals(View.VISIBLE, frame.getVisibility());
        add.get().findViewById(R.id.save_btn).performClick();
        TestServer.await(add.get()::isFinishing);
        // The form is torn down before the list resumes, so the list reloads after the save has
        // finished.
        add.pause().stop().destroy();
        list.resume();

        // The new channel is expected last, after the seeded ones in their order.
        List<String> expected = new ArrayList<>(names(seeded));
        expected.add("手工");
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(expected));
        // The newest channel is read from the last index.
        ChannelBean made = onServer().get(expected.size() - 1);
        byte[] icon = TestServer.oss().bytes(made.getImg());
        // The img URL is the failure message, so a missing upload shows which URL had no bytes.
        assertNotNull(made.getImg(), icon);
        Bitmap drawn = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        // Sizes are compared as "WxH" strings, so a mismatch shows both sizes at once.
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), drawn.getWidth() + "x" + drawn.getHeight());

        // Up once from the last row, then leave: the order is saved before the screen closes.
        int at = expected.size() - 1;
        row(screen, R.id.rv, at).findViewById(R.id.function_tv).performClick();
        // Waits for the functionFg menu to have a view before pressing up_btn.
        TestServer.await(() -> list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView() != null);
        list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView().findViewById(R.id.up_btn).performClick();
        // With n rows and at = n - 1, removing at at and adding at n - 2 swaps the last two names.
        expected.add(at - 1, expected.remove(at));
        assertEquals(expected, texts(screen, R.id.rv, R.id.name_tv));
        // Pressing back is what sends the new order; the server is read only after the list
        // finishes.
        list.get().onBackPressed();
        TestServer.await(list.get()::isFinishing);

        List<ChannelBean> after = onServer();
        assertEquals(expected, names(after));
        // After the move the new channel sits at at - 1 with the same id and the same icon bytes.
        assertEquals(made.getId(), after.get(at - 1).getId());
        assertArrayEquals(icon, TestServer.oss().bytes(after.get(at - 1).getImg()));
        list.pause().stop().destroy();
        hub.stop().destroy();
    }

    @Test
    public void anEditedChannelKeepsItsIdAndADeletedOneLeavesTheRestInOrder() throws Exception {
        // A channel of the test's own between the first two seeded ones, to be deleted (a seeded one
        // deleted could not come back: the backend never gives an id out twice).
        ChannelBean spare = new ChannelBean();
        // The spare has no id set and is saved with the others.
        spare.setName("临时");
        // With the spare at index 1, seeded channel 1 moves to row 2.
        List<ChannelBean> four = new ArrayList<>(seeded);
        four.add(1, spare);
        HashMap<String, String> save = new HashMap<>();
        save.put("channels", new Gson().toJson(four));
        // Saved before the list is built, so the screen loads the four-channel order.
        APIService.postSaveChannels(save).toBlocking().first();
        // seeded.get(1) is the one at row 2 once the spare has been inserted.
        ChannelBean edited = seeded.get(1);
        ActivityController<NavigationShopActivity> list = Robolectric.buildActivity(NavigationShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigationShopActivity.class)).setup();
        View screen = list.get().getWindow().getDecorView();
        // Taken from the server after the save, so it includes the spare's row.
        List<String> expected = names(onServer());
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(expected));

        // Edit from the row menu: the form comes up with the channel's name and icon; a new name is saved.
        menu(list, screen, 2).findViewById(R.id.edit_btn).performClick();
        Intent editIntent = shadowOf(list.get()).getNextStartedActivity();
        // The edit intent carries the channel id under AddNewNavigationActivity.COURSEID.
        assertEquals(edited.getId(), editIntent.getStringExtra(AddNewNavigationActivity.COURSEID));
        list.pause();
        ActivityController<AddNewNavigationActivity> edit = Robolectric.buildActivity(AddNewNavigationActivity.class, editIntent).setup();
        View form = edit.get().getWindow().getDecorView();
        EditText name = row(form, R.id.rv, 3).findViewById(R.id.content_edit);
        assertEquals(edited.getName(), name.getText().toString());
        // The form must load the channel's existing icon URL into its adapter.
        assertEquals(edited.getImg(), ((AddNavigationAdapter) ((RecyclerView) form.findViewById(R.id.rv)).getAdapter()).getIconUrl());
        assertEquals(View.VISIBLE, row(form, R.id.rv, 1).findViewById(R.id.icon_logo).getVisibility());
        name.setText("手账本");
        edit.get().findViewById(R.id.save_btn).performClick();
        TestServer.await(edit.get()::isFinishing);
        edit.pause().stop().destroy();
        list.resume();
        // Row 2 is the edited channel, so only that name changes.
        expected.set(2, "手账本");
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(expected));

        // Delete the spare from the row menu, confirmed; the row leaves once the server has removed it.
        menu(list, screen, 1).findViewById(R.id.delete_btn).performClick();
        // confirm() answers the delete dialog; the row leaves only after the server call.
        Courses.confirm();
        // Removes the spare at index 1: for [c0, 临时, 手账本, …] the list becomes [c0, 手账本, …].
        expected.remove(1);
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(expected));
        // Back closes the list; the server is read after it finishes.
        list.get().onBackPressed();
        TestServer.await(list.get()::isFinishing);
        list.pause().stop().destroy();

        List<ChannelBean> after = onServer();
        assertEquals(expected, names(after));
        // With the spare gone, index i on the server again matches seeded[i] by id and img; only
        // the edited channel's name differs.
        for (int i = 0; i < seeded.size(); i++) {
            assertEquals(seeded.get(i).getId(), after.get(i).getId());
            assertEquals(seeded.get(i).getImg(), after.get(i).getImg());
        }
    }

    /** The row menu (BannerFunctionFragment) of that row of the channel list. */
    private static View menu(ActivityController<NavigationShopActivity> list, View screen, int at) throws Exception {
        // The row's function_tv opens the menu fragment tagged functionFg; the test waits until it
        // has a view.
        row(screen, R.id.rv, at).findViewById(R.id.function_tv).performClick();
        TestServer.await(() -> list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView() != null);
        return list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView();
    }

    private static List<String> names(List<ChannelBean> channels) {
        // Names in the same order as the given channels.
        List<String> names = new ArrayList<>();
        for (ChannelBean c : channels) {
            names.add(c.getName());
        }
        return names;
    }

    static List<ChannelBean> onServer() {
        // All channels, waiting for the first emission of the call made with an empty parameter
        // map.
        return APIService.postChannelChannels(new HashMap<>()).toBlocking().first().getResult();
    }
}
