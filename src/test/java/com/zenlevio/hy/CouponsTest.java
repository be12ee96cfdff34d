/*
 * Tests for the coupon screens: my coupons with one tab per status, the coupon center where
 * schemes are claimed, and the goods a coupon covers. Claims are checked by counting PU1's unused
 * coupons of a scheme in the server's coupons table. Tapping a held coupon starts
 * ActivitysInfoActivity with its couponId, which couponOf reads back.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsCenterActivity;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;

import org.junit.Test;

/** Job 28: my coupons (CouponsActivity tabs), the coupon center (claim) and a coupon's goods (ActivitysInfoActivity). */
public class CouponsTest extends MallTest {

    /**
     * Finds the list inside the tab for one coupon status.
     */
    private static RecyclerView list(CouponsActivity a, String status) {
        return statusTab(a, status).findViewById(R.id.recyclerView);
    }

    /**
     * Counts the coupons of a scheme that PU1 holds unused, read under the server's monitor; a
     * claim should raise it by one and a refused claim should leave it unchanged.
     */
    private int held(String schemeId) {
        synchronized (server) {
            int n = 0;
            for (JsonElement c : server.data().getAsJsonArray("coupons")) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("purchaserId").getAsString().equals("PU1") && o.get("schemeId").getAsString().equals(schemeId)
                        && o.get("couponStatus").getAsString().equals("UNUSED")) n++;
            }
            return n;
        }
    }

    /**
     * Stores an unused S2 coupon for PU1 that is valid from now for 86400000 ms, one day.
     */
    private void giveS2(String couponId) {
        synchronized (server) {
            JsonObject c = new JsonObject();
            c.addProperty("couponId", couponId);
            c.addProperty("schemeId", "S2");
            c.addProperty("purchaserId", "PU1");
            c.addProperty("couponStatus", "UNUSED");
            c.addProperty("expirationStartTime", System.currentTimeMillis());
            c.addProperty("expirationEndTime", System.currentTimeMillis() + 86400000L);
            server.data().getAsJsonArray("coupons").add(c);
        }
    }

    /**
     * Asserts that the screen started a coupon's goods and returns the couponId it passed.
     */
    private static String couponOf(Activity a) {
        return assertStarted(a, ActivitysInfoActivity.class).getStringExtra("couponId");
    }

    @Test
    public void myCouponsListsEachStatusAndUnusedOnesOpenTheirGoods() {
        login();
        CouponsActivity a = launch(CouponsActivity.class, null);
        RecyclerView unused = list(a, "UNUSED");
        // One unused coupon is listed, and tapping its status opens the goods for CP1; tabs 1 and
        // 2 then show the used and the expired coupons.
        waitFor("unused", () -> dataRows(unused) == 1);
        assertTrue(texts(unused).contains("全场券"));
        child(unused, 0, R.id.couponStatus).performClick();
        assertEquals("CP1", couponOf(a));
        clickTab(a.findViewById(R.id.tabLayout), 1);
        RecyclerView used = list(a, "USED");
        waitFor("used", () -> texts(used).contains("已使用"));
        clickTab(a.findViewById(R.id.tabLayout), 2);
        RecyclerView expired = list(a, "EXPIRED");
        waitFor("expired", () -> texts(expired).contains("已失效"));
        assertEquals(1, dataRows(expired));
    }

    @Test
    public void noCouponsShowsTheEmptyView() {
        synchronized (server) {
            // Replacing the coupons table with an empty array leaves nothing to list, so the
            // unused tab shows its empty text.
            server.data().add("coupons", new JsonArray());
        }
        login();
        RecyclerView unused = list(launch(CouponsActivity.class, null), "UNUSED");
        waitFor("empty view", () -> texts(unused).contains("还没有领取优惠券，快去领取吧~"));
    }

    @Test
    public void couponCenterClaimsAndThenOpensTheGoodsOfAReceivedCoupon() {
        login();
        CouponsCenterActivity a = launch(CouponsCenterActivity.class, null);
        RecyclerView all = a.findViewById(R.id.recyclerViewDPQC), assign = a.findViewById(R.id.recyclerViewZDSP);
        // The first list offers two schemes, with the claim button before the view-goods button;
        // row 1 is already held, so it opens CP1's goods.
        waitFor("coupons", () -> dataRows(all) == 2 && dataRows(assign) == 1);
        String shown = texts(all);
        assertTrue(shown, shown.indexOf("立即领取") < shown.indexOf("查看商品"));
        clickItem(all, 1);
        assertEquals("CP1", couponOf(a));
        // Row 0 claims S1, storing one unused S1 coupon; after the reload it offers view goods
        // instead and opens the new coupon, whose id starts with CP but is not CP1.
        clickItem(all, 0);
        waitFor("claimed", () -> held("S1") == 1);
        waitFor("reloaded", () -> !texts(all).contains("立即领取"));
        clickItem(all, 0);
        String claimed = couponOf(a);
        assertTrue(claimed, claimed.startsWith("CP") && !claimed.equals("CP1"));
    }

    @Test
    public void claimRefusedByTheServerIsShown() {
        login();
        CouponsCenterActivity a = launch(CouponsCenterActivity.class, null);
        RecyclerView assign = a.findViewById(R.id.recyclerViewZDSP);
        waitFor("coupons", () -> dataRows(assign) == 1);
        // The S2 coupon is given after the list has loaded, so the row still offers a claim, which
        // the server refuses with a toast, leaving one held.
        giveS2("CPX");
        clickItem(assign, 0);
        waitToast("您已领取过该优惠券");
        assertEquals(1, held("S2"));
    }

    @Test
    public void couponGoodsListsWhatTheCouponCoversAndOpensDetails() {
        giveS2("CPX");
        login();
        Bundle b = new Bundle();
        b.putString("couponId", "CPX");
        // The couponId travels in the extras bundle; the screen lists the two products S2 covers
        // and the coupon's rule text once both loads finish.
        ActivitysInfoActivity a = launch(ActivitysInfoActivity.class, new Intent().putExtras(b));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("goods", () -> dataRows(rv) == 2 && ((TextView) a.findViewById(R.id.tvCouponsInfo)).length() > 0);
        assertEquals("优惠券：满30.00打9折", ((TextView) a.findViewById(R.id.tvCouponsInfo)).getText().toString());
        assertTrue(texts(rv).contains("连花清瘟胶囊"));
        // Row 1 opens details for P2, and the search bar opens search and finishes this screen.
        clickItem(rv, 1);
        Intent i = assertStarted(a, GoodsDetailsActivity.class);
        assertEquals("P2", i.getStringExtra("productId"));
        a.findViewById(R.id.llSearchView).performClick();
        assertStarted(a, SearchGoodsActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponCenterShowsAFailedLoad() {
        // Without a login the center's load fails: the error view shows, the session-expired toast
        // appears and the loading view is hidden.
        CouponsCenterActivity a = launch(CouponsCenterActivity.class, null);
        waitFor("error view", () -> a.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals(View.GONE, a.findViewById(R.id.inLoadView).getVisibility());
    }
}
