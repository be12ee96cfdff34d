/*
 * Tests for checkout, which lists the logged-in purchaser's checked cart lines, shows the
 * consignee and submits an order to the test server. open logs in, launches checkout with no
 * extras and waits until loading has ended and the address is filled. The fixture holds seven
 * orders, so a successful submit stores the new order at index 7, and each refused submit leaves
 * the count at 7.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.address.AddressActivity;
import com.zenlevio.hy.functionmodel.order.ConfirmOrderActivity;
import com.zenlevio.hy.functionmodel.pay.PayOrderActivity;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;

/** Job 12: checkout (ConfirmOrderActivity, consignee edited in AddressActivity). */
public class CheckoutTest extends MallTest {

    /** Logs in and opens checkout as the cart's settle button does (no extras). */
    private ConfirmOrderActivity open() {
        login();
        ConfirmOrderActivity a = launch(ConfirmOrderActivity.class, null);
        waitFor("checkout", () -> a.findViewById(R.id.inLoadView).getVisibility() == View.GONE && ((TextView) a.findViewById(R.id.address)).length() > 0);
        return a;
    }

    /**
     * Returns a deep copy taken under the server's monitor, so assertions read a snapshot the
     * server's later edits cannot change.
     */
    private JsonArray orders() {
        synchronized (server) {
            return server.data().getAsJsonArray("orders").deepCopy();
        }
    }

    /**
     * Sets one boolean field of a cart line under the server's monitor; the tests use it to
     * uncheck lines before checkout loads.
     */
    private void setInCart(String cartId, String key, boolean value) {
        synchronized (server) {
            row("cart", "cartId", cartId).addProperty(key, value);
        }
    }

    @Test
    public void submitsTheCheckedGoodsWithRemarkAndEditedConsignee() {
        ConfirmOrderActivity a = open();
        String shown = texts(a.getWindow().getDecorView());
        for (String s : new String[]{"张三   13800000001", "文三路 90 号", "999感冒灵颗粒", "阿莫西林胶囊", "69.50", "76.10"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // Two lines are checked, holding seven units between them.
        assertEquals("2", ((TextView) a.findViewById(R.id.checkedItemsCount)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.checkedItemsQuantitySum)).getText().toString());

        a.findViewById(R.id.llAddress).performClick();
        // Tapping the address starts AddressActivity for a result; the test runs that screen with
        // the same intent and hands its result code and intent back to checkout.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        AddressActivity ad = launch(AddressActivity.class, edit);
        waitFor("address", () -> ((TextView) ad.findViewById(R.id.contacts)).length() > 0);
        ((TextView) ad.findViewById(R.id.contacts)).setText("李雷");
        ad.findViewById(R.id.tvSubmit).performClick();
        waitFor("saved", ad::isFinishing);
        shadowOf(a).receiveResult(edit, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        // Checkout joins contacts and mobile with three spaces, and the name is now the edited
        // one.
        assertEquals("李雷   13800000001", ((TextView) a.findViewById(R.id.contactsAndMobile)).getText().toString());

        ((TextView) a.findViewById(R.id.remarks)).setText("下午送货");
        // Submitting finishes checkout and starts payment with the new order's id; the order keeps
        // the remark, the edited consignee and the 76.10 total, and only the invalid cart line is
        // left.
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor("submitted", a::isFinishing);
        JsonObject o = orders().get(7).getAsJsonObject();
        assertEquals("下午送货", o.get("remark").getAsString());
        assertEquals("李雷", o.getAsJsonObject("address").get("contacts").getAsString());
        assertEquals("76.10", o.get("paymentAmount").getAsString());
        Intent pay = assertStarted(a, PayOrderActivity.class);
        assertEquals(o.get("orderId").getAsString(), pay.getStringExtra("orderId"));
        synchronized (server) {
            assertEquals(1, server.data().getAsJsonArray("cart").size());   // the invalid line stays
        }
    }

    @Test
    public void nothingCheckedHidesSubmitAndTheDialogClosesThePage() {
        // With both valid lines unchecked, the submit button is hidden and a dialog says there are
        // no goods; confirming it finishes checkout.
        setInCart("CA1", "checked", false);
        setInCart("CA2", "checked", false);
        ConfirmOrderActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.tvSubmit).getVisibility());
        Dialog d = latestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("暂无商品，请返回购物车中添加~"));
        d.findViewById(R.id.tvDefine).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingConsigneeStopsTheSubmit() {
        synchronized (server) {
            // Blanking the first purchaser's contacts makes the submit stop on the client with a
            // toast, and no order is added.
            server.data().getAsJsonArray("purchasers").get(0).getAsJsonObject().getAsJsonObject("address").addProperty("contacts", "");
        }
        ConfirmOrderActivity a = open();
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("暂无收货人信息，请先添加", toast());
        assertEquals(7, orders().size());
    }

    @Test
    public void serverRefusalIsShownAndThePageStays() {
        setInCart("CA2", "checked", false);   // 21.60 left, under the 50.00 minimum
        ConfirmOrderActivity a = open();
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor("toast", () -> toast() != null);
        assertEquals("未满起配金额50.00元", toast());
        assertFalse(a.isFinishing());
        assertEquals(7, orders().size());
    }

    @Test
    public void withoutAPurchaserTheGoodsShowButThereIsNoAddress() {
        login();
        // With the cached purchaser cleared the goods still load, but the submit asks the user to
        // contact the salesperson, and the address screen opens straight to its error view.
        CacheUtils.savePurchaser(null);
        ConfirmOrderActivity a = launch(ConfirmOrderActivity.class, null);
        waitFor("checkout", () -> a.findViewById(R.id.inLoadView).getVisibility() == View.GONE);
        assertEquals("7", ((TextView) a.findViewById(R.id.checkedItemsQuantitySum)).getText().toString());
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("暂无收货信息，请联系业务员添加", toast());
        AddressActivity ad = launch(AddressActivity.class, null);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.inErrorView).getVisibility());
        assertEquals(7, orders().size());
    }
}
