/*
 * Runs the earnings screen's two tabs against TestServer: a finance tab whose withdrawals lower
 * the balance and add bills, and a usage tab whose recharge raises the balance. Amounts are kept
 * in cents, so 12.5 元 is 1250 and displayed values are divided by 100. Each check compares the
 * page with the server: awaitShown waits until the header balance and the bill rows equal balance
 * and bills, and assertHeadersNameTheirMonth checks how the list is grouped. open starts the
 * payment screens from a page's bottom button with the earnings activity paused, and the tests
 * resume it to see the page refresh.
 */
package com.selmenix.herowang.ui.activity.my_profit;

import static com.selmenix.herowang.TestViews.count;
import static com.selmenix.herowang.TestViews.row;
import static com.selmenix.herowang.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selmenix.herowang.R;
import com.selmenix.herowang.TestServer;
import com.selmenix.herowang.api.APIService;
import com.selmenix.herowang.bean.ui.ProfitBean;
import com.selmenix.herowang.ui.activity.flow_recharge.FlowRechargeActivity;
import com.selmenix.herowang.ui.activity.withdrawl.WithdrawlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Earnings (balance, bills, withdrawal) and traffic (balance, bills, help, recharge). */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

    /**
     * Held as a controller so the earnings activity can be paused while a child screen runs and
     * resumed afterwards.
     */
    private ActivityController<MyprofitActivity> profit;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn();
        profit = Robolectric.buildActivity(MyprofitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyprofitActivity.class)).setup();
    }

    @Test
    public void withdrawalLowersTheBalanceAndListsOnceAndTooMuchShowsTheServersMessage() throws Exception {
        // The page is found by its fragment's class name, so each test reads the view of the tab
        // it means.
        View page = page("MyFinanceFragment");
        // The starting balance comes from the server in cents; all later amounts are derived from
        // it, so the test does not depend on the seed value.
        long before = balance("finance");
        awaitShown(page, "finance", before);

        WithdrawlActivity withdraw = open(page, WithdrawlActivity.class);
        View form = withdraw.getWindow().getDecorView();
        // The withdraw form shows the balance as before / 100.0, for example 5000 cents as "可提现金额
        // 50.0 元".
        TestServer.await(() -> text(row(form, R.id.rv, 1), R.id.can_withdrawals_tv).equals("可提现金额 " + before / 100.0 + " 元"));
        ((EditText) row(form, R.id.rv, 1).findViewById(R.id.edit_money)).setText("12.5");
        row(form, R.id.rv, 2).findViewById(R.id.withdrawals_button).performClick();
        TestServer.await(withdraw::isFinishing);
        // 12.5 元 entered on the form must reach the server as 1250 cents, and the newest bill must
        // be that withdrawal.
        assertEquals(before - 1250, balance("finance"));
        assertEquals("提现 -12.5", bills("finance").get(0));

        profit.resume();
        awaitShown(page, "finance", before - 1250);
        assertEquals(1, Collections.frequency(shown(page), "提现 -12.5"));
        assertHeadersNameTheirMonth(page);

        // The balance drops elsewhere after the screen has read it: the server refuses the old whole amount.
        withdraw = open(page, WithdrawlActivity.class);
        View again = withdraw.getWindow().getDecorView();
        TestServer.await(() -> text(row(again, R.id.rv, 1), R.id.can_withdrawals_tv).equals("可提现金额 " + (before - 1250) / 100.0 + " 元"));
        Map<String, String> elsewhere = new HashMap<>();
        // Withdrawing all but 100 cents through the API leaves the open form with a stale figure,
        // while the server now holds 1.00 元.
        elsewhere.put("amount", String.valueOf(before - 1250 - 100));
        APIService.postFinanceWithdraw(elsewhere).toBlocking().first();
        row(again, R.id.rv, 1).findViewById(R.id.all_withdrawals).performClick();
        // The all button fills the amount with long division in whole yuan, so for example 3750
        // cents shows "37" and cents are dropped.
        assertEquals(String.valueOf((before - 1250) / 100), text(row(again, R.id.rv, 1), R.id.edit_money));
        row(again, R.id.rv, 2).findViewById(R.id.withdrawals_button).performClick();
        // The server refuses the stale amount and quotes the real available balance, which must
        // appear as the toast.
        TestServer.await(() -> "提现金额超过可提现余额（1.00元）".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        // The refused request must leave the 100 cents untouched on the server.
        assertEquals(100, balance("finance"));

        // Part of it is taken there; the rest has cents (0.5) and is withdrawn whole on a fresh screen.
        ((EditText) row(again, R.id.rv, 1).findViewById(R.id.edit_money)).setText("0.5");
        row(again, R.id.rv, 2).findViewById(R.id.withdrawals_button).performClick();
        TestServer.await(withdraw::isFinishing);
        // Whatever remains after the 0.5 withdrawal is read back from the server, so the next step
        // does not assume the arithmetic.
        long left = balance("finance");
        withdraw = open(page, WithdrawlActivity.class);
        View last = withdraw.getWindow().getDecorView();
        TestServer.await(() -> text(row(last, R.id.rv, 1), R.id.can_withdrawals_tv).equals("可提现金额 " + left / 100.0 + " 元"));
        ((EditText) row(last, R.id.rv, 1).findViewById(R.id.edit_money)).setText(String.valueOf(left / 100.0));
        // The remaining balance includes cents and is entered as left / 100.0 on a new form, so
        // the form starts from the current balance and not from the stale one.
        row(last, R.id.rv, 2).findViewById(R.id.withdrawals_button).performClick();
        // That toast must not appear for an amount equal to the whole remaining balance that
        // includes cents.
        assertNotEquals("金币不足", ShadowToast.getTextOfLatestToast());
        TestServer.await(withdraw::isFinishing);
        assertEquals(0, balance("finance"));
    }

    @Test
    public void usageTabShowsItsBillsAndARechargeRaisesTheBalance() throws Exception {
        // The tab strip's first child holds one view per tab; clicking its second child selects
        // the usage tab.
        TabLayout tabs = profit.get().findViewById(R.id.tablayout);
        assertEquals("流量统计", tabs.getTabAt(1).getText().toString());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        View page = page("TrafficStatisFragment");
        long before = balance("usage");
        awaitShown(page, "usage", before);
        // On this page the header row's title reads 流量余额 instead of the earnings label.
        assertEquals("流量余额（元）", text(row(page, R.id.rv, 0), R.id.can_withdraw_title_tv));

        // The question icon opens a help dialog tagged "flowDesDialog", and its confirm text
        // closes it; the wait for null proves the dialog went away.
        row(page, R.id.rv, 0).findViewById(R.id.qus_des_iv).performClick();
        TestServer.await(() -> profit.get().getSupportFragmentManager().findFragmentByTag("flowDesDialog") != null);
        profit.get().getSupportFragmentManager().findFragmentByTag("flowDesDialog").getView().findViewById(R.id.i_konw_tv).performClick();
        TestServer.await(() -> profit.get().getSupportFragmentManager().findFragmentByTag("flowDesDialog") == null);

        // The usage page's bottom button has the same id as the finance page's, so open asserts
        // which activity it actually started.
        FlowRechargeActivity recharge = open(page, FlowRechargeActivity.class);
        View button = recharge.findViewById(R.id.recharge_btn);
        // Recharge stays disabled until an amount is chosen.
        assertFalse(button.isEnabled());
        // The second radio button of the amount group is the 50 元 option; clicking it enables the
        // button pressed next.
        RadioButton fifty = (RadioButton) ((ViewGroup) recharge.findViewById(R.id.recharge_amount_rg)).getChildAt(1);
        assertEquals("50 元", fifty.getText().toString());
        fifty.performClick();
        button.performClick();
        TestServer.await(recharge::isFinishing);
        // 50 元 must arrive as 5000 cents on top of the starting balance.
        assertEquals(before + 5000, balance("usage"));
        // The bill text comes from bills, which divides 5000 by 100f, so the amount reads "50.0".
        assertEquals("流量充值 50.0", bills("usage").get(0));

        // Resuming the earnings activity lets the page catch up; awaitShown then waits until the
        // header and the list match the server.
        profit.resume();
        awaitShown(page, "usage", before + 5000);
        assertTrue(shown(page).contains("流量充值 50.0"));
        assertHeadersNameTheirMonth(page);
    }

    /** The page's bottom button opens that screen (the caller's intent); the earnings screen goes to the back. */
    private <T extends android.app.Activity> T open(View page, Class<T> screen) {
        page.findViewById(R.id.withdrawl_btn).performClick();
        Intent it = shadowOf(profit.get()).getNextStartedActivity();
        // Checks the class of the started screen so that a wrong target fails here and not later.
        assertEquals(screen.getName(), it.getComponent().getClassName());
        // Pausing before the child screen is built mirrors leaving the earnings screen, so a later
        // resume lets the page refresh.
        profit.pause();
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    private View page(String fragment) {
        // The first fragment whose simple class name matches is used, and a missing page fails
        // with an AssertionError.
        for (Fragment f : profit.get().getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + fragment);
    }

    /** The header shows that balance, the list every bill of the server once. */
    private static void awaitShown(View page, String kind, long balance) throws Exception {
        // The header is compared with "" + balance / 100.00, so for example 1250 cents must read
        // "12.5" exactly.
        TestServer.await(() -> text(row(page, R.id.rv, 0), R.id.can_withdraw_tv).equals("" + balance / 100.00)
                && shown(page).equals(bills(kind)));
    }

    /** Each month header names the month of the bills under it ("本月" for this month's). */
    private static void assertHeadersNameTheirMonth(View page) {
        // Row 0 is the balance header; from row 1, rows without amount_tv are month headers and
        // set the month the following bills must belong to.
        String header = null;
        for (int i = 1; i < count(page, R.id.rv); i++) {
            View row = row(page, R.id.rv, i);
            if (row.findViewById(R.id.amount_tv) == null) {
                header = text(row, R.id.month_tv);
            } else {
                // The first two characters of the date are its month, for example "05-21" gives
                // "05", which must match a "05月" header or "本月" when that is the current month.
                String month = text(row, R.id.date_tv).substring(0, 2);
                assertTrue(header + " over " + text(row, R.id.date_tv), header.equals(month + "月")
                        || header.equals("本月") && month.equals(new SimpleDateFormat("MM").format(new Date())));
            }
        }
    }

    /** "title amount" of each bill row (month headers left out). */
    private static List<String> shown(View page) {
        // Row 0 is the balance header, so bill rows start at index 1.
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < count(page, R.id.rv); i++) {
            View row = row(page, R.id.rv, i);
            // Only rows that have an amount view are bills; month headers are skipped.
            if (row.findViewById(R.id.amount_tv) != null) {
                rows.add(text(row, R.id.title_tv) + " " + text(row, R.id.amount_tv));
            }
        }
        return rows;
    }

    /** Every bill of the server, as the list shows it (earnings signed with +). */
    private static List<String> bills(String kind) {
        // A single page of up to 100 bills is read, so the comparison assumes the account holds no
        // more than that.
        List<String> rows = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        query.put("marker", "");
        query.put("limit", "100");
        // "usage" reads usage bills; any other kind reads finance bills.
        List<ProfitBean> list = kind.equals("usage") ? APIService.postUsageBills(query).toBlocking().first().getResult().getList()
                : APIService.postFinanceBill(query).toBlocking().first().getResult().getList();
        for (ProfitBean b : list) {
            // Cents are divided by 100f, so -1250 becomes "-12.5"; only finance gains get a "+",
            // so usage amounts appear without a sign.
            rows.add(b.getTitle() + " " + (kind.equals("finance") && b.getAmount() > 0 ? "+" : "") + b.getAmount() / 100f);
        }
        return rows;
    }

    /**
     * The balance comes back as a boxed number and is returned in cents as a long.
     */
    private static long balance(String kind) {
        return (kind.equals("usage") ? APIService.postUsageOverall(new HashMap<>()).toBlocking().first().getResult().getBalance()
                : APIService.postFinanceOverall(new HashMap<>()).toBlocking().first().getResult().getBalance()).longValue();
    }
}
