/*
 * Tests for the cart tab of MainActivity, whose lines come from the cart table on the test server
 * and are shown in sections: special offer, full reduction, gift groups with their gifts, and
 * invalid goods. openCart switches to tab 3 and, when logged in, waits until the content is shown.
 * row finds a product's row on screen and line finds its cart line on the server, so each tap can
 * be checked in both places. Tests add or change cart lines, products and promotions under the
 * server's monitor before opening the cart.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.order.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the cart tab (CartFragment and its section adapters). */
public class CartTest extends MallTest {
    /**
     * The main activity from the last openCart call, used to check which screens the cart started.
     */
    private MainActivity main;

    /**
     * Without a login no wait is made, since the cart then shows its login prompt instead of
     * content.
     */
    private View openCart(boolean login) {
        if (login) login();
        main = launch(MainActivity.class, null);
        mainTab(main, 3);
        View v = fragment(main, f -> f instanceof CartFragment).getView();
        if (login) waitFor("cart", () -> v.findViewById(R.id.llContent).getVisibility() == View.VISIBLE && v.findViewById(R.id.inLoadView).getVisibility() == View.GONE);
        return v;
    }

    /** The row (of any section) that shows the product. */
    private static View row(View root, String name) {
        texts(root);
        for (View t : byId(root, R.id.productName))
            if (((TextView) t).getText().toString().equals(name)) {
                View r = t;
                while (r.findViewById(R.id.ivSelectImg) == null) r = (View) r.getParent();
                return r;
            }
        throw new AssertionError("no row " + name);
    }

    private JsonObject line(String cartId) {
        return row("cart", "cartId", cartId);
    }

    /** Puts three bags of masks (P5) into the cart, which earns the gift group its alcohol (P6). */
    private void addMasks() {
        addLine("CA4", "P5", 3);
    }

    private void addLine(String cartId, String productId, int quantity) {
        // New lines belong to purchaser PU1 and start checked.
        synchronized (server) {
            JsonObject line = new JsonObject();
            line.addProperty("cartId", cartId);
            line.addProperty("purchaserId", "PU1");
            line.addProperty("productId", productId);
            line.addProperty("quantity", quantity);
            line.addProperty("checked", true);
            server.data().getAsJsonArray("cart").add(line);
        }
    }

    @Test
    public void listsTheSectionsChangesQuantityAndSettles() {
        addMasks();
        View v = openCart(true);
        String shown = texts(v);
        // The shown text must include each section's notice or header, every product and the total
        // 86.60.
        for (String s : new String[]{"差55.5减10", "阿莫西林胶囊", "999感冒灵颗粒", "已享已下赠品", "一次性医用口罩", "医用酒精消毒液", "失效商品", "电子体温计", "86.60"})
            assertTrue(s + " in " + shown, shown.contains(s));

        // CA1 holds two of this product, so one tap on plus must bring both the row and the stored
        // line to 3.
        row(v, "999感冒灵颗粒").findViewById(R.id.ivAddNumber).performClick();
        waitFor("quantity 3", () -> ((TextView) row(v, "999感冒灵颗粒").findViewById(R.id.quantity)).getText().toString().equals("3"));
        assertEquals(3, line("CA1").get("quantity").getAsInt());
        // reloading does not pile up the deal notices
        assertEquals(5, ((ViewFlipper) v.findViewById(R.id.viewFlipper)).getChildCount());

        // Settling starts checkout.
        v.findViewById(R.id.tvToBuy).performClick();
        assertStarted(main, ConfirmOrderActivity.class);
    }

