/*
 * Covers the goods tab of the main screen: category tabs and sub-categories, sorting, paging, the
 * filter dialog, promotion mode and the buy icon. openGoods launches MainActivity, and goodsTab
 * switches to tab 1 and waits until its adapter holds rows. Both are stored in fields that view,
 * names and buy read. Tests that need other server data change it before openGoods, under the lock
 * on server. names reads product names from the GoodsAdapter data, not from the views, so it
 * counts rows that are not laid out.
 */
package com.zenlevio.hy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.goods.GoodsAdapter;
import com.zenlevio.hy.goods.GoodsFragment;
import com.zenlevio.hy.librarybundle.bean.GoodsListBean;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the goods tab. */
public class GoodsTest extends MallTest {
    /**
     * Set by openGoods, or directly by a test that reaches the tab another way; view, names and
     * buy need goods set.
     */
    MainActivity main;
    GoodsFragment goods;

    /** Opens the goods tab of a new main screen and waits for its first page. */
    void openGoods() {
        main = launch(MainActivity.class, null);
        goods = goodsTab(main);
    }

    /** Switches to the goods tab and waits for its list. */
    static GoodsFragment goodsTab(MainActivity main) {
        mainTab(main, 1);
        GoodsFragment g = goodsOf(main);
        waitFor("goods list", () -> names(g).size() > 0);
        return g;
    }

    /**
     * Finds the fragment by type without switching tabs, for when an event has already switched to
     * it.
     */
    static GoodsFragment goodsOf(MainActivity a) {
        return (GoodsFragment) fragment(a, f -> f instanceof GoodsFragment);
    }

    <T extends View> T view(int id) {
        // Looks only inside the goods fragment's own view, so ids also used on other tabs resolve
        // here.
        return goods.getView().findViewById(id);
    }

    static List<String> names(GoodsFragment g) {
        List<String> l = new ArrayList<>();
        for (GoodsListBean.ListBean b : ((GoodsAdapter) ((RecyclerView) g.getView().findViewById(R.id.recyclerView)).getAdapter()).getData()) l.add(b.getProductName());
        return l;
    }

    List<String> names() {
        return names(goods);
    }

    /**
     * Passes only when the names match in the given order, which lets tests check sorting as well
     * as filtering.
     */
    static void waitNames(GoodsFragment g, String... expected) {
        waitFor("goods " + asList(expected), () -> names(g).equals(asList(expected)));
    }

    void waitNames(String... expected) {
        waitNames(goods, expected);
    }

    /** The buy icon of a row of the list. */
    View buy(int position) {
        return child(view(R.id.recyclerView), position, R.id.imgBuy);
    }

    @Test
    public void categoryTabsAndSubCategoriesNarrowTheListAndSortingOrdersIt() {
        synchronized (server) { // the portal lists the sub-categories before the top ones
            JsonArray c = server.data().getAsJsonArray("categories");
            // Each remove(0) and add pair moves the front entry to the back, so two of them move
            // the first two entries after the rest.
            c.add(c.remove(0));
            c.add(c.remove(0));
        }
        openGoods();
        // The nine seeded products fit in one page.
        assertEquals(9, names().size());
        TabLayout tabs = view(R.id.tabLayout);
        // Tab 2 is 医疗器械, which narrows the list to five. Its left list shows 全部 plus two
        // sub-categories, and row 2 picks 防护用品.
        waitFor("category tabs", () -> tabs.getTabCount() == 3);
        assertEquals("医疗器械", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        waitNames("一次性医用口罩", "医用酒精消毒液", "电子体温计", "电子血压计", "医用外科手套");
        RecyclerView left = view(R.id.leftRecyclerView);
        assertEquals("全部\n家用器械\n防护用品\n", texts(left));
        clickItem(left, 2);
        waitNames("一次性医用口罩", "医用酒精消毒液", "医用外科手套");

        view(R.id.tvSynthesizeView).performClick();
        // The sort menu opens as a popup window, found through the application shadow's latest
        // popup. Row 3 is price high to low.
        RecyclerView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zongRecyclerView);
        clickItem(sorts, 3);
        assertEquals("价格由高到低", this.<TextView>view(R.id.tvSynthesizeView).getText().toString());
        waitNames("医用外科手套", "医用酒精消毒液", "一次性医用口罩");
    }

