/*
 * Runs the app from its launcher under Robolectric against the test backend that TestServer seeds,
 * checking login, home, refresh and settings. Each test prepares the backend first, with signIn
 * and im. It then builds screens through open(), which pushes every controller onto a stack that
 * tearDown destroys after each test. Helpers stand in for the user's gestures: tile taps sent as
 * touches, a pull that calls the refresh listener, and a WeChat answer sent through the SDK's own
 * messaging.
 */
package com.selmenix.herowang;

import static com.selmenix.herowang.Courses.confirm;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.ui.activity.message.ImConnect;
import com.selmenix.herowang.ui.activity.login.PhoneLoginActivity;
import com.selmenix.herowang.ui.activity.setting.SettingActivity;
import com.selmenix.herowang.utils.UserInforUtils;
import com.selmenix.herowang.welcome.WelcomeActivity;
import com.selmenix.herowang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import im.ImBuyer;

/** Issues 12 and 17, from the launcher: login choice, phone and WeChat login, the home grids, refresh, an expired session, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartTest {

    /**
     * Every activity open() builds is kept here, newest on top, so tearDown can destroy them in
     * reverse order; opens() pops its own screen again at once.
     */
    private final Deque<ActivityController<? extends Activity>> opened = new ArrayDeque<>();
    /**
     * Set only by the settings test, which connects it as a chat peer; null otherwise, so tearDown
     * closes it only when present.
     */
    private ImBuyer buyer;

    /**
     * Screens are destroyed first, then the peer is closed, and the app's IM connect thread is
     * waited out before disconnecting. A disconnect made while that thread still runs could be
     * followed by its connect.
     */
    @After
    public void tearDown() throws Exception {
        while (!opened.isEmpty()) {
            opened.pop().pause().stop().destroy();
        }
        if (buyer != null) {
            buyer.close();
        }
        imLinkSettled();
        ImConnect.disConnet();
    }

    /** No stored login shows the login choice; phone login opens home with the tiles the features allow. */
    @Test
    public void freshStartShowsTheLoginChoiceAndPhoneLoginOpensHome() throws Exception {
        TestServer.signIn();
        TestServer.im();
        // Removes any stored login, so the launcher shows the login choice instead of going
        // straight home.
        UserInforUtils.clearData();
        WelcomeActivity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // With no stored session the launcher starts no other screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The first back press only warns with a toast; the screen keeps running.
        welcome.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
        // The sandbox has no WeChat app installed, so the WeChat button only shows a toast.
        welcome.findViewById(R.id.wx_login_ll).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        welcome.findViewById(R.id.phone_login_ll).performClick();
        PhoneLoginActivity login = open(shadowOf(welcome).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The login request answers off the main thread; await polls until the login screen has
        // finished itself.
        TestServer.await(login::isFinishing);

        NewMainActivity home = open(shadowOf(login).getNextStartedActivity());
        // A grid holds views only for laid-out rows, so the tall screen qualifier lets all 16
        // tiles exist as children before they are counted.
        TestServer.await(() -> tiles(home).size() == 16);
        assertEquals(Arrays.asList("语音直播", "视频直播", "图文", "音频", "视频", "商品", "专栏", "海报制作",
                "社群", "会员管理", "推广员", "订单管理", "我的收益", "轮播图", "导航设置", "店铺装修"), new ArrayList<>(tiles(home).keySet()));
        // The header shows the shop name of the account that just signed in.
        assertEquals("全功能小店", text(home.getWindow().getDecorView(), R.id.user_name_tv));
        assertFalse(UserInforUtils.isShouldLogin());
    }

    /** WeChat's answer reaches WXEntryActivity: cancelled fails, an unknown code is refused, the seeded code opens that shop's home. */
    @Test
    public void weChatLoginOpensHome() throws Exception {
        TestServer.signIn();
        TestServer.im();
        UserInforUtils.clearData();
        WelcomeActivity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        welcome.findViewById(R.id.wx_login_ll).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // A cancelled answer fails at once with a toast, without asking the server.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());

        // The server refuses this code. The user sees a toast, no dialog is left showing, and the
        // launcher neither moves on nor closes.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-unknown");
        TestServer.await(() -> "微信授权无效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        TestServer.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        NewMainActivity home = open(shadowOf(welcome).getNextStartedActivity());
        TestServer.await(() -> !tiles(home).isEmpty());
        // The seeded code belongs to another account, so home shows a different shop name than the
        // phone login does.
        assertEquals("基础版小店", text(home.getWindow().getDecorView(), R.id.user_name_tv));
    }

    /** WeChat's part: its SendAuth answer, stamped by the SDK as a message from WeChat to this app, opens WXEntryActivity. */
    private void weChatAnswers(int errCode, String code) throws Exception {
        // The SendAuth result is packed into a bundle the way WeChat does it. The token entry
        // marks the bundle as a WeChat message, and the target package is this app.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The wrapped context reports WeChat's package name, so the SDK stamps WeChat as the
        // sender. send returns true only when it has started the app's entry activity.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args));
        WXEntryActivity entry = open(shadowOf(app).getNextStartedActivity());
        // The entry activity handles the answer during onCreate and is already finishing once
        // setup returns.
        assertTrue(entry.isFinishing());
    }

    /** A stored session goes straight home; a feature shown but not granted (0) says so, one hidden (2) has no tile. */
    @Test
    public void tileWithoutPermissionSaysSo() throws Exception {
        TestServer.signIn();
        TestServer.im();
        // Logs in account ...002 straight through the API and stores its session and permissions,
        // so home() finds a stored login.
        UserInforUtils.initPermissions(APIService.postDashboardLogin("13800000002", "654321").toBlocking().first().getResult());
        NewMainActivity home = home();
        Map<String, View> tiles = tiles(home);
        // A feature with state 2 gets no tile at all.
        assertFalse(tiles.containsKey("商品"));
        tap(tiles.get("语音直播"));
        assertEquals("您没有此功能的权限", ShadowToast.getTextOfLatestToast());
        // The state-0 tile only toasts; no screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(tiles.get("音频"));
        assertEquals("com.selmenix.herowang.ui.activity.course_make_list.MyAudioActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each tile and header entry of home opens its screen, and the screen comes up. */
    @Test
    public void everyTileOpensItsScreen() throws Exception {
        TestServer.signIn();
        TestServer.im();
        NewMainActivity home = home();
        // The insertion order fixes the tap order. Each screen is opened and closed by opens()
        // before the next tap, so the next started intent always belongs to the tile just tapped.
        Map<String, String> screens = new LinkedHashMap<>();
        String ui = "com.selmenix.herowang.ui.activity.";
        screens.put("语音直播", ui + "course_make_list.MyVoiceLiveActivity");
        screens.put("视频直播", ui + "course_make_list.MyVedioLiveActivity");
        screens.put("图文", ui + "course_make_list.MyArticleActivity");
        screens.put("音频", ui + "course_make_list.MyAudioActivity");
        screens.put("视频", ui + "course_make_list.MyVedioActivity");
        screens.put("商品", ui + "product.ManagerProctivity");
        screens.put("专栏", ui + "specail_clumn.ManegeClumnActivity");
        screens.put("海报制作", ui + "make_photo.SelectPicModuleActivity");
        screens.put("社群", ui + "my_community.ManageCommunityActivity");
        screens.put("会员管理", ui + "user_manage.UserManageActivity");
        screens.put("订单管理", ui + "orders_manager.OrderListActivity");
        screens.put("我的收益", ui + "my_profit.MyprofitActivity");
        screens.put("轮播图", ui + "banner.BannerListActivity");
        screens.put("导航设置", ui + "divid_navigation.SelectNavigationActivity");
        screens.put("店铺装修", ui + "beauty_shop.BeautyShopActivity");
        for (Map.Entry<String, String> screen : screens.entrySet()) {
            tap(tiles(home).get(screen.getKey()));
            opens(home, screen.getValue());
        }
        tap(tiles(home).get("推广员"));
        // This tile starts no screen; it shows the app's dialog with a message instead.
        assertEquals("请去微信端操作", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content_tv));

        // Row 0 of home's list is the header that holds the message, settings and shop entries.
        View header = row(home.getWindow().getDecorView(), R.id.rv, 0);
        header.findViewById(R.id.msg_rl).performClick();
        opens(home, ui + "message.MessageListActivity");
        // A tap on the header itself, outside its inner entries, opens the store info screen.
        header.performClick();
        opens(home, ui + "store_info.StoreInfoActivity");
        header.findViewById(R.id.go_shop_rl).performClick();
        opens(home, "com.selmenix.herowang.WebViewActivity");
    }

    /** Pulling home down renews the session and keeps the tiles; once the session has expired it leads back to the login choice. */
    @Test
    public void pullToRefreshKeepsTheSessionUntilItExpires() throws Exception {
        TestServer.signIn();
        TestServer.im();
        NewMainActivity home = home();
        // The refresh below should replace this session id with a new one.
        String before = UserInforUtils.getSessionId();
        SwipeRefreshLayout pull = home.findViewById(R.id.swip_refresh_layout);
        pull(pull);
        // The spinner goes off once the app has handled the refresh answer.
        TestServer.await(() -> !pull.isRefreshing());
        assertNotEquals(before, UserInforUtils.getSessionId());
        assertFalse(UserInforUtils.isShouldLogin());
        assertEquals(16, tiles(home).size());
        assertFalse(home.isFinishing());

        // With the backend's sessions cleared, the current id is unknown to the server, and the
        // next refresh counts as an expired login.
        TestServer.backend().store.sessions.clear();
        pull(pull);
        TestServer.await(home::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserInforUtils.isShouldLogin());
    }

    /** Home caches a new chat sender's info; settings clears stored messages and the cache, then logs out. */
    @Test
    public void settingsClearsMessagesAndLogsOut() throws Exception {
        TestServer.signIn();
        TestServer.im();
        // Puts a file under the cache's glide folder, so the clear-cache step later has something
        // to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide/poster.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[4096]);
        NewMainActivity home = home();
        // home() pushed the launcher and then home, so the top controller is home's; the test
        // keeps it to pause and resume that screen.
        ActivityController<? extends Activity> homeScreen = opened.peek();
        // The peer connects only after the app's own IM connect thread has finished.
        imLinkSettled();
        buyer = ImBuyer.connect(TestServer.IM_PORT, "u.42_buyer/app");
        // The snapshot carries the sender's name, which home stores as the info of user 42.
        buyer.send("m.1", "{\"alert\":1,\"type\":\"std.txt\",\"snapshot\":\"小林: 在吗\",\"payload\":{\"txt\":\"在吗\"}}");
        TestServer.await(() -> DBUploadHelper.getInstance().getUnReadChatSize() == 1 && DBUploadHelper.getInstance().getUserInfo("42") != null);
        assertEquals("小林", DBUploadHelper.getInstance().getUserInfo("42").getName());
        // Pausing and resuming home makes it read the unread count again, so the red dot shows the
        // new message.
        homeScreen.pause().resume();
        View header = row(home.getWindow().getDecorView(), R.id.rv, 0);
        assertEquals("1", text(header, R.id.dot_tv));

        header.findViewById(R.id.setting_iv).performClick();
        SettingActivity settings = open(shadowOf(home).getNextStartedActivity());
        View settingsView = settings.getWindow().getDecorView();
        // Settings row 1 clears the stored chats, the unread count and the cached file.
        row(settingsView, R.id.rv, 1).performClick();
        assertEquals(0, DBUploadHelper.getInstance().getUnReadChatSize());
        assertTrue(DBUploadHelper.getInstance().getChattingList("42").isEmpty());
        assertFalse(cached.exists());
        homeScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After a resume and an idle pass the dot is hidden but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, row(home.getWindow().getDecorView(), R.id.rv, 0).findViewById(R.id.dot_tv).getVisibility());

        assertTrue(TestServer.im().online("m.1"));
        // Row 5's button asks for confirmation first; logout happens only once confirm() presses
        // the dialog's positive button.
        row(settingsView, R.id.rv, 5).findViewById(R.id.btn).performClick();
        confirm();
        assertTrue(UserInforUtils.isShouldLogin());
        // The IM link closes off the main thread, so the test polls until the account is offline.
        TestServer.await(() -> !TestServer.im().online("m.1"));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** NewMainActivity connects the IM link on a thread of its own: waits until that thread is done. */
    private static void imLinkSettled() throws Exception {
        // Scans the stacks of all live threads for a frame named imConnect; it returns once no
        // thread is inside that method.
        TestServer.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(
                stack -> Arrays.stream(stack).anyMatch(frame -> frame.getMethodName().equals("imConnect"))));
    }

    /** Launches the launcher with the stored login; it opens home. */
    private NewMainActivity home() throws Exception {
        WelcomeActivity welcome = open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        NewMainActivity home = open(shadowOf(welcome).getNextStartedActivity());
        TestServer.await(() -> !tiles(home).isEmpty());
        return home;
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume. The class comes from the
        // intent's component name, and the unchecked cast trusts the caller's A.
        ActivityController<A> screen = Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.push(screen);
        return screen.get();
    }

    /** The screen started from home is the one named, and it comes up. */
    private void opens(Activity home, String screen) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next screen
        // that was started.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen, started.getComponent().getClassName());
        Activity up = open(started);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is built and the looper idled, so a screen that closes itself in its startup
        // work fails here with its name.
        assertFalse(screen, up.isFinishing());
        // The checked screen is destroyed at once, leaving home on top of the stack for the next
        // tap.
        opened.pop().pause().stop().destroy();
    }

    /** The home grids' tiles by title, in order. */
    private static Map<String, View> tiles(Activity home) {
        // The map keeps insertion order, so keys follow the grids' order. A repeated title keeps
        // its first position but holds the later view.
        Map<String, View> tiles = new LinkedHashMap<>();
        collect(home.getWindow().getDecorView(), tiles);
        return tiles;
    }

    private static void collect(View view, Map<String, View> tiles) {
        // Only grids with this id hold tiles. Only attached children are read, so tiles that have
        // not been laid out are missing.
        if (view instanceof RecyclerView && view.getId() == R.id.select_recyclerview) {
            RecyclerView grid = (RecyclerView) view;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View tile = grid.getChildAt(i);
                tiles.put(((TextView) tile.findViewById(R.id.inner_item)).getText().toString(), tile);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tiles);
            }
        }
    }

    /** A finger's tap on a tile (the tiles listen to touches). */
    private static void tap(View tile) {
        // A tile's parent is its grid, which receives the touch as a down and an up at the tile's
        // centre.
        Courses.tap((RecyclerView) tile.getParent(), tile);
    }

    /** What the layout does at the end of a pull: shows the spinner and tells its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The pull gesture is not played. Instead the private listener field is read by
        // reflection, and the spinner is turned on first as a real pull does, so waiting for it to
        // go off works.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

}