    @Test
    public void aTapOnALineOfEachKindOpensItsDetails() {
        addMasks();
        View v = openCart(true);
        texts(v);
        // special offer, full reduction, gift group, its gift, invalid
        for (String[] line : new String[][]{{"999感冒灵颗粒", "P1"}, {"阿莫西林胶囊", "P3"}, {"一次性医用口罩", "P5"}, {"医用酒精消毒液", "P6"}, {"电子体温计", "P7"}}) {
            View r = byId(v, R.id.productName).stream().filter(t -> ((TextView) t).getText().toString().equals(line[0])).findFirst().get();
            while (!(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
            r.performClick();
            // Each tap must start product details with that line's product id; the product name
            // labels a failure.
            assertEquals(line[0], line[1], assertStarted(main, GoodsDetailsActivity.class).getStringExtra("productId"));
        }
    }

    @Test
    public void checksAllOrOneItem() {
        View v = openCart(true);
        // all valid lines are checked, so the all-select unchecks them
        v.findViewById(R.id.ivAllSelectImg).performClick();
        // The all-select icon keeps its checked state in its tag; FALSE means every line was
        // unchecked, the selected amount is 0.00 and the stored lines agree.
        waitFor("unchecked", () -> Boolean.FALSE.equals(v.findViewById(R.id.ivAllSelectImg).getTag()));
        assertEquals("0.00", ((TextView) v.findViewById(R.id.selectedPaymentAmount)).getText().toString());
        assertTrue(!line("CA1").get("checked").getAsBoolean() && !line("CA2").get("checked").getAsBoolean());

        // Checking only CA2 makes the selected amount 54.50 and leaves CA1 unchecked.
        row(v, "阿莫西林胶囊").findViewById(R.id.ivSelectImg).performClick();
        waitFor("one checked", () -> line("CA2").get("checked").getAsBoolean());
        waitFor("amount", () -> ((TextView) v.findViewById(R.id.selectedPaymentAmount)).getText().toString().equals("54.50"));
        assertTrue(!line("CA1").get("checked").getAsBoolean());
    }

    @Test
    public void quantityDialogClampsAndUpdatesTheCart() {
        View v = openCart(true);
        row(v, "999感冒灵颗粒").findViewById(R.id.quantity).performClick();
        Dialog d = latestDialog();
        TextView q = d.findViewById(R.id.quantity);
        // The dialog caps a typed value at the stock, so 900 becomes 500; 7 is then accepted,
        // saved to CA1 and the dialog closes.
        q.setText("900");
        assertEquals("500", q.getText().toString());   // the stock
        q.setText("7");
        d.findViewById(R.id.tvDefine).performClick();
        waitFor("quantity 7", () -> ((TextView) row(v, "999感冒灵颗粒").findViewById(R.id.quantity)).getText().toString().equals("7"));
        assertEquals(7, line("CA1").get("quantity").getAsInt());
        assertTrue(!d.isShowing());
    }

    @Test
    public void serverRefusalOfAQuantityIsShown() {
        synchronized (server) {
            // The first product's stock is cut to 2, the quantity CA1 already holds, so the next
            // plus is refused by the server with a stock toast and the line stays at 2.
            server.data().getAsJsonArray("products").get(0).getAsJsonObject().addProperty("availableInventory", 2);
        }
        View v = openCart(true);
        row(v, "999感冒灵颗粒").findViewById(R.id.ivAddNumber).performClick();
        waitFor("toast", () -> toast() != null);
        assertEquals("999感冒灵颗粒库存不足，当前库存2", toast());
        assertEquals(2, line("CA1").get("quantity").getAsInt());
    }

    @Test
    public void deletesCheckedThenInvalidGoodsAndShowsTheEmptyCart() {
        View v = openCart(true);
        // Manage mode shows the delete bar; deleting checked goods removes CA1 and CA2 but keeps
        // the invalid CA3, and the second button then removes CA3 and shows the empty cart.
        v.findViewById(R.id.tvManage).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.llManageView).getVisibility());
        v.findViewById(R.id.tvDeteleGoods).performClick();
        waitFor("checked deleted", () -> line("CA1") == null && line("CA2") == null);
        waitFor("reloaded", () -> !texts(v).contains("阿莫西林胶囊"));
        assertTrue(line("CA3") != null);

        v.findViewById(R.id.tvDeteleUselessGoods).performClick();
        waitFor("empty", () -> v.findViewById(R.id.llNoGoods).getVisibility() == View.VISIBLE);
        assertTrue(line("CA3") == null);
    }

