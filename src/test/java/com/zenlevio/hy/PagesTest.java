/*
 * Tests the designed-page screen, which loads a page by its pageId extra and shows its modules in
 * one list. The open helper builds an explicit intent with that extra. Tests edit the server's
 * "pages" rows under its lock: one before launching, to add bodiless entries, and one while the
 * error view is up, to add the missing page before retrying.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.page.PagesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6: a designed page opened by its pageId. */
public class PagesTest extends MallTest {

    private static PagesActivity open(String pageId) {
        // open does not log in; tests that need it call login() themselves.
        return launch(PagesActivity.class, new Intent(RuntimeEnvironment.getApplication(), PagesActivity.class).putExtra("pageId", pageId));
    }

    @Test
    public void aPageShowsItsTitleAndModules() {
        login();
        PagesActivity a = open("PAGE_A");
        View root = a.findViewById(R.id.recyclerView);
        // The page is ready once module texts from several components show together.
        waitFor("page", () -> texts(root).contains("春季必备") && texts(root).contains("连花清瘟胶囊") && texts(root).contains("一次性医用口罩"));
        assertEquals("春季专题", ((TextView) a.findViewById(R.id.titleInfo)).getText().toString());
        // The list ends with the "已经到底了" footer, and the search bar stays hidden.
        assertTrue(texts(root).contains("已经到底了"));
        assertTrue(a.findViewById(R.id.inSearch).getVisibility() != View.VISIBLE);
        // The first image of the module opens goods details for product P2.
        byId(root, R.id.ivImg01).get(0).performClick();
        Intent i = assertStarted(a, GoodsDetailsActivity.class);
        assertEquals("P2", i.getStringExtra("productId"));
    }

    @Test
    public void entriesWithoutTheirBodyAreSkippedAndTheRestShows() {
        synchronized (server) {
            JsonObject page = row("pages", "pageId", "PAGE_A");
            // Two components with only a componentType, and no body, are put before the real ones;
            // the page must skip them and still render the rest.
            JsonArray cs = new JsonArray();
            for (String type : new String[]{"grids", "common-promotion"}) {
                JsonObject bare = new JsonObject();
                bare.addProperty("componentType", type);
                cs.add(bare);
            }
            cs.addAll(page.getAsJsonArray("components"));
            page.add("components", cs);
        }
        PagesActivity a = open("PAGE_A");
        View root = a.findViewById(R.id.recyclerView);
        waitFor("page", () -> texts(root).contains("春季必备") && texts(root).contains("已经到底了"));
    }

    @Test
    public void anUnknownPageShowsTheErrorViewWhichRetries() {
        PagesActivity a = open("PAGE_NEW");
        View err = a.findViewById(R.id.inErrorView);
        // PAGE_NEW does not exist yet, so the error view shows.
        waitFor("error view", () -> err.getVisibility() == View.VISIBLE);
        synchronized (server) {
            JsonObject page = row("pages", "pageId", "PAGE_A").deepCopy();
            page.addProperty("pageId", "PAGE_NEW");
            page.addProperty("pageName", "新品专题");
            server.data().getAsJsonArray("pages").add(page);
        }
        // Clicking the error view retries the load, which now finds the added copy and shows its
        // new name as the title.
        err.performClick();
        waitFor("page", () -> "新品专题".equals(((TextView) a.findViewById(R.id.titleInfo)).getText().toString()));
    }
}
