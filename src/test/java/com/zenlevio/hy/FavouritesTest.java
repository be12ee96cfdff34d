/*
 * Drives the favourites screen against the test server. Each test logs in, opens the screen on its
 * ALL tab and waits for the three seeded favourites. It then toggles manage mode with tvManage,
 * cancels favourites or switches tabs, and checks both the server's collects array and the rows
 * shown. Reads of server data take the lock on server, the same lock the other tests use around
 * it.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zenlevio.hy.functionmodel.collection.CollectionListActivity;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;

import org.junit.Test;

/** Job 30: favourites (CollectionListActivity with its CollectionListFragment tabs: manage, cancel). */
public class FavouritesTest extends MallTest {
    /**
     * Set by openAll and read by each test's later lookups of tvManage and tabLayout.
     */
    private CollectionListActivity a;

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    /**
     * Joins the productId of every remaining favourite in server order. Two left favourites P8 and
     * P5 read as "P8P5", and none reads as an empty string. The lock keeps the array from changing
     * mid-read.
     */
    private String collected() {
        StringBuilder sb = new StringBuilder();
        synchronized (server) {
            for (JsonElement c : server.data().getAsJsonArray("collects")) sb.append(c.getAsJsonObject().get("productId").getAsString());
        }
        return sb.toString();
    }

    /**
     * Logs in before launching, then waits for three data rows on the ALL tab, the seeded count
     * the assertions start from.
     */
    private View openAll() {
        login();
        a = launch(CollectionListActivity.class, null);
        View all = statusTab(a, "ALL");
        waitFor("favourites", () -> dataRows(list(all)) == 3);
        return all;
    }

    @Test
    public void manageSelectsAndCancelsAFavourite() {
        View all = openAll();
        // Entering manage mode relabels tvManage to 完成 and shows the bottom bar that holds
        // select-all and cancel.
        a.findViewById(R.id.tvManage).performClick();
        assertEquals("完成", ((TextView) a.findViewById(R.id.tvManage)).getText().toString());
        assertEquals(View.VISIBLE, all.findViewById(R.id.layButtomView).getVisibility());
        // In manage mode a row click selects the first favourite instead of opening details.
        // Cancelling it leaves P8 and P5 on the server and two rows after the reload.
        clickItem(list(all), 0);
        all.findViewById(R.id.collectCancel).performClick();
        waitFor("cancelled", () -> collected().equals("P8P5"));
        waitFor("reloaded", () -> dataRows(list(all)) == 2);
    }

    @Test
    public void tabsFilterAndRowsOpenDetailsOutsideManageMode() {
        View all = openAll();
        // Outside manage mode the first row opens goods details for P2, the first seeded
        // favourite.
        clickItem(list(all), 0);
        Intent i = assertStarted(a, GoodsDetailsActivity.class);
        assertEquals("P2", i.getStringExtra("productId"));
        clickTab(a.findViewById(R.id.tabLayout), 1);
        RecyclerView down = list(statusTab(a, "PRICE_REDUCTION"));
        waitFor("price reduction", () -> dataRows(down) == 1 && texts(down).contains("连花清瘟胶囊"));
        // Manage mode is switched on before moving to the INVALID tab, so the later check shows
        // the mode carries across tabs. A second click leaves it, restoring 管理 and hiding the bar.
        a.findViewById(R.id.tvManage).performClick();
        clickTab(a.findViewById(R.id.tabLayout), 2);
        View invalid = statusTab(a, "INVALID");
        waitFor("invalid", () -> dataRows(list(invalid)) == 1 && texts(list(invalid)).contains("电子血压计"));
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.layButtomView).getVisibility());
        a.findViewById(R.id.tvManage).performClick();
        assertEquals("管理", ((TextView) a.findViewById(R.id.tvManage)).getText().toString());
        assertEquals(View.GONE, invalid.findViewById(R.id.layButtomView).getVisibility());
    }

    @Test
    public void selectAllAndCancelLeavesTheEmptyView() {
        View all = openAll();
        a.findViewById(R.id.tvManage).performClick();
        // ivSelectImg selects every row, so cancelling empties collects and the list shows its
        // empty text instead of rows.
        all.findViewById(R.id.ivSelectImg).performClick();
        all.findViewById(R.id.collectCancel).performClick();
        waitFor("all cancelled", () -> collected().isEmpty());
        waitFor("empty view", () -> texts(list(all)).contains("暂无收藏商品"));
    }
}
