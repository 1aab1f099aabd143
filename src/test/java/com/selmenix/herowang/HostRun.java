package com.selmenix.herowang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmenix.herowang.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;


/**
 * Starts the program in its host: the replacements, then the launcher activity under Robolectric. It is
 * driven through a line console on 127.0.0.1:18099 (e.g. `nc 127.0.0.1 18099`): `tree` lists the views on top (a
 * showing dialog or popup, else the screen), `click <id|text>`, `type <id> <text>` (`id#n`: its n-th), `back`, `quit`;
 * after each command it names the screen and a new toast. Run with `mvn test -Dtest=HostRun`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp") // a screen tall enough for the whole home dashboard
public class HostRun {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        TestServer.im();
        TestServer.oss();
        screens.push(Robolectric.buildActivity(WelcomeActivity.class).setup());
        settle();
        try (ServerSocket console = new ServerSocket(18099, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("host: the app runs; drive it with nc 127.0.0.1 18099");
            while (true) {
                try (Socket s = console.accept();
                     BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                     PrintWriter out = new PrintWriter(new java.io.OutputStreamWriter(s.getOutputStream(), "UTF-8"), true)) {
                    out.println(describe());
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.trim().equals("quit")) {
                            return;
                        }
                        out.println(command(line.trim()));
                        settle();
                        out.println(describe());
                    }
                }
            }
        }
    }

    private String command(String line) {
        Activity top = screens.peek().get();
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "tree":
                return tree(front(top), "");
            case "back":
                top.onBackPressed();
                return "ok";
            case "click": {
                View v = find(front(top), parts.length > 1 ? line.substring(6) : "");
                if (v == null) {
                    return "no such view";
                }
                return v.performClick() || tap(top, v) ? "ok" : "nothing listens there";
            }
            case "type": {
                View v = parts.length > 2 ? find(front(top), parts[1]) : null;
                if (!(v instanceof EditText)) {
                    return "no such input";
                }
                ((EditText) v).setText(parts[2]);
                return "ok";
            }
            default:
                return "commands: tree, click <id|text>, type <id> <text>, back, quit";
        }
    }

    /** A finger's tap at the view's centre, for views that listen to touches rather than clicks (the home tiles). */
    private static boolean tap(Activity top, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = top.getWindow().getDecorView();
        return root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
                & root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper a while (answers come from background threads) and follows started screens. */
    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.peek().pause(); // as on a device: the screen below is paused, and resumed when it is on top again
                screens.push(Robolectric.buildActivity(cls, next).setup());
            }
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                screens.peek().resume();
            }
            Thread.sleep(20);
        }
    }

    private String describe() {
        Activity top = screens.peek().get();
        String toast = ShadowToast.getTextOfLatestToast();
        String said = toast == null || toast.equals(lastToast) ? "" : ", toast: " + toast;
        lastToast = toast;
        return "screen: " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : "")
                + (front(top) != top.getWindow().getDecorView() ? " (dialog up)" : "") + said;
    }

    /** What the user sees on top: a showing dialog (the app opens some over a popup) or popup, else the screen. */
    private static View front(Activity top) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : top.getWindow().getDecorView();
    }

    private static String tree(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(tree(((ViewGroup) v).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }

    /** The view with that id or text; "key#n" is its n-th (from 0) on the screen, e.g. describ_et#2. */
    private static View find(View root, String key) {
        int hash = key.lastIndexOf('#');
        boolean indexed = hash > 0 && key.substring(hash + 1).matches("\\d+");
        int nth = indexed ? Integer.parseInt(key.substring(hash + 1)) : 0;
        List<View> found = new ArrayList<>();
        collect(root, indexed ? key.substring(0, hash) : key, found);
        return found.size() > nth ? found.get(nth) : null;
    }

    private static void collect(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean named = false;
        if (v.getId() != View.NO_ID) {
            try {
                named = v.getResources().getResourceEntryName(v.getId()).equals(key);
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (named || v instanceof TextView && ((TextView) v).getText().toString().equals(key)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), key, found);
            }
        }
    }
}
