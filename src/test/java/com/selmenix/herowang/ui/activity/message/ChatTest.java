/*
 * Checks one outgoing chat text from both sides. setUp signs in and connects a raw IM client as
 * buyer 42. The test opens the chat screen for that buyer, types and sends a message, and then
 * checks the sender, type and text the buyer receives. It finishes by checking the row in the list
 * and the send status stored in DBUploadHelper. tearDown closes the buyer client and ImConnect, so
 * no link stays open after the test.
 */
package com.selmenix.herowang.ui.activity.message;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.bean.ui.ChatInfoBean;
import com.selmenix.herowang.db.DBUploadHelper;
import com.selmenix.herowang.type.MsgSendType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import im.ImBuyer;

/** Chat with buyer 42: a typed text reaches the buyer over IM and its row turns sent on the ack. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The buyer's IM client; it is opened before each test and closed after it.
     */
    private ImBuyer buyer;

    @Before
    public void setUp() throws Exception {
        TestServer.signInWithImLink();
        // The buyer connects as "u.42_buyer/app", the same id 42 the chat screen is opened with.
        buyer = ImBuyer.connect(TestServer.IM_PORT, "u.42_buyer/app");
    }

    @After
    public void tearDown() {
        // The buyer is closed first and the app's side second, so neither connection survives into
        // the next test.
        buyer.close();
        ImConnect.disConnet();
    }

    @Test
    public void sentTextReachesTheBuyerAndIsMarkedSent() throws Exception {
        // The chatUserId extra "42" links the screen to the buyer connected in setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingMsgActivity.class).putExtra("chatUserId", "42");
        ChattingMsgActivity activity = Robolectric.buildActivity(ChattingMsgActivity.class, intent).setup().get();
        final View screen = activity.getWindow().getDecorView();
        // Not cached yet: the screen asks dashboard/im/userinfo for the buyer's name.
        TestServer.await(() -> "小林".equals(text(screen, R.id.widget_title_bar_title_txt)));

        ((EditText) screen.findViewById(R.id.chat_input_et)).setText("明天发货");
        screen.findViewById(R.id.chat_send_btn).performClick();

        // receive waits up to 5000 and can return nothing, which the following assert catches.
        ImBuyer.Received got = buyer.receive(5000);
        assertNotNull(got);
        assertEquals("m.1/android", got.from);
        JsonObject content = new JsonParser().parse(got.content).getAsJsonObject();
        assertEquals("std.txt", content.get("type").getAsString());
        JsonElement payload = content.get("payload");
        // The payload is accepted either as a nested JSON object or as a string that holds JSON,
        // and both forms are parsed into the same body.
        JsonObject body = payload.isJsonObject() ? payload.getAsJsonObject() : new JsonParser().parse(payload.getAsString()).getAsJsonObject();
        assertEquals("明天发货", body.get("txt").getAsString());

        // Waits until there is exactly one row on screen and the stored message reaches
        // UPLOADSUCCESS, the state after the ack.
        TestServer.await(() -> count(screen, R.id.rv) == 1
                && sendStatus() == MsgSendType.UPLOADSUCCESS);
        View sent = row(screen, R.id.rv, 0);
        assertEquals("明天发货", text(sent, R.id.content_tv));
        // Once the ack arrives the progress indicator is hidden, and the failure icon must stay
        // hidden as well.
        TestServer.await(() -> row(screen, R.id.rv, 0).findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        assertNotEquals(View.VISIBLE, row(screen, R.id.rv, 0).findViewById(R.id.failed_iv).getVisibility());
        // Sending clears the input field.
        assertEquals("", text(screen, R.id.chat_input_et));
    }

    /**
     * Returns null unless exactly one message is stored for "42", so a duplicate keeps the calling
     * await waiting instead of passing.
     */
    private static MsgSendType sendStatus() {
        List<ChatInfoBean> stored = DBUploadHelper.getInstance().getChattingList("42");
        return stored.size() == 1 ? stored.get(0).getSendType() : null;
    }
}
