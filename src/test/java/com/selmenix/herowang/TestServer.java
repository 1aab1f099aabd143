package com.selmenix.herowang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.sunnysuperman.pimsdk.PimClient;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.api.ServerSetting;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.ui.activity.message.ImConnect;
import com.selmenix.herowang.utils.UserInforUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.Backend;
import im.ImServer;
import livechat.LiveChatServer;
import oss.OssServer;

/**
 * Starts the backend replacement once per test JVM on the port of the setting the build gives the tests
 * (-Dherowang.server=127.0.0.1:PORT); waits for background answers.
 */
public final class TestServer {

    /** The port the app's IM link uses (ImConnect). */
    public static final int IM_PORT = 19001;

    private static Backend backend;
    private static ImServer im;
    private static OssServer oss;
    private static LiveChatServer liveChat;

    private TestServer() {
    }

    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(Integer.parseInt(System.getProperty(ServerSetting.PROPERTY).split(":")[1]));
        }
        return backend;
    }

    /** The storage replacement, started once per test JVM on port 80 (the OSS SDK drops the endpoint's port). */
    public static synchronized OssServer oss() throws Exception {
        if (oss == null) {
            oss = new OssServer();
            oss.start(80);
        }
        return oss;
    }

    /** The live-chat replacement, started once per test JVM on the seed's liveChatPort (the rooms vlive names). */
    public static synchronized LiveChatServer liveChat() throws Exception {
        if (liveChat == null) {
            liveChat = new LiveChatServer(backend());
            liveChat.start(backend.store.seed.get("liveChatPort").getAsInt());
        }
        return liveChat;
    }

    /**
     * The shop 13800000001 (media id 1) logged in as PhoneLoginActivity does it, on an empty local
     * database: DBUploadHelper keeps its session in static fields, which outlive a test's application.
     */
    public static void signIn() throws Exception {
        backend();
        for (String session : new String[] {"daoMaster", "daoSession"}) {
            Field f = DBUploadHelper.class.getDeclaredField(session);
            f.setAccessible(true);
            f.set(null, null);
        }
        DBUploadHelper.init(RuntimeEnvironment.getApplication());
        UserInforUtils.initPermissions(APIService.postDashboardLogin("13800000001", "123456").toBlocking().first().getResult());
    }

    /** The IM server, started once per test JVM on IM_PORT. */
    public static synchronized ImServer im() throws Exception {
        if (im == null) {
            im = new ImServer(backend());
            im.start(IM_PORT);
        }
        return im;
    }

    /** Signs in, starts the IM server once, then the IM link as NewMainActivity does (a background thread). */
    public static synchronized void signInWithImLink() throws Exception {
        signIn();
        im();
        final PimClient[] client = new PimClient[1];
        new Thread(() -> client[0] = ImConnect.imConnect(RuntimeEnvironment.getApplication())).start();
        await(() -> client[0] != null);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on a background thread); a
     * condition that throws because the screen isn't there yet counts as not holding.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000; // generous: a loaded CI machine is slow
        while (!holds(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }
}
