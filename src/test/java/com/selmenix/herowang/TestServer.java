package com.selmenix.herowang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selmenix.herowang.api.ServerSetting;

import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend replacement once per test JVM on the port of the setting the build gives the tests
 * (-Dherowang.server=127.0.0.1:PORT); waits for background answers.
 */
public final class TestServer {

    private static Backend backend;

    private TestServer() {
    }

    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(Integer.parseInt(System.getProperty(ServerSetting.PROPERTY).split(":")[1]));
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (requests answer on a background thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
