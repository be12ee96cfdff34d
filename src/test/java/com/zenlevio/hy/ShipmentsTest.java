/*
 * Exercises an order's shipments screen and the tracking screen against orders O3 and O4 in the
 * server data. open(...) logs in, launches shipments for an order and waits for the content view.
 * The shipment list arrives in a separate answer, so tests wait again for its rows. Server rows
 * are edited inside synchronized (server) blocks, either before a screen loads or before a click,
 * to steer what the next answer holds.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenlevio.hy.functionmodel.deliver.DeliverInfoActivity;
import com.zenlevio.hy.functionmodel.logistics.LogisticsActivity;

import org.junit.Test;

/** Job 17: shipments (DeliverInfoActivity: confirm receipt) and tracking (LogisticsActivity). */
public class ShipmentsTest extends MallTest {

    /** Opens an order's shipments as the order details do. */
    private DeliverInfoActivity open(String orderId) {
        login();
        DeliverInfoActivity a = launch(DeliverInfoActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor("shipments", () -> a.findViewById(R.id.llContentView).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void receiptIsConfirmedAndTheTrackingOpens() {
        // Removing shipTime from O4's first shipment makes that row show -- as its ship time.
        synchronized (server) {
            row("orders", "orderId", "O4").getAsJsonArray("shipments").get(0).getAsJsonObject().remove("shipTime");
        }
        DeliverInfoActivity a = open("O4");
        RecyclerView ships = a.findViewById(R.id.OverRecyclerView);
        // the shipments come in their own answer, after the content is shown
        waitFor("shipments", () -> text(a, R.id.OverInfo).equals("本订单包含 1 个发货单"));
        assertTrue(texts(ships).contains("待收货") && texts(ships).contains("发货时间：--"));
        // The tracking button starts the tracking screen, passing the shipment's logistics number
        // as an extra.
        clickChild(ships, 0, R.id.tvLogistics);
        Intent track = assertStarted(a, LogisticsActivity.class);
        assertEquals("SF1000000001", track.getStringExtra("logisticsNo"));
        // Confirming receipt marks the row received, hides the loading view and sets RESULT_OK for
        // the caller; on the server, O4 moves to FINISHED.
        clickChild(ships, 0, R.id.tvShipGood);
        waitFor("received", () -> texts(ships).contains("已收货"));
        assertEquals(View.GONE, a.findViewById(R.id.inLoadView).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        synchronized (server) {
            assertEquals("FINISHED", row("orders", "orderId", "O4").get("orderStatus").getAsString());
        }
    }

    @Test
    public void anUnshippedOrderListsWhatIsLeftAndARefusedReceiptIsShown() {
        // O3 has nothing shipped: two lines totalling 12 items remain, and the shipped list has no
        // rows.
        DeliverInfoActivity a = open("O3");
        assertEquals("本订单剩余 2 类 12 件未发", text(a, R.id.NotInfo));
        assertEquals(2, dataRows(a.findViewById(R.id.NotRecyclerView)));
        assertEquals(0, dataRows(a.findViewById(R.id.OverRecyclerView)));
        // A second shipments screen for O4. The server row is marked received only after this list
        // has loaded, so the button is still offered and the server refuses the click.
        DeliverInfoActivity b = launch(DeliverInfoActivity.class, new Intent().putExtra("orderId", "O4"));
        RecyclerView ships = b.findViewById(R.id.OverRecyclerView);
        waitFor("shipments", () -> dataRows(ships) == 1);
        synchronized (server) {
            row("orders", "orderId", "O4").getAsJsonArray("shipments").get(0).getAsJsonObject().addProperty("received", true);
        }
        clickChild(ships, 0, R.id.tvShipGood);
        // The refusal shows as a toast, and the loading view is hidden again afterwards.
        waitToast("该发货单已确认收货");
        assertEquals(View.GONE, b.findViewById(R.id.inLoadView).getVisibility());
    }

    @Test
    public void trackingListsTheEventsNewestFirstAndAnUnknownNumberShowsTheErrorAndNoneTheEmptyView() {
        login();
        // Tracking opens directly with the number, and three events are expected for it.
        LogisticsActivity a = launch(LogisticsActivity.class, new Intent().putExtra("logisticsNo", "SF1000000001"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("events", () -> dataRows(rv) == 3);
        assertEquals("SF1000000001", text(a, R.id.logisticsNo));
        String shown = texts(rv);
        // Newest first: the in-delivery event must come before the pickup event in the shown text.
        assertTrue(shown, shown.indexOf("派送中") < shown.indexOf("已揽收"));
        // An unknown number shows the load-failed view.
        LogisticsActivity b = launch(LogisticsActivity.class, new Intent().putExtra("logisticsNo", "XX0"));
        RecyclerView none = b.findViewById(R.id.recyclerView);
        waitFor("error", () -> texts(none).contains("加载失败"));
        synchronized (server) {
            // Empty traces for a known number show the no-data view, not the error view.
            row("orders", "orderId", "O4").getAsJsonArray("shipments").get(0).getAsJsonObject().add("traces", new JsonArray());
        }
        LogisticsActivity c = launch(LogisticsActivity.class, new Intent().putExtra("logisticsNo", "SF1000000001"));
        RecyclerView empty = c.findViewById(R.id.recyclerView);
        waitFor("no data", () -> texts(empty).contains("暂无数据"));
    }
}
