/*
 * Checks the home tab of MainActivity, which is built from the module components of the page row
 * the stub server holds for the organization. Most tests log in, wait for the list's closing text,
 * then click modules and check the intent each one starts. Others edit the server's live rows
 * under its lock, either before a load or before a pull to refresh, and wait for the screen to
 * follow. The helpers open() and home() set the main field, which the later assertStarted calls
 * read.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.hmore.ViewMoreActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.promote.PromoteSpecialActivity;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.home.HomeFragment;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;
import com.zenlevio.hy.page.PagesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 5: the home tab, its designed modules and their links. */
public class HomeTest extends MallTest {

    /**
     * Set by open(). Each assertStarted on it consumes one started intent, so checks must follow
     * the order of the clicks.
     */
    private MainActivity main;

    /** Opens the main screen and gives the home tab's view. */
    private View open() {
        main = launch(MainActivity.class, null);
        return fragment(main, f -> f instanceof HomeFragment).getView();
    }

    /** The home tab's view once its page is loaded. */
    private View home() {
        View h = open();
        // The closing text only shows once the whole page's modules are in the list.
        waitFor("home page", () -> texts(h).contains("已经到底了"));
        return h;
    }

    /** Clicks the module row (or grid cell) of the home list that shows the text. */
    static void clickRow(View home, String text) {
        // Only rows laid out as children are searched. texts() first lays the list out at 1080 by
        // 10000 pixels, and the first child showing the text is clicked.
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        texts(rv);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).performClick();
                return;
            }
        fail("no row " + text);
    }

    @Test
    public void homeShowsTheOrganizationsDesignedPageAndRefreshes() {
        login();
        View h = home();
        // the organization and the search hint come in answers of their own
        waitFor("goods, promotions, organization and hint", () -> texts(h).contains("999感冒灵颗粒") && texts(h).contains("抗菌药满100减10")
                && texts(h).contains("华东医药供应链") && texts(h).contains("搜索商品名称/厂家，如：感冒灵"));
        String t = texts(h);
        assertTrue(t, t.contains("促销专区")
                && t.contains("平台公告") && t.contains("热销推荐") && t.contains("感冒用药") && t.contains("阿莫西林胶囊"));
        // After login, a dialog holding a tvTimeOut view must be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tvTimeOut) != null));
        h.findViewById(R.id.tvSearchView).performClick();
        assertStarted(main, SearchGoodsActivity.class);

        synchronized (server) {
            // Components 8 and 9 of PAGE_H1 get new texts, one under componentJsonObject and one
            // under component, so the refresh must show both.
            row("pages", "pageId", "PAGE_H1").getAsJsonArray("components").get(8).getAsJsonObject()
                    .getAsJsonObject("componentJsonObject").addProperty("title", "今日公告");
            // a module's text with quotes comes escaped in its component JSON
            row("pages", "pageId", "PAGE_H1").getAsJsonArray("components").get(9).getAsJsonObject()
                    .getAsJsonObject("component").addProperty("text", "\"热销\"推荐");
        }
        PtrClassicRefreshLayout p = h.findViewById(R.id.ptrFrame);
        pullToRefresh(p);
        // The pull must also end, not only bring the new texts.
        waitFor("refreshed", () -> texts(h).contains("今日公告") && texts(h).contains("\"热销\"推荐") && !p.isRefreshing());

        synchronized (server) {   // a refresh that finds no organization ends the pull too
            // An empty organizationIds list leaves the account with no organization.
            row("accounts", "account", "zhangsan").add("organizationIds", new JsonArray());
        }
        pullToRefresh(p);
        waitFor("no organization", () -> dialogWith("未获取到机构信息") != null);
        assertTrue(!p.isRefreshing());
    }

    @Test
    public void moduleLinksOpenGoodsPagesAndMoreGoods() {
        login();
        View h = home();
        clickRow(h, "促销专区");
        assertStarted(main, PromoteSpecialActivity.class);
        clickRow(h, "热销推荐");
        Intent i = assertStarted(main, PagesActivity.class);
        assertEquals("PAGE_A", i.getStringExtra("pageId"));
        // The first ivImg01 image links to product P5.
        byId(h, R.id.ivImg01).get(0).performClick();
        i = assertStarted(main, GoodsDetailsActivity.class);
        assertEquals("P5", i.getStringExtra("productId"));
        Banner banner = find(h, Banner.class);
        // The banner's pages are a RecyclerView inside it, and its current item is an adapter
        // position there.
        RecyclerView pages = find(banner, RecyclerView.class);
        texts(pages);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        assertEquals("P1", nextStarted(main).getStringExtra("productId"));

        find(h, TabLayout.class).getTabAt(1).select();
        // With tab 1 selected, the first more link carries that grid's title and its three goods.
        byId(h, R.id.tvMoreList).get(0).performClick();
        i = assertStarted(main, ViewMoreActivity.class);
        assertEquals("防护器械", i.getStringExtra("title"));
        assertEquals(3, ((List<?>) i.getSerializableExtra("list")).size());

        waitFor("received coupon", () -> texts(h).contains("查看商品"));
        // Clicks the first jump button reading 查看商品, which must start ActivitysInfoActivity for
        // coupon CP1.
        byId(h, R.id.tvJumpView).stream().filter(b -> "查看商品".equals(((TextView) b).getText().toString())).findFirst().get().performClick();
        assertEquals("CP1", assertStarted(main, ActivitysInfoActivity.class).getStringExtra("couponId"));
    }

    @Test
    public void modulesMissingPartsAreSkippedOrShownAndTheRestFollows() {
        synchronized (server) {
            JsonArray cs = row("pages", "pageId", "PAGE_H1").getAsJsonArray("components");
            // Components 2 and 4 lose their component object, and the page must still load.
            cs.get(2).getAsJsonObject().remove("component");   // grids
            cs.get(4).getAsJsonObject().remove("component");   // coupon promotion
            JsonObject title = cs.get(9).getAsJsonObject().getAsJsonObject("component");
            // Colors are given in the three-digit short form.
            title.addProperty("fontColor", "#333");   // CSS's short form
            title.addProperty("bgColor", "#fff");
            // Component 10 keeps its grids, but the second grid loses goodsList. A copy of it with
            // no grids at all is added last.
            JsonObject goods = cs.get(10).getAsJsonObject(), bare = goods.deepCopy();
            goods.getAsJsonObject("component").getAsJsonArray("gridsContentList").get(1).getAsJsonObject().remove("goodsList");
            bare.getAsJsonObject("component").remove("gridsContentList");
            cs.add(bare);
        }
        View h = home();
        String t = texts(h);
        // Reaching the closing text means the list went on past each broken module.
        assertTrue(t, t.contains("平台公告") && t.contains("热销推荐") && !t.contains("促销专区"));
        // Tab 1 is the grid without goods, and selecting it must still work.
        find(h, TabLayout.class).getTabAt(1).select();   // a grid without goods
        assertTrue(find(h, TabLayout.class).getTabAt(1).isSelected());
    }

    @Test
    public void aReboundPromotionCountsDownToItsNewEnd() {
        login();
        View h = home();
        RecyclerView rv = h.findViewById(R.id.recyclerView);
        waitFor("countdown", () -> shows(rv, R.id.tvDateTime, "14天"));
        synchronized (server) {
            JsonObject pm = row("promotions", "promotionId", "PM2");
            // 86400000 ms is one day, so the end moves 12 days earlier and 14 days left becomes 2.
            pm.addProperty("endTime", pm.get("endTime").getAsLong() - 12 * 86400000L);
        }
        // The new end exists only on the server, so the 2天 shown after rebinding must come from a
        // new request for the promotion.
        rv.getAdapter().notifyDataSetChanged();
        waitFor("new end", () -> shows(rv, R.id.tvDateTime, "2天"));
    }

    /** Whether a view of the id under the list shows a text that starts so. */
    static boolean shows(RecyclerView rv, int id, String start) {
        // Lays the list out so the rows are bound. startsWith is used because the countdown text
        // goes on after the days.
        texts(rv);
        return byId(rv, id).stream().anyMatch(v -> ((TextView) v).getText().toString().startsWith(start));
    }

    @Test
    public void aVisitorSeesTheHomePageButLinksAskForLogin() {
        // Without a login the page still loads, but a module link starts LoginActivity.
        View h = home();
        clickRow(h, "领券中心");
        assertStarted(main, LoginActivity.class);
    }

    @Test
    public void pickingAnotherOrganizationLoadsItsHomePage() {
        login();
        View h = home();
        h.findViewById(R.id.tvOrganization).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Value 1 of the picker is the second organization, which the positive button confirms.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("second home page", () -> texts(h).contains("本周推荐"));
        assertEquals("华南医药分公司", ((TextView) h.findViewById(R.id.tvOrganization)).getText().toString());
        // The first organization's module text must be gone, so the list was replaced rather than
        // added to.
        assertTrue(!texts(h).contains("平台公告"));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhichRetries() {
        synchronized (server) {
            // A page id the server doesn't hold makes the home load fail.
            row("organizations", "organizationId", "1000").addProperty("homePageId", "PAGE_GONE");
        }
        View h = open(), err = h.findViewById(R.id.inErrorView);
        waitFor("error view", () -> err.getVisibility() == View.VISIBLE);
        synchronized (server) {
            // With the id restored, a click on the error view loads the page again.
            row("organizations", "organizationId", "1000").addProperty("homePageId", "PAGE_H1");
        }
        err.performClick();
        waitFor("home page", () -> texts(h).contains("已经到底了"));
    }
}
