/*
 * Tests for the after-sale list, where each tab holds a list for one refund status, and for a
 * refund's details screen, checked against the refunds table on the test server. A cancel can
 * start from a list row or from the details, and either way the refund's stored status becomes
 * CANCEL and the list reloads. A result from the details screen is handed back to the list by hand
 * with receiveResult, and that delivery is what makes the list reload here.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.after.AfterSaleActivity;
import com.zenlevio.hy.functionmodel.refund.RefundInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 19: the after-sale list (AfterSaleActivity, one AfterSaleFragment per status) and refund details (RefundInfoActivity). */
public class AfterSaleTest extends MallTest {

    /**
     * Reads a refund's status while holding the server's monitor, the same lock the tests take for
     * their own edits, so it can be polled from waitFor.
     */
    private String status(String refundId) {
        synchronized (server) {
            return row("refunds", "refundId", refundId).get("status").getAsString();
        }
    }

    /** Opens a refund's details with the extras its callers give. */
    private static RefundInfoActivity details(Intent extras) {
        // Waits until the content view is visible, so the details fields are read only after they
        // are shown.
        RefundInfoActivity d = launch(RefundInfoActivity.class, extras);
        waitFor("details", () -> d.findViewById(R.id.llContentView).getVisibility() == View.VISIBLE);
        return d;
    }

    @Test
    public void listsMyRefundsAndCancelsOneAwaitingAudit() {
        login();
        AfterSaleActivity a = launch(AfterSaleActivity.class, null);
        RecyclerView all = tab(a, "ALL");
        assertEquals(3, dataRows(all));
        String shown = texts(all);
        // The three refunds must appear in the order awaiting audit, refused, refund success,
        // judged by where each status text first occurs.
        assertTrue(shown, shown.indexOf("待审核") < shown.indexOf("已拒绝") && shown.indexOf("已拒绝") < shown.indexOf("退款成功"));
        // Row 0 is the refund awaiting audit, R2; confirming the dialog cancels it on the server,
        // and the reloaded list shows it cancelled.
        clickChild(all, 0, R.id.tvCanleOrder);
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("cancelled", () -> "CANCEL".equals(status("R2")));
        waitFor("reloaded", () -> texts(all).contains("已取消"));
    }

    @Test
    public void eachTabListsItsStatus() {
        login();
        AfterSaleActivity a = launch(AfterSaleActivity.class, null);
        tab(a, "ALL");
        // Tab 6 is the refused tab, whose single refund has no cancel button; tab 3, paying, has
        // no refunds and shows the empty text.
        clickTab(a.findViewById(R.id.tabLayout), 6);
        RecyclerView refused = tab(a, "PAY_REFUSE");
        assertEquals(1, dataRows(refused));
        assertEquals(View.GONE, child(refused, 0, R.id.tvCanleOrder).getVisibility());
        clickTab(a.findViewById(R.id.tabLayout), 3);
        assertTrue(texts(tab(a, "PAYING")).contains("暂无数据"));
    }

    @Test
    public void theDetailsShowARefundAndCancelItAndTheListReloads() {
        login();
        AfterSaleActivity a = launch(AfterSaleActivity.class, null);
        RecyclerView all = tab(a, "ALL");
        clickChild(all, 0, R.id.tvInfo);
        // The details are launched with the intent the list started for a result, so that intent
        // can later carry RESULT_OK back to the list.
        ShadowActivity.IntentForResult open = startedForResult(a, RefundInfoActivity.class);
        RefundInfoActivity d = details(open.intent);
        assertEquals("待审核", text(d, R.id.statusName));
        assertEquals("商品发错", text(d, R.id.reason));
        assertEquals("18.60", text(d, R.id.refundAmount));
        assertEquals(1, dataRows(d.findViewById(R.id.recyclerView)));
        d.findViewById(R.id.tvCanleOrder).performClick();
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitFor("closed", d::isFinishing);
        // A successful cancel finishes the details with RESULT_OK, and delivering that result to
        // the list is what reloads it.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("CANCEL", status("R2"));
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor("reloaded", () -> texts(all).contains("已取消"));
    }

    @Test
    public void aRefusedRefundShowsWhyAndACancelTooLateIsRefused() {
        login();
        RefundInfoActivity d = details(new Intent().putExtra("refundId", "R3").putExtra("status", "PAY_REFUSE").putExtra("statusName", "已拒绝"));
        assertEquals("审核拒绝原因：已超过退货期限", text(d, R.id.allReason));
        assertEquals(View.VISIBLE, d.findViewById(R.id.llReviewTime).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tvCanleOrder).getVisibility());
        // R2's details are opened while it awaits audit, then R2 moves to PAY_READY on the server,
        // so the cancel is refused with a toast and the screen stays open.
        RefundInfoActivity w = details(new Intent().putExtra("refundId", "R2").putExtra("status", "AUDIT_READY").putExtra("statusName", "待审核"));
        synchronized (server) {
            row("refunds", "refundId", "R2").addProperty("status", "PAY_READY");
        }
        w.findViewById(R.id.tvCanleOrder).performClick();
        latestDialog().findViewById(R.id.tvDefine).performClick();
        waitToast("退款单当前状态不能取消");
        assertTrue(!w.isFinishing());
    }

    @Test
    public void eachTabKeepsItsPageAndDetailsOrACancelReloadFromTheFirst() {
        synchronized (server) {   // 21 refunds: pages of 10, 10 and 1, the one awaiting audit first
            for (int i = 0; i < 18; i++) server.data().getAsJsonArray("refunds").add(row("refunds", "refundId", "R1").deepCopy());
        }
        login();
        AfterSaleActivity a = launch(AfterSaleActivity.class, null);
        RecyclerView all = statusTab(a, "ALL").findViewById(R.id.recyclerView);
        // After reaching the third page by way of another tab, the ALL list holds all 21 rows, so
        // the tab kept its page.
        thirdPageAfterAnotherTab(a, all, "PAY_REFUSE");
        assertEquals(21, dataRows(all));

        clickChild(all, 0, R.id.tvInfo);
        shadowOf(a).receiveResult(startedForResult(a, RefundInfoActivity.class).intent, Activity.RESULT_OK, null);
        // A RESULT_OK from the details makes the list reload from its first page, which holds 10
        // rows.
        waitFor("reloaded", () -> dataRows(all) != 21);
        assertEquals(10, dataRows(all));
        clickChild(all, 0, R.id.tvCanleOrder);   // laid out to its end, the list loads its second page
        waitFor("second page again", () -> dataRows(all) == 20);
        latestDialog().findViewById(R.id.tvDefine).performClick();
        // Confirming the cancel reloads again from the first page, so the 20 rows drop back to 10,
        // and these now include the cancelled refund.
        waitFor("cancelled", () -> "CANCEL".equals(status("R2")) && dataRows(all) != 20);
        assertEquals(10, dataRows(all));
        assertTrue(texts(all).contains("已取消"));
    }
}