    @Test
    public void theSecondPageLoadsAtTheEndOfTheList() {
        synchronized (server) {
            // Adds copies of P1 as P10 to P14, giving 14 products, so the first page holds 10.
            for (int i = 10; i < 15; i++) {
                JsonObject p = row("products", "productId", "P1").deepCopy();
                p.addProperty("productId", "P" + i);
                server.data().getAsJsonArray("products").add(p);
            }
        }
        openGoods();
        assertEquals(10, names().size());
        // Reading every row's text walks the list to its end, which is what the second-page load
        // below waits on.
        texts(view(R.id.recyclerView));
        waitFor("second page", () -> names().size() == 14);
        // Index 8 is still the last seeded product, so the copies follow the seeded rows.
        assertEquals("医用外科手套", names().get(8));
    }

    @Test
    public void filterDialogNarrowsByTagManufacturerAndPrescriptionAndReopensWithTheChoice() {
        // a category picked first in a coupon's goods (job 28) must not change what a manufacturer pick asks for
        login();
        // Coupon CP1 lists nine goods, and picking the first of its two sub-categories leaves two.
        ActivitysInfoActivity c = launch(ActivitysInfoActivity.class, new Intent().putExtra("couponId", "CP1"));
        waitFor("coupon goods", () -> dataRows(c.findViewById(R.id.recyclerView)) == 9);
        c.findViewById(R.id.tvClassify).performClick();
        waitFor("categories", () -> latestDialog() != null && latestDialog().findViewById(R.id.rightRecyclerView) != null);
        RecyclerView sub = latestDialog().findViewById(R.id.rightRecyclerView);
        assertEquals(2, dataRows(sub));
        clickItem(sub, 0);
        waitFor("category goods", () -> dataRows(c.findViewById(R.id.recyclerView)) == 2);
        assertEquals("感冒用药", text(c, R.id.tvClassify));
        openGoods();
        // The click is repeated inside the wait until the filter dialog, found by its 生产厂家 text,
        // is showing.
        waitFor("filter", () -> {
            view(R.id.tvScreenView).performClick();
            return dialogWith("生产厂家") != null;
        });
        Dialog d = dialogWith("生产厂家");
        // Row 1 of the other list is a tag choice; confirming narrows the goods to two.
        clickItem(d.findViewById(R.id.otherRecyclerView), 1);
        d.findViewById(R.id.tvDefine).performClick();
        waitNames("999感冒灵颗粒", "连花清瘟胶囊");

        view(R.id.tvScreenView).performClick();
        d = dialogWith("生产厂家");
        // Reset clears the tag. The makers list starts with three makers, and picking the third
        // loads its prescription categories, here one.
        d.findViewById(R.id.tvReset).performClick();
        RecyclerView makers = d.findViewById(R.id.manufacturerRecyclerView), rx = d.findViewById(R.id.prescriptionRecyclerView);
        assertTrue(texts(makers).startsWith("华润三九医药股份有限公司\n石家庄以岭药业股份有限公司\n珠海联邦制药股份有限公司\n"));
        clickItem(makers, 2);
        waitFor("prescription categories", () -> count(rx) == 1);
        assertEquals("处方药\n", texts(rx));
        clickItem(rx, 0);
        ((EditText) d.findViewById(R.id.tvMinValue)).setText("20");
        ((EditText) d.findViewById(R.id.tvMaxValue)).setText("10");
        d.findViewById(R.id.tvDefine).performClick();
        assertEquals("最低价格不能大于最高价格", toast());
        ((EditText) d.findViewById(R.id.tvMinValue)).setText("");
        d.findViewById(R.id.tvDefine).performClick();
        waitNames("阿莫西林胶囊");

        view(R.id.tvScreenView).performClick();
        d = dialogWith("生产厂家");
        // Reopening keeps the choices: the selection state and the max value come back.
        assertTrue(child(d.findViewById(R.id.prescriptionRecyclerView), 0, R.id.tvTitle).isSelected());
        assertTrue(child(d.findViewById(R.id.manufacturerRecyclerView), 2, R.id.tvTitle).isSelected());
        assertEquals("10", ((EditText) d.findViewById(R.id.tvMaxValue)).getText().toString());
        // a manufacturer with fewer prescription categories drops the prescription choice
        synchronized (server) {
            // P10, a copy of P3 marked OTC, gives the third maker a second prescription category,
            // loaded when that maker is clicked again.
            JsonObject p = row("products", "productId", "P3").deepCopy();
            p.addProperty("productId", "P10");
            p.addProperty("prescriptionCategory", "OTC");
            server.data().getAsJsonArray("products").add(p);
        }
        ((EditText) d.findViewById(R.id.tvMaxValue)).setText("");
        RecyclerView makers2 = d.findViewById(R.id.manufacturerRecyclerView), rx2 = d.findViewById(R.id.prescriptionRecyclerView);
        clickItem(makers2, 2);
        waitFor("two prescription categories", () -> dataRows(rx2) == 2);
        clickItem(rx2, 1);
        // Moving to the first maker, which has one category, drops the chosen second category.
        // Confirming then leaves that maker's one product.
        clickItem(makers2, 0);
        waitFor("one prescription category", () -> dataRows(rx2) == 1);
        d.findViewById(R.id.tvDefine).performClick();
        waitNames("999感冒灵颗粒");
    }

