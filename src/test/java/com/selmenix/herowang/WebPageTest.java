/*
 * Robolectric tests of the shop web page activity and the bridge messages it handles. Each test
 * signs in through TestServer, opens WebViewActivity with the title and type extras the home
 * header uses, and waits until the bridge web view has loaded a URL. The tests then feed messages
 * straight into BridgeWebView.handleMessage and drain the main looper, so the handlers' toasts,
 * dialogs and started activities can be checked. The audio test also starts the storage
 * replacement and compares the uploaded bytes with the recorded file.
 */
package com.selmenix.herowang;

import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.herowang.utils.CommonUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My shop page, its bridge messages, and the video player they open. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebViewActivity page;
    private BridgeWebView web;

    @Before
    public void setUp() throws Exception {
        // signIn resets DBUploadHelper's static session and logs in, so the page is built for a
        // logged-in shop; the first test expects shop id 1 and media 1 in the address.
        TestServer.signIn();
        // As the home header's "go shop" (NewManagerAdapter) opens it.
        Intent it = new Intent(app, WebViewActivity.class).putExtra("TITLE", "我的店铺").putExtra("type", 0);
        page = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        web = page.findViewById(R.id.webview);
        // The address comes from a backend answer delivered on a background thread, so setUp polls
        // until the shadow web view reports a load; every test relies on web having loaded it.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
    }

    @Test
    public void shopPageLoadsTheAddressTheBackendGaveWithTheAppFlag() throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        // The host is read from the same herowang.server property that TestServer.backend parses
        // for its port, so the expected URL follows whatever port the build chose.
        assertEquals("http://" + System.getProperty("herowang.server") + "/page/shop/1?isApp=andriod&media=1", url);
        // Fetching the address with a plain OkHttp client checks that the backend actually serves
        // the shop page, not just that the activity built the right string.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("店铺主页：全功能小店"));
        assertEquals("我的店铺", text(page.getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void shareOpensTheChooserAndCopyLinkPutsTheLinkOnTheClipboard() {
        // A share message is expected to add a DialogFragment tagged shareFragment; its copy
        // button must put data.link on the clipboard, toast, and dismiss the chooser, which the
        // last null check confirms.
        send("{\"type\":\"share\",\"data\":{\"title\":\"春季课\",\"desc\":\"d\",\"imgUrl\":\"\",\"link\":\"http://shop.example/c/7\"}}");
        DialogFragment chooser = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("shareFragment");
        assertNotNull(chooser);
        chooser.getDialog().findViewById(R.id.share_chose_copy).performClick();
        // Draining the looper runs the dismissal and toast posted to the main thread before the
        // assertions read them.
        idle();

        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://shop.example/c/7", cm.getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("shareFragment"));
    }

    @Test
    public void playVideoOpensThePlayerOnTheAddressAndItPlays() {
        // A playVideo message without a source must only toast; the null next-started-activity
        // check shows no player was opened.
        send("{\"type\":\"playVideo\",\"data\":{\"src\":\"\"}}");
        assertEquals("暂无视频播放资源", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        String src = "http://video.example/v/1.mp4";
        send("{\"type\":\"playVideo\",\"data\":{\"src\":\"" + src + "\"}}");
        Intent it = shadowOf(page).getNextStartedActivity();
        assertEquals(VedioPlayerActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(src, it.getStringExtra("preVedioPath"));

        // Registering a 60000 ms duration for this address lets the shadow media player prepare
        // and play it when the player activity starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VedioPlayerActivity player = Robolectric.buildActivity(VedioPlayerActivity.class, it).setup().get();
        idle();
        assertTrue(((NiceVideoPlayer) player.findViewById(R.id.nice_vedio)).isPlaying());
        player.findViewById(R.id.left_ll).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void recordedAudioIsUploadedAndThePageGetsItsAddress() throws Exception {
        TestServer.oss();
        final String[] answer = new String[1];
        // startAudio and stopAudio each answer with their own name before handleMessage returns,
        // so answer[0] can be read without awaiting.
        web.handleMessage("startAudio", "", a -> answer[0] = a);
        assertEquals("startAudio", answer[0]);
        web.handleMessage("stopAudio", "", a -> answer[0] = a);
        assertEquals("stopAudio", answer[0]);
        String path = CommonUtils.getAppDirPath() + "/audiorecordtest.mp3";
        // The 3000 ms registered for the recording's path is what the upload reports back: the
        // test expects duration 3, that is 3000 ms in whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // Clearing the answer makes the await below wait for the upload's own reply instead of
        // passing on the leftover stopAudio answer.
        answer[0] = null;
        web.handleMessage("uploadAudio", "", a -> answer[0] = a);
        TestServer.await(() -> answer[0] != null);
        JsonObject back = new JsonParser().parse(answer[0]).getAsJsonObject();
        assertEquals(3, back.get("duration").getAsInt());
        String url = back.get("url").getAsString();
        assertTrue(url, url.startsWith("http://media.oss-cn-local.aliyuncs.com/audiolive-audio/"));
        // Comparing the stored bytes at the returned address with the recorded file proves that
        // file was uploaded, not only that an address came back.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), TestServer.oss().bytes(url));
    }

    /** One message from the page to the bridge's default handler, as the page's send(data) does. */
    private void send(String data) {
        // A null handler name routes the message to the bridge's default handler; the reply is
        // ignored because these messages are checked by their effects.
        web.handleMessage(null, data, a -> {
        });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
