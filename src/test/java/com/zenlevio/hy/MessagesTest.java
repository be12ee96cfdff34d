/*
 * Checks the message list screen against the test server: the order of the list, what each message
 * opens, and whether the server marks it read. It also covers read-all and delete-all, a first
 * load that fails and is retried from the error row, and a failed second page. Every test logs in
 * first and waits for the asynchronous load before acting. A direct look at the server's data is
 * wrapped in its lock.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.message.MessageActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.refund.RefundInfoActivity;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;

/** Job 31: messages (MessageActivity). */
public class MessagesTest extends MallTest {

    /**
     * Reads the "readed" flag of the server's message row for this messageId, so a wait can poll
     * until the screen's mark-read request has landed.
     */
    private boolean read(String id) {
        return row("messages", "messageId", id).get("readed").getAsBoolean();
    }

    @Test
    public void listOpensTheMessageAndMarksItRead() {
        login();
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The list fills from an asynchronous request, so rows are counted by polling rather than
        // right after launch.
        waitFor("messages", () -> dataRows(rv) == 3);
        String shown = texts(rv);
        // Order is checked by position in the joined row text: "积分变动" must come before "订单已发货".
        // The refund message body must also be present.
        assertTrue(shown, shown.indexOf("积分变动") < shown.indexOf("订单已发货") && shown.contains("退款已原路退回。"));
        // Row 1 is an order message: it opens order details for O4 and marks M1 read on the
        // server, which is awaited because the request is asynchronous.
        clickItem(rv, 1);
        Intent i = assertStarted(a, MyOrderDetailsActivity.class);
        assertEquals("O4", i.getStringExtra("orderId"));
        waitFor("M1 read", () -> read("M1"));
        // Row 2 is a refund message; it passes both the refund id and its status as extras.
        clickItem(rv, 2);
        i = assertStarted(a, RefundInfoActivity.class);
        assertEquals("R1", i.getStringExtra("refundId"));
        assertEquals("PAY_SUCCESS", i.getStringExtra("status"));
        waitFor("M2 read", () -> read("M2"));
    }

    @Test
    public void readAllThenDeleteAll() {
        login();
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("messages", () -> dataRows(rv) == 3);
        // Read-all must flag every message, checked here on M1 and M2.
        a.findViewById(R.id.tvReadAll).performClick();
        waitFor("all read", () -> read("M1") && read("M2"));
        a.findViewById(R.id.tvDeteleAll).performClick();
        waitFor("empty view", () -> texts(rv).contains("暂无消息"));
        // The server's messages array must be empty, not just hidden on screen; it is read under
        // the server's lock.
        synchronized (server) {
            assertEquals(0, server.data().getAsJsonArray("messages").size());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhichRetries() {
        login();
        // Points the shared HTTP client at port 1 on localhost so the first load fails and the
        // list shows its "点击重试" error row.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("error view", () -> texts(rv).contains("点击重试"));
        // The base URL goes back to the server before the retry; otherwise the retry would fail
        // too.
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        ((ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        waitFor("messages", () -> dataRows(rv) == 3);
    }

    @Test
    public void aFailedSecondPageIsRetriedAndReadAllOrDeleteAllReloadTheFirstPage() {
        // Going by the waits below, the data then holds 11 messages: a first page of 10 and a
        // second page of 1.
        fillTo11("messages", "messageId", 3);
        login();
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        failThenRetrySecondPage(rv, 11);
        a.findViewById(R.id.tvReadAll).performClick();
        // Read-all reloads from the first page, so the count falls back to 10 before the second
        // page is fetched again.
        waitFor("first page again", () -> dataRows(rv) == 10);
        texts(rv);
        waitFor("second page again", () -> dataRows(rv) == 11);
        a.findViewById(R.id.tvDeteleAll).performClick();
        // Delete-all must leave no data rows, only the "暂无消息" empty text.
        waitFor("empty view", () -> dataRows(rv) == 0 && texts(rv).contains("暂无消息"));
    }
}
