// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.IntPredicate;

/**
 * The shop's earnings and traffic: bills, overview, withdrawal; traffic bills,
 * overview, recharge. Seeded from seed.json "financeBills" and "usageBills": {"<media id>": [{id, type,
 * title, amount, createdAt, payload}]}. Amounts in cents, signed (income/recharge +, withdrawal/usage -);
 * a balance is the sum of its bills. Bill types as the app's icons read them: 1/21/22 income, 2/7/8
 * withdrawal, 3/4 recharge, 5 payment, 6 refund. A withdrawal's payload.state: 1 pending, 3 done.
 * "Today" and "this month" are the shop's (China time) calendar.
 */
final class FinanceRoutes {

    static final int INCOME = 1;
    static final int WITHDRAWAL = 2;
    static final int RECHARGE = 3;
    static final int USAGE = 5;
    static final int PENDING = 1;
    private static final long HOUR_MS = 3600L * 1000;

    /** One bill (ProfitBean shape). */
    static class Bill {
        int id;
        int mediaId;
        int type;
        String title;
        long amount;
        String createdAt;
        Payload payload;
    }

    static class Payload {
        int state;
    }

    private FinanceRoutes() {
    }

    static void install(final Backend backend) {
        final List<Bill> finance = load(backend.store, "financeBills");
        final List<Bill> usage = load(backend.store, "usageBills");

        // MyFinanceFragment (grouped by month from createdAt): marker, limit.
        backend.route("dashboard/finance/bills", req -> page(req, finance));
        // MyFinanceFragment / WithdrawlActivity: no params.
        backend.route("dashboard/finance/overall",
                req -> overall(req, finance, FinanceRoutes::isIncome, 1, "yyyy-MM-dd", "todayIncome", "totalIncome"));
        // WithdrawPresenter: amount = whole cents as text ((int) (yuan * 100.0) + "", e.g. "1250").
        backend.route("dashboard/finance/withdraw", req -> {
            long amount = cents(req.required("amount"), "提现金额");
            long balance = balance(finance, req.account.media.id);
            if (amount > balance) {
                throw new ApiError(1, "提现金额超过可提现余额（" + yuan(balance) + "元）");
            }
            Bill bill = add(finance, req, WITHDRAWAL, "提现", -amount);
            bill.payload = new Payload();
            bill.payload.state = PENDING;
            return "提现申请已提交";
        });

        // TrafficStatisFragment: marker, limit.
        backend.route("dashboard/usage/bills", req -> page(req, usage));
        // TrafficStatisFragment: no params. monthCharge / totalCharge: the traffic used (usage bills), as positive cents.
        backend.route("dashboard/usage/overall",
                req -> overall(req, usage, type -> type == USAGE, -1, "yyyy-MM", "monthCharge", "totalCharge"));
        // RetrofitRequest.postUsageRecharge(@FieldMap): no caller in the app; amount in cents as for withdraw.
        backend.route("dashboard/usage/recharge", req -> {
            long amount = cents(req.required("amount"), "充值金额");
            add(usage, req, RECHARGE, "流量充值", amount);
            return "充值成功";
        });
    }

    private static boolean isIncome(int type) {
        return type == INCOME || type == 21 || type == 22;
    }

    /**
     * {balance, periodKey, totalKey}: the sums (times sign) of the caller's shop's bills of a type kind takes,
     * in the current local period and in all; period is its date pattern ("yyyy-MM-dd" today, "yyyy-MM" this
     * month), matched as a prefix of the date text.
     */
    private static Map<String, Object> overall(ApiRequest req, List<Bill> bills, IntPredicate kind, int sign,
                                               String period, String periodKey, String totalKey) {
        int mediaId = req.account.media.id;
        String now = Store.date(System.currentTimeMillis() + 8 * HOUR_MS).substring(0, period.length());
        long inPeriod = 0;
        long total = 0;
        for (Bill b : bills) {
            if (b.mediaId == mediaId && kind.test(b.type)) {
                total += sign * b.amount;
                if (local(b.createdAt).startsWith(now)) {
                    inPeriod += sign * b.amount;
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("balance", balance(bills, mediaId));
        result.put(periodKey, inPeriod);
        result.put(totalKey, total);
        return result;
    }

    private static Map<String, Object> page(ApiRequest req, List<Bill> bills) {
        final int mediaId = req.account.media.id;
        return Pages.page(req, bills, b -> b.mediaId == mediaId, b -> String.valueOf(b.id), FinanceRoutes::json);
    }

    /** A new bill of the caller's shop, now, at the head of the list (newest first). */
    private static Bill add(List<Bill> bills, ApiRequest req, int type, String title, long amount) {
        Bill bill = new Bill();
        for (Bill b : bills) {
            bill.id = Math.max(bill.id, b.id);
        }
        bill.id++;
        bill.mediaId = req.account.media.id;
        bill.type = type;
        bill.title = title;
        bill.amount = amount;
        bill.createdAt = Store.date(System.currentTimeMillis());
        bills.add(0, bill);
        return bill;
    }

    private static long balance(List<Bill> bills, int mediaId) {
        long sum = 0;
        for (Bill b : bills) {
            if (b.mediaId == mediaId) {
                sum += b.amount;
            }
        }
        return sum;
    }

    /** A positive whole number of cents, as the app sends it. */
    private static long cents(String text, String what) {
        long amount;
        try {
            amount = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, what + "不正确: " + text);
        }
        if (amount <= 0) {
            throw new ApiError(1, "请输入" + what);
        }
        return amount;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The stored UTC date as the shop's local (UTC+8) date text, for day and month comparisons. */
    private static String local(String utc) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return Store.date(f.parse(utc).getTime() + 8 * HOUR_MS);
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + utc, e);
        }
    }

    /** ProfitBean shape: payload only on withdrawals. */
    private static Object json(Bill b) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", b.title);
        row.put("amount", b.amount);
        row.put("createdAt", b.createdAt);
        row.put("type", b.type);
        if (b.payload != null) {
            row.put("payload", b.payload);
        }
        return row;
    }

    /** All shops' bills of that section, newest first; each shop's balance is not below zero. */
    private static List<Bill> load(Store store, String name) {
        List<Bill> bills = new ArrayList<>();
        JsonObject section = store.seed.getAsJsonObject(name);
        if (section != null) {
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> shop : section.entrySet()) {
                int mediaId = Integer.parseInt(shop.getKey());
                for (Bill b : gson.fromJson(shop.getValue(), Bill[].class)) {
                    b.mediaId = mediaId;
                    bills.add(b);
                }
                if (balance(bills, mediaId) < 0) {
                    throw new IllegalStateException("seed.json: " + name + " of shop " + mediaId + " sum below zero");
                }
            }
        }
        bills.sort(Comparator.comparing((Bill b) -> b.createdAt).thenComparingInt(b -> b.id).reversed());
        return bills;
    }
}
