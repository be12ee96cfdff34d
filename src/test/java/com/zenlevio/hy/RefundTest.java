/*
 * Drives the refund request screen for seeded orders. It covers a whole refund with freight, a
 * partial refund with chosen quantities, the form's checks, the forced whole-refund setting and an
 * order the server refuses. Each test logs in, opens the screen with an orderId and waits for
 * either the form or the error view. Reasons are chosen through the AlertDialog's NumberPicker and
 * quantities through the minus buttons or a typed dialog, and each submit is confirmed in a second
 * dialog. The request that was sent is read back as the last entry in the server's refunds.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.after.AfterSaleActivity;
import com.zenlevio.hy.functionmodel.apply.RefundApplyActivity;
import com.zenlevio.hy.librarybundle.bean.GlobalConfigBean;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;

/** Job 18: a refund request (RefundApplyActivity: whole or partial, reason picker, submit). */
public class RefundTest extends MallTest {

    /** Opens the refund request of an order as the order screens do. */
    private RefundApplyActivity open(String orderId) {
        // Does not log in; callers must do that first.
        RefundApplyActivity a = launch(RefundApplyActivity.class, new Intent().putExtra("orderId", orderId));
        // Waiting for either view lets the refused order's test use the same helper.
        waitFor("refund form", () -> a.findViewById(R.id.llContentView).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String shown(RecyclerView rv, int row) {
        return ((TextView) child(rv, row, R.id.quantityNumber)).getText().toString();
    }

    /** Picks a reason in the picker, as a user turns the wheel and confirms. */
    private static void pickReason(Activity a, int index) {
        a.findViewById(R.id.reason).performClick();
        // The dialog can exist before its picker is inflated, so both are checked before the
        // picker is used.
        waitFor("picker", () -> latestDialog() instanceof AlertDialog && find(latestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        AlertDialog d = (AlertDialog) latestDialog();
        // The index is the picker's value: 0 picks the first reason, 1 the second.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm handling finish before the caller reads the
        // chosen reason.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject lastRefund() {
        synchronized (server) {
            com.google.gson.JsonArray l = server.data().getAsJsonArray("refunds");
            // The newest request is the last one in the array.
            return l.get(l.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void theWholeOrderIsRefundedWithItsFreight() {
        login();
        synchronized (server) {
            // The freight is set on O3 before the screen loads, so the total includes it.
            row("orders", "orderId", "O3").addProperty("deliveryAmount", "10.00");
        }
        RefundApplyActivity a = open("O3");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // O3 holds 10 units in its first row and 2 in its second.
        assertEquals("10", shown(rv, 0));
        assertEquals("2", shown(rv, 1));
        waitFor("freight", () -> text(a, R.id.tvMoney).equals("141.00"));
        // The freight is shown as 10.0 even though the server stores "10.00".
        assertEquals("退货需承担运费：10.0元", text(a, R.id.tvRefundFreightView));
        pickReason(a, 1);
        assertEquals("商品发错", text(a, R.id.reason));
        ((TextView) a.findViewById(R.id.remark)).setText("批号不对");
        a.findViewById(R.id.tvSubmit).performClick();
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("submitted", a::isFinishing);
        // A successful submit starts the after-sale screen and returns OK to the caller.
        assertStarted(a, AfterSaleActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject r = lastRefund();
        assertEquals("O3", r.get("orderId").getAsString());
        assertTrue(r.get("wholeRefund").getAsBoolean());
        assertEquals("商品发错", r.get("reason").getAsString());
        assertEquals("批号不对", r.get("remark").getAsString());
        assertEquals("141.00", r.get("refundAmount").getAsString());
    }

    @Test
    public void aPartialRefundSendsTheChosenQuantities() {
        login();
        RefundApplyActivity a = open("O3");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        a.findViewById(R.id.tvPartView).performClick();
        // In partial mode, minus takes row 0 from 10 to 9, and two taps take row 1 from 2 to 0.
        clickChild(rv, 0, R.id.ivDeleteNumber);
        assertEquals("9", shown(rv, 0));
        clickChild(rv, 1, R.id.ivDeleteNumber);
        clickChild(rv, 1, R.id.ivDeleteNumber);
        assertEquals("0", shown(rv, 1));
        clickChild(rv, 0, R.id.quantityNumber);
        // The quantity dialog opens with the row's current value, 9.
        TextView typed = latestDialog().findViewById(R.id.quantity);
        assertEquals("9", typed.getText().toString());
        typed.setText("5");
        latestDialog().findViewById(R.id.tvDefine).performClick();
        // 5 units come to 44.50, which is 8.90 each; row 1, at 0, adds nothing.
        waitFor("total", () -> text(a, R.id.tvMoney).equals("44.50"));
        // The adapter is refreshed so row 0 is bound again and shows the typed quantity.
        rv.getAdapter().notifyDataSetChanged();
        assertEquals("5", shown(rv, 0));
        pickReason(a, 0);
        a.findViewById(R.id.tvSubmit).performClick();
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("submitted", a::isFinishing);
        JsonObject r = lastRefund();
        assertTrue(!r.get("wholeRefund").getAsBoolean());
        // Only the row with a quantity above zero is sent.
        assertEquals(1, r.getAsJsonArray("products").size());
        assertEquals(5, r.getAsJsonArray("products").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("44.50", r.get("refundAmount").getAsString());
    }

    @Test
    public void theFormAsksForGoodsAndAReasonAndFollowsTheWholeRefundRule() {
        login();
        RefundApplyActivity a = open("O3");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        a.findViewById(R.id.tvPartView).performClick();
        // Row 1 is taken to 0 here, and row 0 is typed to 0 below, so no goods are chosen.
        for (int i = 0; i < 2; i++) clickChild(rv, 1, R.id.ivDeleteNumber);
        clickChild(rv, 0, R.id.quantityNumber);
        ((TextView) latestDialog().findViewById(R.id.quantity)).setText("0");
        latestDialog().findViewById(R.id.tvDefine).performClick();
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请至少选择一个退款商品", toast());
        // One unit in row 1 passes the goods check, so the reason check is reached next.
        clickChild(rv, 1, R.id.ivAddNumber);
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择退款原因", toast());
        GlobalConfigBean forced = new GlobalConfigBean();
        forced.setMustWholeRefund(true);
        // A config with mustWholeRefund set is cached, and the next screen opened must hide the
        // partial option.
        CacheUtils.saveGlobalConfigBean(forced);
        RefundApplyActivity b = open("O3");
        assertEquals(View.GONE, b.findViewById(R.id.tvPartView).getVisibility());
    }

    @Test
    public void anOrderThatCannotBeRefundedShowsTheServersAnswer() {
        login();
        RefundApplyActivity a = open("O1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.inErrorView).getVisibility());
        // The server refuses O1 in its current state, so the error view is shown along with its
        // message.
        assertEquals("订单当前状态不能申请退款", toast());
    }
}
