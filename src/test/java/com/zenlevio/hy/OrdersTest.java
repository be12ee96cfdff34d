/*
 * Tests my orders, which holds one list fragment per status tab (e.g. ALL, SHIP_READY, FINISHED,
 * CANCELED). It checks the row actions and the server's answers to them, paging of 10 rows, search
 * restarting from the first page, and each tab keeping its page. The open helper logs in and
 * launches, and the pos helper finds a row by orderId, because positions shift after reloads. The
 * status helper reads the server row under its lock. The server's orders array is edited under the
 * same lock before launching when a test needs more rows.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.apply.RefundApplyActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.librarybundle.bean.OrderListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Job 14: my orders (MyOrderActivity, one MyOrderFragment per status tab, search). */
public class OrdersTest extends MallTest {

    /** Logs in and opens my orders as MineFragment does (an "index" extra picks the tab). */
    private MyOrderActivity open(int index) {
        login();
        Intent i = new Intent();
        // A negative index leaves the extra out, as the "all orders" button does.
        if (index >= 0) i.putExtra("index", index);
        return launch(MyOrderActivity.class, i);
    }

    /** The list position of an order. */
    private static int pos(RecyclerView rv, String orderId) {
        // Reads the adapter's data list and casts each item to OrderListBean.ListBean. If no row
        // matches, it throws AssertionError, so a missing order fails the test with its id.
        java.util.List<?> d = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int p = 0; p < d.size(); p++) if (((OrderListBean.ListBean) d.get(p)).getOrderId().equals(orderId)) return p;
        throw new AssertionError("no order " + orderId);
    }

    private String status(String orderId) {
        synchronized (server) {
            return row("orders", "orderId", orderId).get("orderStatus").getAsString();
        }
    }

    @Test
    public void listsMyOrdersAndCancelsAWaitingOne() {
        MyOrderActivity a = open(-1);
        RecyclerView all = tab(a, "ALL");
        // Six seeded orders appear in the ALL tab.
        assertEquals(6, dataRows(all));
        clickChild(all, pos(all, "O1"), R.id.tvCanleOrder);
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("cancelled", () -> "CANCELED".equals(status("O1")));
        // Splitting on "已取消" with limit -1 gives one more piece than matches and keeps trailing
        // empty pieces. Three pieces means the label shows exactly twice, e.g. "a已取消b已取消c".
        waitFor("reloaded", () -> texts(all).split("已取消", -1).length == 3);
    }

    @Test
    public void aTabShowsItsStatusWithItsActions() {
        MyOrderActivity a = open(3);
        RecyclerView ready = tab(a, "SHIP_READY");
        assertEquals(1, dataRows(ready));
        // The SHIP_READY tab holds one order, and it shows no pay button.
        assertEquals(View.GONE, child(ready, 0, R.id.tvGoPay).getVisibility());
        clickChild(ready, 0, R.id.tvRemindShipment);
        waitToast("已催促商家发货");
        synchronized (server) {
            // The remind request must leave a "催促发货" record in the server's O3 row.
            assertTrue(row("orders", "orderId", "O3").toString().contains("催促发货"));
        }
    }

    @Test
    public void buyAgainPutsTheOrdersGoodsInTheCart() {
        MyOrderActivity a = open(5);
        RecyclerView done = tab(a, "FINISHED");
        clickChild(done, 0, R.id.tvBuyAgain);
        waitToast("操作成功");
        synchronized (server) {
            // Buy-again must put the order's product P6 into the server cart.
            assertTrue(server.data().get("cart").toString().contains("\"P6\""));
        }
    }

    @Test
    public void payRefundAndDetailsOpenTheirScreensAndARefundClosesTheList() {
        MyOrderActivity a = open(-1);
        RecyclerView all = tab(a, "ALL");
        // The position is looked up again before each click rather than reused.
        clickChild(all, pos(all, "O1"), R.id.tvGoPay);
        Intent pay = assertStarted(a, PayOrderActivity.class);
        assertEquals("O1", pay.getStringExtra("orderId"));
        clickChild(all, pos(all, "O1"), R.id.tvInfo);
        assertEquals("O1", startedForResult(a, MyOrderDetailsActivity.class).intent.getStringExtra("orderId"));
        clickChild(all, pos(all, "O4"), R.id.tvRefund);
        ShadowActivity.IntentForResult r = startedForResult(a, RefundApplyActivity.class);
        assertEquals("O4", r.intent.getStringExtra("orderId"));
        // A RESULT_OK from the refund screen makes the order list finish.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        waitFor("closed", a::isFinishing);
    }

    @Test
    public void serverRefusalIsShown() {
        MyOrderActivity a = open(-1);
        RecyclerView all = tab(a, "ALL");
        synchronized (server) {
            // The server now says SHIP_READY while the list still shows O1 as waiting, so the
            // cancel is refused.
            row("orders", "orderId", "O1").addProperty("orderStatus", "SHIP_READY");
        }
        clickChild(all, pos(all, "O1"), R.id.tvCanleOrder);
        latestDialog().findViewById(R.id.tvDefine).performClick();
        // String.valueOf turns a missing toast into "null", so polling does not throw before it
        // appears.
        waitFor("refusal", () -> String.valueOf(toast()).contains("当前状态不能取消"));
    }

    @Test
    public void searchStartsAgainFromTheFirstPageAndNoMatchShowsTheEmptyView() {
        // Nine copies of O6 with order numbers DDX0 to DDX8 bring the list to 15 rows.
        synchronized (server) {
            JsonArray orders = server.data().getAsJsonArray("orders");
            for (int i = 0; i < 9; i++) {
                JsonObject o = row("orders", "orderId", "O6").deepCopy();
                o.addProperty("orderId", "OX" + i);
                o.addProperty("orderNo", "DDX" + i);
                orders.add(o);
            }
        }
        MyOrderActivity a = open(-1);
        RecyclerView all = tab(a, "ALL");
        // 10 on the first page, the second loads at the end of the list
        waitFor("second page", () -> texts(all) != null && dataRows(all) == 15);
        TextView search = a.findViewById(R.id.edSearch);
        search.setText("DDX");
        // "DDX" matches only the nine copies.
        waitFor("found", () -> dataRows(all) == 9);
        search.setText("nothing like it");
        waitFor("empty", () -> texts(all).contains("暂无数据"));
    }

    @Test
    public void eachTabKeepsItsPageThroughAFailedPageATabSwitchAndACancel() {
        synchronized (server) {   // 25 orders: pages of 10, 10 and 5
            // The copies keep O5's orderId, so pos returns the first row with that id.
            for (int i = 0; i < 19; i++) server.data().getAsJsonArray("orders").add(row("orders", "orderId", "O5").deepCopy());
        }
        MyOrderActivity a = open(-1);
        RecyclerView all = statusTab(a, "ALL").findViewById(R.id.recyclerView);
        thirdPageAfterAnotherTab(a, all, "CANCELED");
        // All three pages must be loaded after the failed page and the tab switch.
        assertEquals(25, dataRows(all));
        clickChild(all, pos(all, "O1"), R.id.tvCanleOrder);
        latestDialog().findViewById(R.id.tvDefine).performClick();
        // A cancel reloads the tab from the first page, so the count drops from 25 to 10.
        waitFor("reloaded", () -> dataRows(all) != 25);
        assertEquals(10, dataRows(all));
        assertTrue(texts(all).contains("已取消"));
    }

    @Test
    public void aRecreatedScreenStillSearches() {
        login();
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup();
        tab(c.get(), "ALL");
        // Recreating rebuilds the activity and its fragments, so the tab is looked up again on the
        // new activity before searching.
        c.recreate();
        RecyclerView all = tab(c.get(), "ALL");
        ((TextView) c.get().findViewById(R.id.edSearch)).setText("nothing like it");
        waitFor("empty", () -> texts(all).contains("暂无数据"));
    }
}
