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
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.ui.ChannelBean;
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

/** #12: shop navigation: a channel added with its drawn icon, moved up once, saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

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
        saved.put("channels", new Gson().toJson(seeded));
        APIService.postSaveChannels(saved).toBlocking().first();
    }

    @Test
    public void anAddedChannelKeepsItsDrawnIconAndItsNewPlaceOnLeaving() throws Exception {
        ActivityController<SelectNavigationActivity> hub = Robolectric.buildActivity(SelectNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectNavigationActivity.class)).setup();
        row(hub.get().getWindow().getDecorView(), R.id.rv, 0).performClick();
        Intent shopIntent = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(NavigationShopActivity.class.getName(), shopIntent.getComponent().getClassName());
        hub.pause();
        ActivityController<NavigationShopActivity> list = Robolectric.buildActivity(NavigationShopActivity.class, shopIntent).setup();
        View screen = list.get().getWindow().getDecorView();
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(names(onServer())));

        // Add: a name and an icon (a colour and a style, as the picker returns them), drawn, uploaded, saved.
        list.get().findViewById(R.id.add_new_btn).performClick();
        Intent addIntent = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        ActivityController<AddNewNavigationActivity> add = Robolectric.buildActivity(AddNewNavigationActivity.class, addIntent).setup();
        View form = add.get().getWindow().getDecorView();
        ((EditText) row(form, R.id.rv, 3).findViewById(R.id.content_edit)).setText("手工");
        row(form, R.id.rv, 1).performClick();
        ShadowActivity shadow = shadowOf(add.get());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(IconPicSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AddNewNavigationActivity.REQCOLOR, ColorManager.getIconColor(add.get(), 1, false, 100).get(2).getCircleColor())
                .putExtra(AddNewNavigationActivity.REQICON, R.mipmap.icon_style_two));
        // The save draws the laid-out icon frame (the chosen colour's circle) into the uploaded PNG.
        View frame = row(form, R.id.rv, 1).findViewById(R.id.generate_fl);
        assertEquals(View.VISIBLE, frame.getVisibility());
        add.get().findViewById(R.id.save_btn).performClick();
        TestServer.await(add.get()::isFinishing);
        add.pause().stop().destroy();
        list.resume();

        List<String> expected = new ArrayList<>(names(seeded));
        expected.add("手工");
        TestServer.await(() -> texts(screen, R.id.rv, R.id.name_tv).equals(expected));
        ChannelBean made = onServer().get(expected.size() - 1);
        byte[] icon = TestServer.oss().bytes(made.getImg());
        assertNotNull(made.getImg(), icon);
        Bitmap drawn = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), drawn.getWidth() + "x" + drawn.getHeight());

        // Up once from the last row, then leave: the order is saved before the screen closes.
        int at = expected.size() - 1;
        row(screen, R.id.rv, at).findViewById(R.id.function_tv).performClick();
        TestServer.await(() -> list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView() != null);
        list.get().getSupportFragmentManager().findFragmentByTag("functionFg").getView().findViewById(R.id.up_btn).performClick();
        expected.add(at - 1, expected.remove(at));
        assertEquals(expected, texts(screen, R.id.rv, R.id.name_tv));
        list.get().onBackPressed();
        TestServer.await(list.get()::isFinishing);

        List<ChannelBean> after = onServer();
        assertEquals(expected, names(after));
        assertEquals(made.getId(), after.get(at - 1).getId());
        assertArrayEquals(icon, TestServer.oss().bytes(after.get(at - 1).getImg()));
        list.pause().stop().destroy();
        hub.stop().destroy();
    }

    private static List<String> names(List<ChannelBean> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelBean c : channels) {
            names.add(c.getName());
        }
        return names;
    }

    static List<ChannelBean> onServer() {
        return APIService.postChannelChannels(new HashMap<>()).toBlocking().first().getResult();
    }
}
