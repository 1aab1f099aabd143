package com.selmenix.herowang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.CoursesBean;
import com.selmenix.herowang.resp.SingleProManagerRes;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shop's courses as the server lists them, and the steps the course screens share. */
public final class Courses {

    private Courses() {
    }

    /** Every course of that type, all pages (marker/hasMore), newest first. */
    public static List<CoursesBean> onServer(int type) {
        List<CoursesBean> all = new ArrayList<>();
        String marker = "";
        do {
            Map<String, String> page = new HashMap<>();
            page.put("type", String.valueOf(type));
            page.put("marker", marker);
            page.put("limit", "10");
            SingleProManagerRes.ResultBean res = APIService.postDashboardCourses(page).toBlocking().first().getResult();
            all.addAll(res.getList());
            marker = res.isHasMore() ? res.getMarker() : "";
        } while (!marker.isEmpty());
        return all;
    }

    public static CoursesBean detail(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        return APIService.postDashboardCourseDetail(params).toBlocking().first().getResult();
    }

    /** Saves a course (Gson JSON of CoursesBean) as the editors do; answers its id. */
    public static String save(String json) {
        Map<String, String> params = new HashMap<>();
        params.put("course", json);
        return APIService.postDashboardCourseSave(params).toBlocking().first().getResult();
    }

    /** Lets the main looper's clock run on (delayed posts: animations, timers). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Confirms the app's alert dialog (CommomDialog) shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
    }

    /** The row menu (ManageMoreProFragment) the list shows for its row's edit icon. */
    public static View sheet(FragmentActivity activity, View editIcon) throws Exception {
        editIcon.performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("managerPro") != null
                && activity.getSupportFragmentManager().findFragmentByTag("managerPro").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("managerPro").getView();
    }

    /** The form's price row (ItemAudioPrice, at that position): paid at 19.9, with 默认比例 (rate null) or that custom rate. */
    public static void paid(View form, int position, String rate) {
        View row = TestViews.row(form, R.id.rv, position);
        row.findViewById(R.id.pay_radio).performClick();
        ((EditText) row.findViewById(R.id.price_edit)).setText("19.9");
        ((RadioButton) row.findViewById(rate == null ? R.id.proprotion_radio : R.id.custom_radio)).setChecked(true);
        if (rate != null) {
            ((EditText) row.findViewById(R.id.proportion_edit)).setText(rate);
        }
    }

    /** A finger's tap on a (laid out) row of the list, for lists that listen to touches rather than clicks. */
    public static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
