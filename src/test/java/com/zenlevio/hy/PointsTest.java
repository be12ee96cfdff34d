/*
 * Checks the points screen, the exchange goods screen and the exchange records screen against
 * purchaser PU1 in the test server's data. A daily sign-in raises the balance from 320 to 330 and
 * adds a record. An exchange spends 100 points and adds a coupon. When the server refuses either
 * action, the balance must stay where it was. Changes to the server's data are made under its
 * lock, after the screen has loaded and before the tap, so the request goes out and meets the
 * changed state. The last test pads three lists to eleven rows so that each one has a second page
 * to load.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.point.PointActivity;
import com.zenlevio.hy.functionmodel.point.exchange.ExchangeActivity;
import com.zenlevio.hy.functionmodel.point.exchange.ExchangeListActivity;

import org.junit.Test;

/** Job 27: points (PointActivity), exchange goods (ExchangeActivity) and exchange records (ExchangeListActivity). */
public class PointsTest extends MallTest {

    /**
     * Takes no lock itself; callers that write to the row hold the server's lock.
     */
    private JsonObject pu1() {
        return row("purchasers", "purchaserId", "PU1");
    }

    /**
     * Read under the lock because waitFor polls this while the server may be handling a request.
     */
    private int points() {
        synchronized (server) {
            return pu1().get("availablePoint").getAsInt();
        }
    }

    @Test
    public void signInAddsTheDaysPointsAndLinksOpenExchangeScreens() {
        login();
        PointActivity a = launch(PointActivity.class, null);
        TextView sign = a.findViewById(R.id.tvPoint);
        RecyclerView records = a.findViewById(R.id.recyclerView);
        // Waiting for the tag to turn FALSE makes sure the sign-in info has loaded before anything
        // is tapped.
        waitFor("sign info", () -> Boolean.FALSE.equals(sign.getTag()));
        // 320 points and three records are the values seeded for PU1.
        waitFor("balance and records", () -> text(a, R.id.availablePoString).equals("320") && dataRows(records) == 3);
        assertEquals("2", text(a, R.id.signInDays));
        assertEquals(7, dataRows(a.findViewById(R.id.recyclerViewList)));
        sign.performClick();
        // One sign-in adds 10 points: 320 becomes 330, the records grow from 3 to 4 and the day
        // count from 2 to 3.
        waitFor("signed", () -> sign.getText().toString().equals("已签到") && text(a, R.id.availablePoString).equals("330") && dataRows(records) == 4);
        assertEquals("3", text(a, R.id.signInDays));
        assertEquals(330, points());
        a.findViewById(R.id.tvJfdhView).performClick();
        assertStarted(a, ExchangeActivity.class);
        a.findViewById(R.id.tvJflbView).performClick();
        assertStarted(a, ExchangeListActivity.class);
    }

    @Test
    public void signInRefusedByTheServerIsShown() {
        login();
        PointActivity a = launch(PointActivity.class, null);
        TextView sign = a.findViewById(R.id.tvPoint);
        waitFor("sign info", () -> Boolean.FALSE.equals(sign.getTag()));
        synchronized (server) {
            // Setting lastSignTime to now after the screen has loaded makes the server treat today
            // as signed, so the tap is sent and refused.
            pu1().addProperty("lastSignTime", System.currentTimeMillis());
        }
        sign.performClick();
        waitToast("今天已经签到过了");
        assertEquals(320, points());
    }

    @Test
    public void exchangeSpendsPointsAndShowsInTheRecords() {
        login();
        ExchangeActivity a = launch(ExchangeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("exchange goods", () -> dataRows(rv) == 2);
        // Only the first good offers an exchange button; the second one's is GONE.
        assertEquals(View.VISIBLE, child(rv, 0, R.id.exchange).getVisibility());
        assertEquals(View.GONE, child(rv, 1, R.id.exchange).getVisibility());
        child(rv, 0, R.id.exchange).performClick();
        // 320 minus 100 leaves 220 once the exchange goes through.
        waitFor("points spent", () -> points() == 220);
        synchronized (server) {
            // The coupon from the exchange joins the seeded coupons, bringing the list to four.
            assertEquals(4, server.data().getAsJsonArray("coupons").size());
        }
        ExchangeListActivity l = launch(ExchangeListActivity.class, null);
        RecyclerView records = l.findViewById(R.id.recyclerView);
        waitFor("records", () -> dataRows(records) == 2);
        String shown = texts(records);
        // The new coupon's record must appear above the seeded record EX1001.
        assertTrue(shown, shown.indexOf("全场满50减5") < shown.indexOf("兑换单号：EX1001"));
    }

    @Test
    public void exchangeRefusedWhenPointsRanShort() {
        login();
        ExchangeActivity a = launch(ExchangeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("exchange goods", () -> dataRows(rv) == 2);
        synchronized (server) {
            // Lowering the balance after the list has loaded keeps the exchange button visible, so
            // only the server can refuse.
            pu1().addProperty("availablePoint", 50);
        }
        child(rv, 0, R.id.exchange).performClick();
        waitToast("积分不足");
        assertEquals(50, points());
    }

    @Test
    public void noRecordsShowsTheEmptyView() {
        synchronized (server) {
            // The records are emptied before login, so the very first load finds nothing.
            server.data().add("exchangeRecords", new JsonArray());
        }
        login();
        ExchangeListActivity l = launch(ExchangeListActivity.class, null);
        RecyclerView rv = l.findViewById(R.id.recyclerView);
        waitFor("empty view", () -> texts(rv).contains("暂无消息"));
    }

    @Test
    public void aFailedSecondPageIsMarkedAndRetriedInEachPointsList() {
        // Each list is padded to eleven rows so that it has a second page to fail and then retry.
        fillTo11("pointRecords", null, 3);
        fillTo11("exchanges", "exchangeId", 2);
        fillTo11("exchangeRecords", "exchangeNo", 1);
        login();
        failThenRetrySecondPage(launch(PointActivity.class, null).findViewById(R.id.recyclerView), 11);
        failThenRetrySecondPage(launch(ExchangeActivity.class, null).findViewById(R.id.recyclerView), 11);
        failThenRetrySecondPage(launch(ExchangeListActivity.class, null).findViewById(R.id.recyclerView), 11);
    }
}
