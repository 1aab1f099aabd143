/*
 * Two rules the message screens depend on. The first test sends two trade_paid alerts, one
 * trade_deliverystart alert and one promoter_apply alert over IM. It then checks that each centre
 * row counts only its own type's unread alerts, and that opening the applications screen clears
 * that row alone. The second test writes three order alerts straight into DBUploadHelper, one with
 * an empty product list. The inbox must still show the other two. The TRADE template and the row
 * helper come from MessageCentreTest.
 */
package com.selmenix.herowang.ui.activity.message;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.text;
import static com.selmenix.herowang.ui.activity.message.MessageCentreTest.TRADE;
import static com.selmenix.herowang.ui.activity.message.MessageCentreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.TestViews;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.ui.activity.orders_manager.LocalOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import im.ImBuyer;

/** Rules the message jobs rest on: unread counts per alert type, and the inbox over trades without products. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    @Test
    public void eachCentreRowCountsOnlyItsOwnUnreadAlertType() throws Exception {
        TestServer.signInWithImLink();
        // try-with-resources closes the sender, and the finally block disconnects the app's side
        // even when the await fails.
        try (ImBuyer sender = ImBuyer.connect(TestServer.IM_PORT, "u.42_buyer/app")) {
            sender.send("m.1", String.format(TRADE, "trade_paid", "2024-05-20T02:15:00.000Z", "手账笔记本"));
            sender.send("m.1", String.format(TRADE, "trade_paid", "2024-05-19T08:40:00.000Z", "课程配套教材"));
            sender.send("m.1", String.format(TRADE, "trade_deliverystart", "2024-05-18T11:05:00.000Z", "定制书签"));
            sender.send("m.1", "{\"alert\":1,\"type\":\"promoter_apply\",\"snapshot\":\"新的推广员申请\",\"payload\":{\"apply\":"
                    + "{\"id\":\"9\",\"notes\":\"想推广\",\"createdAt\":\"2024-05-20T03:00:00.000Z\"}}}");
            // Waits for three order messages, covering both trade types, and for one unread
            // promoter_apply.
            TestServer.await(() -> DBUploadHelper.getInstance().getOrderMsgList().size() == 3
                    && DBUploadHelper.getInstance().getBroadCheckerSize("promoter_apply") == 1);
        } finally {
            ImConnect.disConnet();
        }
        ActivityController<MessageListActivity> centre = Robolectric.buildActivity(MessageListActivity.class).setup();
        // Row 0 has no unread alert type of its own among those sent, so its badge stays hidden.
        assertNotEquals(View.VISIBLE, row(centre.get(), R.id.rv, 0).findViewById(R.id.dot_tv).getVisibility());
        // Shows 2, counting only the two trade_paid alerts; the trade_deliverystart alert is not
        // included.
        assertEquals("2", text(row(centre.get(), R.id.rv, 1), R.id.dot_tv));
        View applications = row(centre.get(), R.id.rv, 2);
        assertEquals("1", text(applications, R.id.dot_tv));
        // The inbox lists all three order alerts, whatever their type.
        assertEquals(3, count(Robolectric.buildActivity(LocalOrderListActivity.class).setup().get()
                .getWindow().getDecorView(), R.id.rv));

        // Opening the applications screen clears its badge.
        applications.performClick();
        // Tapping the applications row must start MsgSpreadActivity; building it is what marks the
        // applications as read.
        Intent opened = shadowOf(centre.get()).getNextStartedActivity();
        assertEquals(MsgSpreadActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(MsgSpreadActivity.class, opened).setup();
        centre.pause().resume();
        // After reloading, the applications row shows no new messages, while the order row still
        // shows 2.
        assertEquals("暂无新消息", text(row(centre.get(), R.id.rv, 2), R.id.content_tv));
        assertEquals("2", text(row(centre.get(), R.id.rv, 1), R.id.dot_tv));
    }

    @Test
    public void inboxKeepsTheRowsAfterATradeWithoutProducts() throws Exception {
        // A plain sign-in without IM, because the alerts are written to the database directly.
        TestServer.signIn();
        Gson gson = new Gson();
        // The greedy pattern matches from the first "[" to the last "]", which empties the second
        // alert's products array, turning it into a trade with no products.
        String[] alerts = {
                String.format(TRADE, "trade_paid", "2024-05-20T02:15:00.000Z", "手账笔记本"),
                String.format(TRADE, "trade_paid", "2024-05-19T08:40:00.000Z", "x").replaceFirst("\\[.*]", "[]"),
                String.format(TRADE, "trade_deliverystart", "2024-05-18T11:05:00.000Z", "定制书签")};
        // Saved one after another with no pause, so several alerts share a timestamp.
        for (String alert : alerts) {
            // What NotificationUtils stores for an alert, several in one millisecond.
            DBUploadHelper.getInstance().saveAlertMsg(gson.fromJson(alert, MessageAlertBean.class));
        }
        View inbox = Robolectric.buildActivity(LocalOrderListActivity.class).setup().get().getWindow().getDecorView();
        // The trade without products is left out, and the two trades around it remain in order.
        assertEquals(2, count(inbox, R.id.rv));
        assertEquals("手账笔记本", text(TestViews.row(inbox, R.id.rv, 0), R.id.title_tv));
        assertEquals("定制书签", text(TestViews.row(inbox, R.id.rv, 1), R.id.title_tv));
        // With rows present, the empty-list background stays gone.
        assertEquals(View.GONE, inbox.findViewById(R.id.no_data_bg).getVisibility());
    }
}