    @Test
    public void promotionGroupsAloneShowWhatTheyLackAndTheirCheckedItemsDelete() {
        synchronized (server) {
            server.data().getAsJsonArray("cart").remove(0);   // CA1, the only line without a promotion group
            // The gift promotion PM3 is switched to an amount threshold of 20.
            JsonObject gifts = row("promotions", "promotionId", "PM3");
            gifts.addProperty("thresholdUnit", "AMOUNT");
            gifts.addProperty("threshold", 20);
            addMasks();
            line("CA4").addProperty("quantity", 2);   // 7.00 of the 20 yuan
        }
        View v = openCart(true);
        // The shortfall shown is 20 minus 7.00, that is 13 yuan.
        assertTrue(texts(v).contains("还差13元得新赠品"));
        v.findViewById(R.id.tvManage).performClick();
        // With only promotion groups left, deleting checked goods still removes both of their
        // lines.
        v.findViewById(R.id.tvDeteleGoods).performClick();
        waitFor("checked deleted", () -> line("CA2") == null && line("CA4") == null);
    }

    @Test
    public void couponsOpenBeforeAnyCartLoadSucceeded() {
        addLine("CA9", "P99", 1);   // a line whose product the mall no longer has fails the cart's load
        View v = openCart(false);
        // Logging in after the tab is shown makes the cart load, which ends in its error view with
        // no rows.
        login();
        View err = v.findViewById(R.id.inErrorView);
        waitFor("failed load", () -> err.getVisibility() == View.VISIBLE);
        assertEquals(0, count(v.findViewById(R.id.recyclerView)));
        err.performClick();   // the retry shows the loading view, which lets taps through to the bar
        // The coupon popup still opens and lists two coupons, although no cart load has succeeded.
        v.findViewById(R.id.tvCouponView).performClick();
        waitFor("coupons", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(coupons.isShowing());
        assertEquals(2, count(coupons.getContentView().findViewById(R.id.recyclerView)));
    }

    @Test
    public void couponPopupClaimsAndDiscountPopupShowsTheTotals() {
        View v = openCart(true);
        v.findViewById(R.id.tvCouponView).performClick();
        waitFor("coupons", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(coupons.isShowing());
        // S3 is held unused, so S1 (all goods) and S2 (P1, P2) are offered
        RecyclerView list = coupons.getContentView().findViewById(R.id.recyclerView);
        assertEquals(2, count(list));
        assertTrue(texts(list).contains("满50元减5.0元"));
        // Claiming the first offer toasts success and drops it from the popup, leaving one; it is
        // stored as the fourth coupon, an unused S1 held by PU1.
        byId(list, R.id.llItemView).get(0).performClick();
        waitToast("领取成功");
        assertEquals(1, count(list));
        synchronized (server) {
            JsonObject c = server.data().getAsJsonArray("coupons").get(3).getAsJsonObject();
            assertEquals("S1 PU1 UNUSED", c.get("schemeId").getAsString() + " " + c.get("purchaserId").getAsString() + " " + c.get("couponStatus").getAsString());
        }

        // The discount popup is a second popup window, and it shows the amounts 69.50, -3.40,
        // 10.00 and 76.10 along with the special-offer label.
        v.findViewById(R.id.tvDiscountDetailed).performClick();
        PopupWindow discounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(discounts != coupons && discounts.isShowing());
        String shown = texts(discounts.getContentView());
        for (String s : new String[]{"69.50", "-3.40", "特价", "10.00", "76.10"}) assertTrue(s + " in " + shown, shown.contains(s));
    }

    @Test
    public void withoutLoginTheCartAsksForIt() {
        View v = openCart(false);
        // Without a login the cart shows its login prompt, whose button starts the login screen.
        assertEquals(View.VISIBLE, v.findViewById(R.id.llNoLogin).getVisibility());
        v.findViewById(R.id.tvLogin).performClick();
        assertStarted(main, LoginActivity.class);
    }
}
