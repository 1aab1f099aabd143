/*
 * Checks the pending promoter applications screen against the server. The screen must list the
 * same names, in the same order, as a direct postPromotionApplies call. Approving the first entry
 * removes it from the list. Declining the next one through the reason dialog removes it as well.
 * Afterwards the two remaining rows must again match the server's pending list.
 */
package com.selmenix.herowang.ui.activity.message;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.PromotionAppliesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pending promoter applications; approve one, decline one with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PromoterApplicationsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
    }

    @Test
    public void approvedAndDeclinedApplicationsLeaveTheListAndTheServer() throws Exception {
        MsgSpreadActivity activity = Robolectric.buildActivity(MsgSpreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgSpreadActivity.class)).setup().get();
        final View screen = activity.getWindow().getDecorView();
        // The seed has four pending applications; the test waits until all four are shown.
        TestServer.await(() -> count(screen, R.id.rv) == 4);
        // Order matters, so the screen must keep the server's order.
        assertEquals(pendingOnServer(), shownNames(screen));
        View first = row(screen, R.id.rv, 0);
        assertEquals("王晓雨", text(first, R.id.name_tv));
        assertEquals("我经常在朋友圈分享课程，想成为推广员", text(first, R.id.content_tv));

        // Approving removes the row, leaving 3, and the second applicant moves up to row 0.
        first.findViewById(R.id.agree_btn).performClick();
        TestServer.await(() -> count(screen, R.id.rv) == 3);
        View second = row(screen, R.id.rv, 0);
        assertEquals("张伟", text(second, R.id.name_tv));

        second.findViewById(R.id.refuse_btn).performClick();
        // Declining first opens a dialog fragment tagged "declinePromotion", and the reason is
        // typed into it.
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("declinePromotion") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("declinePromotion");
        ((EditText) dialog.getView().findViewById(R.id.decline_input_et)).setText("群规模不够");
        dialog.getView().findViewById(R.id.decline_confirm_btn).performClick();
        // Confirming with a reason removes the row, leaving 2.
        TestServer.await(() -> count(screen, R.id.rv) == 2);

        List<String> left = shownNames(screen);
        assertEquals(2, left.size());
        assertEquals(pendingOnServer(), left);
        // Neither handled applicant stays on screen, and the server no longer lists them as
        // pending.
        assertFalse(left.contains("王晓雨") || left.contains("张伟"));
    }

    /**
     * Reads the name from each visible row in list order.
     */
    private static List<String> shownNames(View screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(screen, R.id.rv); i++) {
            names.add(text(row(screen, R.id.rv, i), R.id.name_tv));
        }
        return names;
    }

    private static List<String> pendingOnServer() {
        // An empty marker and a limit of 50 request the first page of up to 50 pending
        // applications.
        Map<String, String> page = new HashMap<>();
        page.put("marker", "");
        page.put("limit", "50");
        List<String> names = new ArrayList<>();
        for (PromotionAppliesBean a : APIService.postPromotionApplies(page).toBlocking().first().getResult().getList()) {
            names.add(a.getUser().getNick());
        }
        return names;
    }
}
