package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.message.MessageActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderDetailsActivity;
import com.zenlevio.hy.functionmodel.refund.RefundInfoActivity;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;

/** Job 31: messages (MessageActivity). */
public class MessagesTest extends MallTest {

    private boolean read(String id) {
        return row("messages", "messageId", id).get("readed").getAsBoolean();
    }

    @Test
    public void listOpensTheMessageAndMarksItRead() {
        login();
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("messages", () -> dataRows(rv) == 3);
        String shown = texts(rv);
        assertTrue(shown, shown.indexOf("积分变动") < shown.indexOf("订单已发货") && shown.contains("退款已原路退回。"));
        clickItem(rv, 1);
        Intent i = assertStarted(a, MyOrderDetailsActivity.class);
        assertEquals("O4", i.getStringExtra("orderId"));
        waitFor("M1 read", () -> read("M1"));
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
        a.findViewById(R.id.tvReadAll).performClick();
        waitFor("all read", () -> read("M1") && read("M2"));
        a.findViewById(R.id.tvDeteleAll).performClick();
        waitFor("empty view", () -> texts(rv).contains("暂无消息"));
        synchronized (server) {
            assertEquals(0, server.data().getAsJsonArray("messages").size());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhichRetries() {
        login();
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("error view", () -> texts(rv).contains("点击重试"));
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        ((ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        waitFor("messages", () -> dataRows(rv) == 3);
    }

    @Test
    public void aFailedSecondPageIsRetriedAndReadAllOrDeleteAllReloadTheFirstPage() {
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("messages");
            for (int k = 0; k < 8; k++) {
                JsonObject m = all.get(2).getAsJsonObject().deepCopy();
                m.addProperty("messageId", "MX" + k);
                all.add(m);
            }
        }
        login();
        MessageActivity a = launch(MessageActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("first page", () -> dataRows(rv) == 10);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        texts(rv);   // the footer, once laid out, asks for the next page
        waitFor("failed page", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        clickItem(rv, count(rv) - 1);
        waitFor("second page", () -> dataRows(rv) == 11);
        a.findViewById(R.id.tvReadAll).performClick();
        waitFor("first page again", () -> dataRows(rv) == 10);
        texts(rv);
        waitFor("second page again", () -> dataRows(rv) == 11);
        a.findViewById(R.id.tvDeteleAll).performClick();
        waitFor("empty view", () -> dataRows(rv) == 0 && texts(rv).contains("暂无消息"));
    }
}
