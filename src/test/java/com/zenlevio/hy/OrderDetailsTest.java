/*
 * Tests order details for seeded orders in several states: O1 waiting for payment, O3 awaiting
 * shipment, O4 shipped and the absent O99. It covers the payment countdown, the actions that
 * cancel, remind, refund or pay, and the order log's step list. open logs in, launches with an
 * orderId extra and waits until either the content or the error view is visible, so callers assert
 * on a loaded screen. Server rows are edited under the server's lock before launching, so the
 * first load already sees them. Countdowns are moved by advancing Robolectric's main looper clock.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.apply.RefundApplyActivity;
import com.zenlevio.hy.functionmodel.deliver.DeliverInfoActivity;
import com.zenlevio.hy.functionmodel.flow.OrderFlowActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Jobs 15 and 16: order details (MyOrderDetailsActivity) with its actions and countdown, and the order log (OrderFlowActivity). */
public class OrderDetailsTest extends MallTest {

    /** Opens an order's details as the order list does. */
    private MyOrderDetailsActivity open(String orderId) {
        login();
        MyOrderDetailsActivity a = launch(MyOrderDetailsActivity.class, new Intent().putExtra("orderId", orderId));
        // Waiting for either view lets the same helper serve both found and unknown orders.
        waitFor("details", () -> a.findViewById(R.id.llContentView).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void aWaitingOrderCountsDownAndIsCancelled() {
        MyOrderDetailsActivity a = open("O1");
        // O1 holds two goods, bound asynchronously after the details appear.
        waitFor("goods", () -> dataRows(a.findViewById(R.id.recyclerView)) == 2);
        assertEquals("待支付", text(a, R.id.orderStatusName));
        assertTrue(text(a, R.id.orderNo).startsWith("订单号：DD"));
        String left = text(a, R.id.expirationTime);
        // Time left reads as "minutes 分 seconds 秒", with minutes from 1430 to 1449, e.g. "1439 分
        // 59 秒".
        assertTrue(left, left.matches("14[34]\\d 分 \\d\\d 秒"));
        // Advancing the main looper by 61 seconds must change the text, so the countdown ticks on
        // the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotEquals(left, text(a, R.id.expirationTime));
        a.findViewById(R.id.tvCanleOrder).performClick();
        // The confirm button of the dialog sends the cancel; on success the screen finishes and
        // the server row reads CANCELED.
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("closed", a::isFinishing);
        synchronized (server) {
            assertEquals("CANCELED", row("orders", "orderId", "O1").get("orderStatus").getAsString());
        }
    }

    @Test
    public void theCountdownEndsAtZero() {
        synchronized (server) {
            // The expiry is moved to 30 seconds ahead. After 40 seconds of looper time the display
            // must stop at zero rather than go negative.
            row("orders", "orderId", "O1").addProperty("expirationTime", System.currentTimeMillis() + 30000);
        }
        MyOrderDetailsActivity a = open("O1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("00 分 00 秒", text(a, R.id.expirationTime));
    }

    @Test
    public void aShippedOrderOpensItsShipmentsLogAndRefund() {
        synchronized (server) {
            // Without createTime, the create-time field ends with "--".
            row("orders", "orderId", "O4").remove("createTime");
        }
        MyOrderDetailsActivity a = open("O4");
        assertTrue(text(a, R.id.createTime).endsWith("--"));
        assertEquals("待收货", text(a, R.id.orderStatusName));
        assertEquals("该订单共计1个发货单", text(a, R.id.shipNumber));
        // The payment channel arrives with a later request, hence the wait.
        waitFor("payment", () -> text(a, R.id.channelTypeName).equals("线下转账"));
        assertEquals(View.GONE, a.findViewById(R.id.tvGoPay).getVisibility());
        a.findViewById(R.id.orderFlow).performClick();
        Intent log = assertStarted(a, OrderFlowActivity.class);
        assertEquals("O4", log.getStringExtra("orderId"));
        a.findViewById(R.id.tvShipInfo).performClick();
        startedForResult(a, DeliverInfoActivity.class);
        a.findViewById(R.id.tvRefund).performClick();
        ShadowActivity.IntentForResult refund = startedForResult(a, RefundApplyActivity.class);
        assertEquals("O4", refund.intent.getStringExtra("orderId"));
        // A RESULT_OK from the refund screen makes the details screen finish.
        shadowOf(a).receiveResult(refund.intent, Activity.RESULT_OK, null);
        waitFor("closed", a::isFinishing);
    }

    @Test
    public void aPaidOrderIsUrgedARefusedRefundIsShownAndPayOpensPayment() {
        MyOrderDetailsActivity a = open("O3");
        assertEquals(View.GONE, a.findViewById(R.id.llToPayView).getVisibility());
        a.findViewById(R.id.tvRemindShipment).performClick();
        waitToast("已催促商家发货");
        synchronized (server) {
            // The status changes behind the screen's back, so the refund request is refused by the
            // server and its message shown as a toast.
            row("orders", "orderId", "O3").addProperty("orderStatus", "CANCELED");
        }
        a.findViewById(R.id.tvRefund).performClick();
        waitToast("订单当前状态不能申请退款");
        // O1 is opened separately because only a waiting order shows the pay button; payment
        // starts for a result with notJump set.
        MyOrderDetailsActivity w = launch(MyOrderDetailsActivity.class, new Intent().putExtra("orderId", "O1"));
        waitFor("waiting", () -> w.findViewById(R.id.tvGoPay).getVisibility() == View.VISIBLE);
        w.findViewById(R.id.tvGoPay).performClick();
        Intent pay = startedForResult(w, PayOrderActivity.class).intent;
        assertTrue(pay.getBooleanExtra("notJump", false));
    }

    @Test
    public void anUnknownOrderShowsTheErrorView() {
        MyOrderDetailsActivity a = open("O99");
        assertEquals(View.VISIBLE, a.findViewById(R.id.inErrorView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llContentView).getVisibility());
    }

    @Test
    public void theOrderLogListsTheStepsNewestFirst() {
        login();
        OrderFlowActivity a = launch(OrderFlowActivity.class, new Intent().putExtra("orderId", "O4"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("log", () -> dataRows(rv) == 3);
        String shown = texts(rv);
        // Newest first: shipping before payment before submission, compared by position in the
        // joined text.
        assertTrue(shown, shown.indexOf("订单发货") < shown.indexOf("支付订单") && shown.indexOf("支付订单") < shown.indexOf("提交订单"));
        OrderFlowActivity none = launch(OrderFlowActivity.class, new Intent().putExtra("orderId", "O99"));
        RecyclerView empty = none.findViewById(R.id.recyclerView);
        // An unknown order's log shows "加载失败" inside the list.
        waitFor("error", () -> texts(empty).contains("加载失败"));
    }
}