    @Test
    public void collectOrdersShowsThePromotionWithItsCountdownAndResetDropsIt() {
        main = launch(MainActivity.class, null);
        JsonObject pm = new JsonObject();
        pm.addProperty("preferentialId", "PM2");
        pm.addProperty("preferentialType", "THRESHOLD_DISCOUNTS");
        // Posting COLLECT_ORDERS_TAB with a promotion opens goods in promotion mode, so the
        // fragment is found by type rather than through goodsTab.
        EventBus.getDefault().post(new MessageEvent(Constants.COLLECT_ORDERS_TAB, pm));
        goods = goodsOf(main);
        waitNames("阿莫西林胶囊", "头孢克肟分散片");
        waitFor("promotion bar", () -> "满减：抗菌药满100减10".equals(this.<TextView>view(R.id.schemeName).getText().toString()));
        assertEquals(View.VISIBLE, view(R.id.llActivitysView).getVisibility());
        // tvDay holds the days part of the promotion's countdown.
        assertEquals("14", this.<TextView>view(R.id.tvDay).getText().toString());

        pm = new JsonObject();
        pm.addProperty("preferentialId", "PM3");
        pm.addProperty("preferentialType", "THRESHOLD_GIFTS");
        // A second event replaces the discount promotion with a gift one, swapping the list, the
        // bar and the countdown.
        EventBus.getDefault().post(new MessageEvent(Constants.COLLECT_ORDERS_TAB, pm));
        waitNames("一次性医用口罩");
        waitFor("second promotion", () -> "满赠：口罩满3袋赠酒精".equals(this.<TextView>view(R.id.schemeName).getText().toString()));
        assertEquals("19", this.<TextView>view(R.id.tvDay).getText().toString());

        // Reset leaves promotion mode: all nine goods return and the promotion bar hides.
        view(R.id.tvReset).performClick();
        waitFor("all goods", () -> names().size() == 9);
        assertEquals(View.GONE, view(R.id.llActivitysView).getVisibility());
    }

    @Test
    public void buyIconAddsToTheCartAfterLogin() {
        openGoods();
        // For a guest the buy icon starts LoginActivity. After login the rows reload with user
        // details such as the spec line.
        buy(0).performClick();
        assertStarted(main, LoginActivity.class);
        login();
        waitFor("rows for the user", () -> texts(view(R.id.recyclerView)).contains("规格：10g*9袋"));
        buy(0).performClick();
        Dialog d = dialogWith("加入购物车");
        assertTrue(texts(d.getWindow().getDecorView()).contains("999感冒灵颗粒"));
        EditText q = d.findViewById(R.id.quantity);
        assertEquals("1", q.getText().toString());
        d.findViewById(R.id.ivAddNumber).performClick();
        // The quantity starts at 1 and the plus makes 2, so CA1 goes from its seeded 2 to 4, and
        // the dialog closes.
        d.findViewById(R.id.tvBuyGoods).performClick();
        waitToast("已加入购物车");
        assertEquals(4, row("cart", "cartId", "CA1").get("quantity").getAsInt());
        assertTrue(!d.isShowing());

        buy(0).performClick();
        Dialog d2 = dialogWith("加入购物车");
        EditText q2 = d2.findViewById(R.id.quantity);
        // The field caps a typed 900 at the stock of 500. The add is still refused with a stock
        // toast, so the dialog stays open and CA1 keeps 4.
        q2.setText("900");
        assertEquals("500", q2.getText().toString());
        d2.findViewById(R.id.tvBuyGoods).performClick();
        waitToast("999感冒灵颗粒库存不足，当前库存500");
        assertTrue(d2.isShowing());
        assertEquals(4, row("cart", "cartId", "CA1").get("quantity").getAsInt());
    }

    @Test
    public void buyIconAddsToTheCartWithNoDefaultOrganization() {
        synchronized (server) {
            // Removing lisi's default organization checks that adding to the cart still works
            // without one.
            row("accounts", "account", "lisi").remove("defaultOrganizationId");
        }
        login("lisi", "Lisi5678");
        openGoods();
        buy(0).performClick();
        dialogWith("加入购物车").findViewById(R.id.tvBuyGoods).performClick();
        waitToast("已加入购物车");
    }
}
