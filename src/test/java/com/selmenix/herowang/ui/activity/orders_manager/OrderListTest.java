/*
 * Opens the order list on its 待发货 tab, ships the first waiting trade through the popup and courier
 * picker, and checks the result on screen and on the server. The tab's page is found by the "pos"
 * argument of its OrderListFragment. After saving, the test waits for that page to lose exactly
 * one row and then looks the trade up among the server's orders with state 4 to read the delivery
 * info that was stored.
 */
package com.selmenix.herowang.ui.activity.orders_manager;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.net.OrderBean;
import com.selmenix.herowang.ui.fragment.OrderListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Orders by status; shipping a trade from the 待发货 tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() throws Exception {
        // Only the sign-in is shared; the activity is built inside the test.
        TestServer.signIn();
    }

    @Test
    public void shippingFromTheWaitingTabSendsTheCourierAndDropsTheRow() throws Exception {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("待发货", tabs.getTabAt(2).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        final View page = page(activity, 2);
        // The page loads its rows asynchronously; the row count is captured only after at least
        // one row has arrived.
        TestServer.await(() -> count(page, R.id.rv) > 0);
        int rows = count(page, R.id.rv);

        View first = row(page, R.id.rv, 0);
        // The order number shown in the row is the trade id used to look the trade up on the
        // server afterwards.
        String tradeId = text(first, R.id.order_num);
        assertEquals("待发货", text(first, R.id.status_tv));
        first.findViewById(R.id.immediate_delivery_tv).performClick();
        // Shipping opens a PopupWindow rather than a fragment, so its view is taken from
        // Robolectric's latest popup.
        View ship = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // Tapping the courier field opens a picker fragment tagged "pop"; choosing an entry closes
        // it and writes the company into the popup.
        ship.findViewById(R.id.name_tv).performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("pop") != null);
        View picker = activity.getSupportFragmentManager().findFragmentByTag("pop").getView();
        // The second courier row must be 中通快递; the position is fixed by the picker's list.
        View courier = row(picker, R.id.courier_rv, 1);
        assertEquals("中通快递", text(courier, R.id.company_tv));
        courier.performClick();
        TestServer.await(() -> activity.getSupportFragmentManager().findFragmentByTag("pop") == null);
        assertEquals("中通快递", text(ship, R.id.name_tv));
        ((EditText) ship.findViewById(R.id.edit_name)).setText("ZT20240521");
        ship.findViewById(R.id.pop_save_btn).performClick();

        // The shipped trade has to leave this tab, so the page must end with exactly one row
        // fewer, and none of the remaining rows may carry its id.
        TestServer.await(() -> count(page, R.id.rv) == rows - 1);
        for (int i = 0; i < rows - 1; i++) {
            assertFalse(tradeId.equals(text(row(page, R.id.rv, i), R.id.order_num)));
        }
        OrderBean shipped = null;
        Map<String, String> query = new HashMap<>();
        // State "4" is the server filter that is expected to include the trade just shipped; up to
        // 50 orders are read.
        query.put("query", "{\"state\":\"4\"}");
        query.put("limit", "50");
        for (OrderBean o : APIService.postStoreTrades(query).toBlocking().first().getResult().getList()) {
            // The loop keeps the last order whose id matches, leaving null if none does.
            shipped = String.valueOf(o.getId()).equals(tradeId) ? o : shipped;
        }
        assertNotNull(shipped);
        assertEquals("中通快递", shipped.getDeliveryInfo().getCompany());
        // The code is stored with a "单号" prefix in front of the tracking number entered.
        assertEquals("单号ZT20240521", shipped.getDeliveryInfo().getCode());
    }

    /** The view of the tab's page (OrderListFragment with that "pos"). */
    private static View page(OrderListActivity activity, int pos) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the "pos" argument of their fragment, not by their order in the
            // fragment manager.
            if (f instanceof OrderListFragment && f.getArguments().getInt("pos") == pos) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + pos);
    }
}
