/*
 * Follows two buyer messages through the app: a chat text and a paid-trade alert, both sent over
 * IM. The tapped notification then leads to the message centre, from there to the order-alert
 * inbox, and from there to the order desk. cacheNewSender takes the place of the main screen's
 * handler for the new-sender login event: it fetches the sender's profile and stores it, so the
 * centre can show the sender's name. The desk part opens trade 1001's voucher popup and ships the
 * first row that is waiting for shipment. tearDown unregisters the observer and closes both IM
 * links, because the login service and the IM connection are process-wide.
 */
package com.selmenix.herowang.ui.activity.message;

import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.TestViews;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.observe.base_observe.IObserver;
import com.selmenix.herowang.observe.login_observe.LoginObserverService;
import com.selmenix.herowang.ui.activity.orders_manager.LocalOrderListActivity;
import com.selmenix.herowang.ui.activity.orders_manager.OrderManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.ImBuyer;

/** A buyer's chat and trade alert over IM reach the message centre and the order-alert inbox. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * A chat alert: the snapshot becomes the notification text and payload.txt becomes the stored
     * message.
     */
    static final String CHAT = "{\"alert\":1,\"type\":\"std.txt\",\"snapshot\":\"小林: 什么时候发货\",\"payload\":{\"txt\":\"什么时候发货\"}}";
    /**
     * Placeholders in order: alert type, trade creation time, product title. The single line is 2
     * items at 39.9 with an amount of 7980, which the inbox shows as 7980 / 100 = ¥79.8.
     */
    static final String TRADE = "{\"alert\":1,\"type\":\"%s\",\"snapshot\":\"您有一笔新订单\",\"payload\":{\"trade\":{\"createdAt\":\"%s\","
            + "\"products\":[{\"product\":{\"resource\":{\"title\":\"%s\",\"img\":\"\",\"price\":39.9}},\"quantity\":2,\"amount\":7980}]}}}";

    /**
     * A thread-safe list, because the observer may be called off the test thread.
     */
    private final List<String> newSenders = new CopyOnWriteArrayList<>();
    /** Stands in for NewMainActivity on Login event 2600: dashboard/im/userinfo, then DBUploadHelper.insertUserInfo. */
    private final IObserver<String> cacheNewSender = (id, action, code) -> {
        // Only event code 2600 is handled; all other login events are ignored.
        if (code == 2600) {
            newSenders.add(id);
            // Blocks on the user-info request for "u." + id and stores the result, so the sender's
            // name is cached before the centre is built.
            DBUploadHelper.getInstance().insertUserInfo(APIService.postIMUserInfo(
                    Collections.singletonMap("usernames", "u." + id)).toBlocking().first().getResult());
        }
    };
    private ImBuyer buyer;

    @Before
    public void setUp() throws Exception {
        TestServer.signInWithImLink();
        // Registered before any message arrives, so the first message from a new sender triggers
        // it.
        LoginObserverService.getInstance().registerObserver(cacheNewSender);
    }

    @After
    public void tearDown() {
        LoginObserverService.getInstance().unRegisterObserver(cacheNewSender);
        // buyer is still null if the test failed before connecting.
        if (buyer != null) {
            buyer.close();
        }
        ImConnect.disConnet();
    }

    @Test
    public void buyersChatAndTradeAlertShowInTheMessageCentreAndTheInbox() throws Exception {
        buyer = ImBuyer.connect(TestServer.IM_PORT, "u.42_buyer/app");
        // The test waits for the chat to be stored before sending the trade alert, so the two
        // messages arrive in a fixed order.
        buyer.send("m.1", CHAT);
        TestServer.await(() -> "什么时候发货".equals(DBUploadHelper.getInstance().getChatLastItemContent("42")));
        buyer.send("m.1", String.format(TRADE, "trade_paid", "2024-05-20T02:15:00.000Z", "手账笔记本"));
        // getBroadCheckerSize counts unread alerts of one type; exactly one trade_paid is
        // expected.
        TestServer.await(() -> DBUploadHelper.getInstance().getBroadCheckerSize("trade_paid") == 1);
        // Two messages from 42 produce a single 2600 event, so a sender counts as new only once.
        assertEquals(Collections.singletonList("42"), newSenders);

        // The system notification (id 124) opens the message centre.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 124's title becomes the trade alert's snapshot once that alert has been
        // handled.
        TestServer.await(() -> "您有一笔新订单".equals(shadowOf(nm).getNotification(124).extras.getString(Notification.EXTRA_TITLE)));
        Notification notification = shadowOf(nm).getNotification(124);
        // getSavedIntent returns the intent inside the PendingIntent, so the centre is built just
        // as the notification would start it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<MessageListActivity> centre = Robolectric.buildActivity(MessageListActivity.class, opened).setup();

        // Position 1 is the order-messages row; the chat with 42 is at position 4.
        View orderRow = row(centre.get(), R.id.rv, 1);
        assertEquals("订单消息", text(orderRow, R.id.title_tv));
        assertEquals("1", text(orderRow, R.id.dot_tv));
        assertEquals("您有1条新的订单消息", text(orderRow, R.id.content_tv));
        View chatRow = row(centre.get(), R.id.rv, 4);
        assertEquals("小林", text(chatRow, R.id.name_tv));
        assertEquals("什么时候发货", text(chatRow, R.id.content_tv));

        // Tapping the order row must start LocalOrderListActivity, which is then built from that
        // same intent.
        orderRow.performClick();
        Intent inboxIntent = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(LocalOrderListActivity.class.getName(), inboxIntent.getComponent().getClassName());
        ActivityController<LocalOrderListActivity> inbox = Robolectric.buildActivity(LocalOrderListActivity.class, inboxIntent).setup();
        View alert = row(inbox.get(), R.id.rv, 0);
        assertEquals("手账笔记本", text(alert, R.id.title_tv));
        assertEquals("已付金额", text(alert, R.id.order_num_title));
        // The amount is shown in yuan: 7980 / 100 = 79.8.
        assertEquals("¥79.8", text(alert, R.id.acount_tv));
        assertEquals(View.VISIBLE, alert.findViewById(R.id.un_read_iv).getVisibility());

        alert.findViewById(R.id.item_rl).performClick();
        Intent deskIntent = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), deskIntent.getComponent().getClassName());
        // Opening the alert marks it read, so the unread trade_paid count drops from 1 to 0.
        assertEquals(0, DBUploadHelper.getInstance().getBroadCheckerSize("trade_paid"));
        // Pause and resume make the inbox reload, so the unread marker disappears.
        inbox.pause().resume();
        assertNotEquals(View.VISIBLE, row(inbox.get(), R.id.rv, 0).findViewById(R.id.un_read_iv).getVisibility());
        // After reloading, the centre's order row shows the no-new-messages text instead of the
        // count.
        centre.pause().resume();
        assertEquals("暂无新消息", text(row(centre.get(), R.id.rv, 1), R.id.content_tv));

        // The order desk: trade 1001's two payment vouchers, then shipping the first 待发货 row.
        OrderManagerActivity desk = Robolectric.buildActivity(OrderManagerActivity.class, deskIntent).setup().get();
        // Waits until the desk's list has loaded trade 1001 into row 1.
        TestServer.await(() -> "1001".equals(text(row(desk, R.id.rv, 1), R.id.order_num)));
        row(desk, R.id.rv, 1).findViewById(R.id.buy_info_tv).performClick();
        // getLatestPopupWindow returns the popup the tap just opened, which lists the trade's
        // payment vouchers.
        View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, TestViews.count(info, R.id.pic_rv));
        assertNotNull(TestViews.row(info, R.id.pic_rv, 1).findViewById(R.id.order_pic_iv));
        // Scans down the list for the first row whose status is 待发货; that row gets shipped.
        int waiting = 0;
        while (!"待发货".equals(text(row(desk, R.id.rv, waiting), R.id.status_tv))) {
            waiting++;
        }
        // A final copy, so the await lambdas can capture the row's position.
        final int shipped = waiting;
        row(desk, R.id.rv, shipped).findViewById(R.id.immediate_delivery_tv).performClick();
        View ship = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) ship.findViewById(R.id.name_tv)).setText("顺丰速运");
        ((EditText) ship.findViewById(R.id.edit_name)).setText("SF20240522");
        // Saving with a carrier name and a tracking number ships the trade.
        ship.findViewById(R.id.pop_save_btn).performClick();
        // The shipped row changes to 待收货 and its ship button is hidden.
        TestServer.await(() -> "待收货".equals(text(row(desk, R.id.rv, shipped), R.id.status_tv)));
        assertNotEquals(View.VISIBLE, row(desk, R.id.rv, shipped).findViewById(R.id.immediate_delivery_tv).getVisibility());
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Searches the activity's whole window for the list row.
     */
    static View row(Activity activity, int listId, int position) {
        return TestViews.row(activity.getWindow().getDecorView(), listId, position);
    }
}
