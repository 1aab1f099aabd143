/*
 * Edits the store profile, the share settings and the name card through their screens, then reads
 * each back from the server. setUp signs in, turns on the storage fake and keeps the current
 * profile, share settings and card, which tearDown writes back afterwards. The logo goes through
 * the same gallery-then-crop round of results as other picture pickers, with known bytes placed in
 * the crop output. save presses the title-bar button held in BaseActivity's private mTitleBar.
 * profile, share and card are blocking reads with empty parameters.
 */
package com.selmenix.herowang.ui.activity.store_info;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.CardBean;
import com.selmenix.herowang.bean.net.ShareSettingBean;
import com.selmenix.herowang.bean.media.MediaUserBean;
import com.selmenix.herowang.ui.activity.share_setting.PublicCodeSettingActivity;
import com.selmenix.herowang.ui.activity.share_setting.ShareSettingActivity;
import com.selmenix.herowang.ui.base.BaseActivity;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

/** The store's name and logo, the share settings and the name card, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    /**
     * Snapshots taken before each test, so that tearDown can restore the server.
     */
    private MediaUserBean savedStore;
    private ShareSettingBean savedShare;
    private CardBean savedCard;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        TestServer.oss();
        savedStore = profile();
        savedShare = share();
        savedCard = card();
    }

    /** Puts the store, share settings and card back: other tests read the seeded store name. */
    @After
    public void tearDown() {
        Gson gson = new Gson();
        HashMap<String, String> kv = new HashMap<>();
        // gson.toJson quotes and escapes the name and image strings, so the hand-built JSON stays
        // valid whatever they contain.
        kv.put("kv", "{\"name\":" + gson.toJson(savedStore.getName()) + ",\"img\":" + gson.toJson(savedStore.getImg()) + "}");
        APIService.postUpdateProfilt(kv).toBlocking().first();
        HashMap<String, String> setting = new HashMap<>();
        // The share settings and the card are sent back as the full saved beans.
        setting.put("setting", gson.toJson(savedShare));
        APIService.postsaveShareSetting(setting).toBlocking().first();
        HashMap<String, String> saved = new HashMap<>();
        saved.put("card", gson.toJson(savedCard));
        APIService.postSaveNameCard(saved).toBlocking().first();
    }

    @Test
    public void storeNameAndLogoAreSavedAndReadBack() throws Exception {
        StoreInfoActivity store = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        View form = store.getWindow().getDecorView();
        String before = profile().getName();
        // Waits for the current name to load before typing; otherwise the load would overwrite the
        // new name.
        TestServer.await(() -> before.equals(text(row(form, R.id.rv, 2), R.id.content_edit)));
        ((EditText) row(form, R.id.rv, 2).findViewById(R.id.content_edit)).setText("光影手作小店");
        // Row 0 is the logo row; it opens the picture dialog tagged "avaterDialog".
        row(form, R.id.rv, 0).performClick();
        TestServer.await(() -> store.getSupportFragmentManager().findFragmentByTag("avaterDialog") != null);
        store.getSupportFragmentManager().findFragmentByTag("avaterDialog").getView().findViewById(R.id.chose_avatar_gallery).performClick();
        ShadowActivity shadow = shadowOf(store);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("chosen", ".png"))));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output is filled with "logo", which is the exact content checked in storage
        // below.
        Files.write(new File(cropped.getPath()).toPath(), "logo".getBytes());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        save(store);
        TestServer.await(store::isFinishing);

        assertEquals("光影手作小店", profile().getName());
        // The profile's img key must lead to the uploaded bytes.
        assertArrayEquals("logo".getBytes(), TestServer.oss().bytes(profile().getImg()));
    }

    @Test
    public void shareSettingsAndNameCardAreSavedAndReadBack() throws Exception {
        StoreInfoActivity store = Robolectric.buildActivity(StoreInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)).setup().get();
        // Row 8 of the store screen opens the share settings.
        row(store.getWindow().getDecorView(), R.id.rv, 8).performClick();
        Intent shareIntent = shadowOf(store).getNextStartedActivity();
        ShareSettingActivity share = Robolectric.buildActivity(ShareSettingActivity.class, shareIntent).setup().get();
        View form = share.getWindow().getDecorView();
        String title = share().getTitle();
        // Waits for the stored title to fill row 0 before editing.
        TestServer.await(() -> title.equals(text(row(form, R.id.rv, 0), R.id.edit_name)));
        ((EditText) row(form, R.id.rv, 0).findViewById(R.id.edit_name)).setText("光影手作：摄影与手账");
        ((EditText) row(form, R.id.rv, 1).findViewById(R.id.describ_et)).setText("每周上新摄影课");
        save(share);
        TestServer.await(share::isFinishing);
        assertEquals("光影手作：摄影与手账", share().getTitle());
        assertEquals("每周上新摄影课", share().getDetail());

        PublicCodeSettingActivity card = Robolectric.buildActivity(PublicCodeSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicCodeSettingActivity.class)).setup().get();
        View cardForm = card.getWindow().getDecorView();
        String name = card().getName();
        // The card form is ready once row 1 shows the stored card name.
        TestServer.await(() -> name.equals(text(row(cardForm, R.id.rv, 1), R.id.describ_et)));
        ((EditText) row(cardForm, R.id.rv, 1).findViewById(R.id.describ_et)).setText("光影手作公众号");
        ((EditText) row(cardForm, R.id.rv, 3).findViewById(R.id.edit_name)).setText("12");
        card.findViewById(R.id.save_btn).performClick();
        TestServer.await(card::isFinishing);
        assertEquals("光影手作公众号", card().getName());
        assertEquals(12, card().getDelayHours());
        // After saving, the card reads back as enabled, with value 1.
        assertEquals(1, card().getEnabled());
    }

    /** The title bar's 保存. */
    private static void save(BaseActivity<?> activity) throws Exception {
        // mTitleBar is declared in BaseActivity, so it is looked up there and not on the subclass.
        Field f = BaseActivity.class.getDeclaredField("mTitleBar");
        f.setAccessible(true);
        ((View) f.get(activity)).findViewById(R.id.widget_title_bar_right_txt).performClick();
    }

    static MediaUserBean profile() {
        return APIService.postProfile(new HashMap<>()).toBlocking().first().getResult();
    }

    static ShareSettingBean share() {
        return APIService.postshareSetting(new HashMap<>()).toBlocking().first().getResult();
    }

    static CardBean card() {
        return APIService.postGetNameCard(new HashMap<>()).toBlocking().first().getResult();
    }
}
