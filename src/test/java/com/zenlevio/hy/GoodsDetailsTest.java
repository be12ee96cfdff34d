/*
 * Checks the goods details screen against the test server. It covers opening from a goods row,
 * adding to the cart, collecting, sharing, changing recommendations, off-shelf and unknown
 * products, and guests. details launches the screen with a productId extra. first reads the name
 * of the first item of a recommendation list straight from its RecommendAdapter, so it needs the
 * list already loaded.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.details.RecommendAdapter;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.goods.GoodsFragment;

import org.junit.Test;

import java.time.Duration;

/** Job 9: goods details. */
public class GoodsDetailsTest extends MallTest {

    /**
     * Passes productId as the only extra, matching the extra the goods row puts in its intent.
     */
    static GoodsDetailsActivity details(String productId) {
        return launch(GoodsDetailsActivity.class, new Intent().putExtra("productId", productId));
    }

    static String first(GoodsDetailsActivity d, int list) {
        return ((RecommendAdapter) ((RecyclerView) d.findViewById(list)).getAdapter()).getItem(0).getProductName();
    }

    @Test
    public void aGoodsRowOpensItsDetailsWhichAddToTheCartAndGoToIt() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        GoodsFragment goods = GoodsTest.goodsTab(main);
        // Row 1 of the goods list is P2, and the intent it starts is then launched to open its
        // details.
        clickItem(goods.getView().findViewById(R.id.recyclerView), 1);
        Intent i = nextStarted(main);
        assertEquals("P2", i.getStringExtra("productId"));
        GoodsDetailsActivity d = launch(GoodsDetailsActivity.class, i);
        waitFor("details", () -> "连花清瘟胶囊".equals(text(d, R.id.productName)));
        String all = texts(d.findViewById(R.id.llContentView));
        // Price, both promotions and the ERP-prefixed product id all appear in the content text,
        // the id on its own line.
        assertTrue(all, all.contains("18.60") && all.contains("满50减5") && all.contains("满30元9折") && all.contains("商品ID：\nERPP2\n"));
        // Waits for the later loads together: indicator at the first of two pictures, three and
        // six recommendations, and a cart badge of 3.
        waitFor("pictures, recommendations and cart count", () -> "1/2".equals(text(d, R.id.tvIndicator))
                && count(d.findViewById(R.id.recyclerTLView)) == 3 && count(d.findViewById(R.id.recyclerXPView)) == 6 && "3".equals(text(d, R.id.cartCount)));
        assertEquals("医用外科手套", first(d, R.id.recyclerXPView));

        d.findViewById(R.id.tvBuyGoods).performClick();
        waitFor("cart dialog", () -> dialogWith("购买数量") != null);
        // The quantity dialog reuses the tvBuyGoods id for its confirm button. Confirming adds one
        // P2, so the badge goes from 3 to 4 and the server row holds quantity 1.
        dialogWith("购买数量").findViewById(R.id.tvBuyGoods).performClick();
        waitFor("cart count", () -> "4".equals(text(d, R.id.cartCount)));
        assertEquals(1, row("cart", "productId", "P2").get("quantity").getAsInt());
        // The cart icon finishes details and leaves the main screen on its cart tab.
        d.findViewById(R.id.imgCart).performClick();
        assertTrue(d.isFinishing());
        assertTrue(MainTabsTest.shown(main, CartFragment.class));
    }

    @Test
    public void collectThenUncollect() {
        login();
        GoodsDetailsActivity d = details("P1");
        ImageView c = d.findViewById(R.id.collection);
        // The icon's tag holds the collected state; FALSE first shows the product loaded as not
        // collected. Each click flips the tag and adds or removes the collects row.
        waitFor("details", () -> Boolean.FALSE.equals(c.getTag()));
        c.performClick();
        waitFor("collected", () -> Boolean.TRUE.equals(c.getTag()));
        assertNotNull(row("collects", "productId", "P1"));
        c.performClick();
        waitFor("uncollected", () -> Boolean.FALSE.equals(c.getTag()));
        assertNull(row("collects", "productId", "P1"));
    }

    @Test
    public void shareReportsThatThePlatformIsMissing() {
        login();
        GoodsDetailsActivity d = details("P1");
        waitFor("details", () -> "999感冒灵颗粒".equals(text(d, R.id.productName)));
        d.findViewById(R.id.ivShare).performClick();
        // With no sharing app installed, the click only shows the missing-app toast.
        latestDialog().findViewById(R.id.ivWechat).performClick();
        assertEquals("没有安装应用: WEIXIN", toast());
    }

    @Test
    public void changeShowsOtherRecommendationsWhichOpenTheirProduct() {
        login();
        GoodsDetailsActivity d = details("P1");
        waitFor("hot list", () -> count(d.findViewById(R.id.recyclerHOTView)) == 6);
        assertEquals("一次性医用口罩", first(d, R.id.recyclerHOTView));
        // Change swaps the hot list so its first item becomes 电子血压计, whose row opens P8.
        d.findViewById(R.id.tvHOTChange).performClick();
        waitFor("changed", () -> "电子血压计".equals(first(d, R.id.recyclerHOTView)));
        clickItem(d.findViewById(R.id.recyclerHOTView), 0);
        assertEquals("P8", nextStarted(d).getStringExtra("productId"));
    }

    @Test
    public void anOffShelfProductCountsDownBackToHome() {
        login();
        // P7 is off the shelf: the tip replaces the content, and five seconds of main-looper time
        // let its countdown finish the screen.
        GoodsDetailsActivity d = details("P7");
        waitFor("tip", () -> d.findViewById(R.id.inTipView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, d.findViewById(R.id.llContentView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(d.isFinishing());
    }

    @Test
    public void guestsAreSentToLoginAndAnUnknownProductShowsTheError() {
        // A guest is sent to LoginActivity and the screen finishes. After login, an unknown id
        // shows the error view and the server's message as a toast.
        GoodsDetailsActivity g = details("P1");
        assertStarted(g, LoginActivity.class);
        assertTrue(g.isFinishing());
        login();
        GoodsDetailsActivity d = details("PX");
        waitFor("error", () -> d.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        assertEquals("商品不存在", toast());
    }
}
