/*
 * Opens the main activity's third tab, which holds the quick order fragment, and reads the three
 * child list fragments it shows, each told apart by its "status" argument. Product names are read
 * from each list's adapter data rather than from views on screen. The tests switch lists through
 * the tab layout and check both the filled and the empty states. Without any orders, the recent
 * list shows its empty view.
 */
package com.zenlevio.hy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.zenlevio.hy.librarybundle.bean.QuickOrderBean;
import com.zenlevio.hy.quick.QuickOrderFragment;
import com.zenlevio.hy.quick.QuickOrderGoodAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the quick order tab. */
public class QuickOrderTest extends MallTest {
    /**
     * Set by openQuickOrder, which every test has to call first.
     */
    MainActivity main;
    QuickOrderFragment quick;

    void openQuickOrder() {
        login();
        main = launch(MainActivity.class, null);
        mainTab(main, 2);
        quick = (QuickOrderFragment) fragment(main, f -> f instanceof QuickOrderFragment);
    }

    RecyclerView list(String status) {
        // A child fragment counts only once its view exists; until then null is returned, names
        // gives an empty list, and the waits keep polling.
        for (Fragment f : quick.getChildFragmentManager().getFragments())
            if (status.equals(f.getArguments().getString("status")) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        return null;
    }

    List<String> names(String status) {
        List<String> l = new ArrayList<>();
        RecyclerView rv = list(status);
        // Reading the adapter's data also covers rows that are not laid out on screen.
        if (rv != null) for (QuickOrderBean.ListBean b : ((QuickOrderGoodAdapter) rv.getAdapter()).getData()) l.add(b.getProductName());
        return l;
    }

    void page(int i) {
        // Tab positions follow the labels asserted below: 0 recently bought, 1 not recently
        // bought, 2 often bought.
        clickTab(quick.getView().findViewById(R.id.tabLayout), i);
    }

    @Test
    public void theThreeListsShowThePurchaseHistory() {
        openQuickOrder();
        assertTrue(texts(quick.getView()).contains("近期已采\n近期未采\n常购品种\n"));
        waitFor("recent", () -> names("RECENT_PURCHASE").equals(asList("999感冒灵颗粒", "连花清瘟胶囊", "阿莫西林胶囊", "头孢克肟分散片", "一次性医用口罩", "医用外科手套")));
        page(2);
        waitFor("often", () -> names("OFTEN_PURCHASE").equals(asList("999感冒灵颗粒", "连花清瘟胶囊")));
        clickItem(list("OFTEN_PURCHASE"), 1);
        // Row 1 of the often-bought list must open goods details for product P2.
        assertEquals("P2", nextStarted(main).getStringExtra("productId"));
        page(1);
        waitFor("not recent", () -> names("RECENT_NOT_PURCHASE").equals(asList("医用酒精消毒液")));
    }

    @Test
    public void withoutPurchasesAListShowsTheEmptyView() {
        synchronized (server) {
            server.data().add("orders", new JsonArray());
        }
        openQuickOrder();
        waitFor("empty view", () -> list("RECENT_PURCHASE") != null && texts(list("RECENT_PURCHASE")).contains("暂无数据"));
    }
}
