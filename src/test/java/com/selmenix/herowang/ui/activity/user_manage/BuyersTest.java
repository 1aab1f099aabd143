/*
 * Compares UserManageActivity's paid and free tabs with the server, then opens the first paid
 * buyer. page finds each tab's UserManageFragment by its "type" argument: 1 for paid, 2 for free.
 * onServer asks for the same types. The first paid buyer's row must start UserManageDetailActivity
 * with that buyer's id. The detail rows are then checked against postUserUser.
 */
package com.selmenix.herowang.ui.activity.user_manage;

import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.TestViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.MemberUserBean;
import com.selmenix.herowang.resp.bean.MemberBean;
import com.selmenix.herowang.ui.fragment.UserManageFragment;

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

/** The paid and free buyer tabs; a tapped buyer opens the detail with their data. */
@RunWith(RobolectricTestRunner.class)
public class BuyersTest {

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
    }

    @Test
    public void tabsListTheSeededBuyersAndARowOpensItsDetail() throws Exception {
        UserManageActivity activity = Robolectric.buildActivity(UserManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserManageActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("付费会员", tabs.getTabAt(0).getText().toString());
        assertEquals("免费会员", tabs.getTabAt(1).getText().toString());
        // Type 1 is the paid tab and type 2 the free tab, matching the query types used with
        // onServer.
        View paid = page(activity, 1);
        View free = page(activity, 2);
        List<MemberBean> paying = onServer("1");
        List<MemberBean> notPaying = onServer("2");
        // Both tabs need seeded buyers, or the row checks below would have nothing to read.
        assertFalse(paying.isEmpty() || notPaying.isEmpty());
        // Both tabs must show their buyers' nicks in server order. Only the first 50 from the
        // server are compared.
        TestServer.await(() -> texts(paid, R.id.rv, R.id.name_tv).equals(nicks(paying))
                && texts(free, R.id.rv, R.id.name_tv).equals(nicks(notPaying)));
        // Paid rows show spending divided by 100 with the "元" suffix; the free row shows "0.0元".
        assertEquals(paying.get(0).getSpending() / 100 + "元", text(row(paid, R.id.rv, 0), R.id.money_tv));
        assertEquals("0.0元", text(row(free, R.id.rv, 0), R.id.money_tv));

        row(paid, R.id.rv, 0).performClick();
        Intent it = shadowOf(activity).getNextStartedActivity();
        String userId = String.valueOf(paying.get(0).getUser().getId());
        // The buyer's id travels as a string extra under UserManageDetailActivity.USERID.
        assertEquals(userId, it.getStringExtra(UserManageDetailActivity.USERID));
        View detail = Robolectric.buildActivity(UserManageDetailActivity.class, it).setup().get().getWindow().getDecorView();
        Map<String, String> query = new HashMap<>();
        query.put("userId", userId);
        MemberUserBean user = APIService.postUserUser(query).toBlocking().first().getResult().getUser();
        // Row 1 showing the nick marks the detail as loaded.
        TestServer.await(() -> paying.get(0).getUser().getNick().equals(text(row(detail, R.id.rv, 1), R.id.name_tv)));
        // Rows 3 to 6 show, in order, the name, company, occupation and industry.
        assertEquals(user.getName(), text(row(detail, R.id.rv, 3), R.id.center_tv));
        assertEquals(user.getDetail().getCompany(), text(row(detail, R.id.rv, 4), R.id.center_tv));
        assertEquals(user.getDetail().getOccupation(), text(row(detail, R.id.rv, 5), R.id.center_tv));
        assertEquals(user.getDetail().getIndustry(), text(row(detail, R.id.rv, 6), R.id.center_tv));
        // Gender 1 shows the male icon, and any other value the female one. The check uses the
        // resource the row's background was made from.
        assertEquals(user.getDetail().getGender() == 1 ? R.mipmap.male_icon : R.mipmap.female_icon,
                shadowOf(row(detail, R.id.rv, 1).findViewById(R.id.type_iv).getBackground()).getCreatedFromResId());
    }

    private static View page(UserManageActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only UserManageFragment instances are checked for their "type" argument.
            if (f instanceof UserManageFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static List<String> nicks(List<MemberBean> members) {
        List<String> nicks = new ArrayList<>();
        members.forEach(m -> nicks.add(m.getUser().getNick()));
        return nicks;
    }

    private static List<MemberBean> onServer(String type) {
        Map<String, String> query = new HashMap<>();
        query.put("type", type);
        query.put("marker", "");
        // A single page of up to 50 buyers, starting from an empty marker; no further pages are
        // read.
        query.put("limit", "50");
        return APIService.postUserUsers(query).toBlocking().first().getResult().getList();
    }
}
