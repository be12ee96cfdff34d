/*
 * Covers the promotion hall, the activity area for one promotion type and the promotion goods
 * screen with its countdown, against promotions seeded in the test server. The hall fills four
 * lists, claims a coupon in place, and links on to coupon info, goods details, the coupon centre
 * and an activity area. Without login its coupon request fails and the error view shows. The goods
 * screen is opened with preferentialId and preferentialType extras, counts down to the promotion's
 * endTime and reloads its list from a search result. The last test adds ten products to a
 * promotion so a second page exists, then starts a refresh through the frame's handler.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.activitys.ActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.activitys.GoodsActivitysInfoActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsCenterActivity;
import com.zenlevio.hy.functionmodel.details.GoodsDetailsActivity;
import com.zenlevio.hy.functionmodel.promote.ActivitySpecialActivity;
import com.zenlevio.hy.functionmodel.promote.PromoteSpecialActivity;
import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.librarybundle.utils.Constants;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** Job 29: promotions (PromoteSpecialActivity, ActivitySpecialActivity, GoodsActivitysInfoActivity with its countdown). */
public class PromotionsTest extends MallTest {

    /**
     * Takes no lock itself; callers hold the server's lock.
     */
    private JsonObject promotion(int i) {
        return server.data().getAsJsonArray("promotions").get(i).getAsJsonObject();
    }

    private static GoodsActivitysInfoActivity promotionGoods(String id, String type) {
        Bundle b = new Bundle();
        b.putString("preferentialId", id);
        b.putString("preferentialType", type);
        return launch(GoodsActivitysInfoActivity.class, new Intent().putExtras(b));
    }

    /**
     * Turns the four countdown fields into seconds: days times 24 plus hours, times 60 plus
     * minutes, times 60 plus seconds. For example, 1, 02, 03 and 50 give ((24+2)*60+3)*60+50 =
     * 93830.
     */
    private static long secondsLeft(Activity a) {
        return ((Long.parseLong(text(a, R.id.tvDay)) * 24 + Long.parseLong(text(a, R.id.tvHour))) * 60
                + Long.parseLong(text(a, R.id.tvMinute))) * 60 + Long.parseLong(text(a, R.id.tvSecond));
    }

    @Test
    public void promotionHallShowsCouponsAndSectionsAndLinksOn() {
        login();
        PromoteSpecialActivity a = launch(PromoteSpecialActivity.class, null);
        RecyclerView coupons = a.findViewById(R.id.recyclerViewYHQ), special = a.findViewById(R.id.recyclerViewTJHD);
        waitFor("hall", () -> dataRows(coupons) == 3 && dataRows(special) == 2 && dataRows(a.findViewById(R.id.recyclerViewMJHD)) == 2
                && dataRows(a.findViewById(R.id.recyclerViewMZHD)) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llContentView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.inLoadView).getVisibility());
        // Row 2 opens coupon info for CP1, while tapping row 0 claims a coupon in place, which
        // shows as the server's coupon list growing to four.
        clickItem(coupons, 2);
        assertEquals("CP1", assertStarted(a, ActivitysInfoActivity.class).getStringExtra("couponId"));
        clickItem(coupons, 0);
        waitFor("S1 claimed", () -> {
            synchronized (server) {
                return server.data().getAsJsonArray("coupons").size() == 4;
            }
        });
        clickItem(special, 0);
        assertEquals("P1", assertStarted(a, GoodsDetailsActivity.class).getStringExtra("productId"));
        a.findViewById(R.id.tvMoreCoupons).performClick();
        assertStarted(a, CouponsCenterActivity.class);
        ((View) a.findViewById(R.id.recyclerViewMJHD).getParent()).findViewWithTag("THRESHOLD_DISCOUNTS").performClick();
        Intent i = assertStarted(a, ActivitySpecialActivity.class);
        assertEquals("满减专区", i.getStringExtra("title"));
        assertEquals("THRESHOLD_DISCOUNTS", i.getStringExtra("preferentialType"));
        // Any OK result from coupon info makes the hall close.
        shadowOf(a).receiveResult(new Intent(a, ActivitysInfoActivity.class), Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void hallShowsTheErrorViewWhenCouponsFail() {
        // There is no login here, so the coupons request fails and only the error view is shown.
        PromoteSpecialActivity a = launch(PromoteSpecialActivity.class, null);
        waitFor("error view", () -> a.findViewById(R.id.inErrorView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.inLoadView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llContentView).getVisibility());
    }

    @Test
    public void activityAreaListsTheTypesGoodsAndOpensDetails() {
        login();
        Bundle b = new Bundle();
        b.putString("title", "特价活动");
        b.putString("preferentialType", "SPECIAL_OFFER");
        ActivitySpecialActivity a = launch(ActivitySpecialActivity.class, new Intent().putExtras(b));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("goods", () -> dataRows(rv) == 2);
        assertEquals("特价活动", text(a, R.id.tvTitle));
        clickItem(rv, 1);
        assertEquals("P2", assertStarted(a, GoodsDetailsActivity.class).getStringExtra("productId"));
    }

    @Test
    public void promotionGoodsCountDownToTheEndAndSearchWithin() {
        synchronized (server) {
            // The end time is 26 hours, 3 minutes and 50 seconds ahead, shown as 1 day 02 hours 03
            // minutes; the seconds are not asserted because time passes before the screen shows
            // them.
            promotion(1).addProperty("endTime", System.currentTimeMillis() + ((26 * 60 + 3) * 60 + 50) * 1000L);
        }
        login();
        GoodsActivitysInfoActivity a = promotionGoods("PM2", "THRESHOLD_DISCOUNTS");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("goods and end time", () -> dataRows(rv) == 2 && text(a, R.id.tvSecond).length() > 0);
        assertEquals("满减：抗菌药满100减10", text(a, R.id.schemeName));
        assertEquals("1 02 03", text(a, R.id.tvDay) + " " + text(a, R.id.tvHour) + " " + text(a, R.id.tvMinute));
        long left = secondsLeft(a);
        // Ten seconds on the main looper should take about ten off the countdown; one second of
        // slack covers a tick boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(left + " -> " + secondsLeft(a), Math.abs(left - 10 - secondsLeft(a)) <= 1);
        a.findViewById(R.id.llSearchView).performClick();
        Intent i = assertStarted(a, SearchGoodsActivity.class);
        // The default of true means the check only passes if the extra is present and false.
        assertEquals(false, i.getBooleanExtra("isHome", true));
        // The search screen is not run; its keyword result is handed back directly, and the list
        // must reload to the single match.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("keyWord", "头孢"));
        waitFor("search", () -> dataRows(rv) == 1 && texts(rv).contains("头孢克肟分散片"));
    }

    @Test
    public void refreshAfterLoadingMoreShowsTheFirstPageAgain() throws Exception {
        synchronized (server) {
            JsonArray products = server.data().getAsJsonArray("products");
            // Ten copies of the first product, PX0 to PX9, are added to the first promotion, which
            // then lists twelve goods: a full first page and a second page holding the rest.
            for (int k = 0; k < 10; k++) {
                JsonObject p = products.get(0).getAsJsonObject().deepCopy();
                p.addProperty("productId", "PX" + k);
                products.add(p);
                promotion(0).getAsJsonArray("productIds").add("PX" + k);
            }
        }
        login();
        GoodsActivitysInfoActivity a = promotionGoods("PM1", "SPECIAL_OFFER");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor("first page", () -> ad.getData().size() == Constants.pageSize);
        waitFor("second page", () -> texts(rv) != null && ad.getData().size() == 12);
        PtrFrameLayout ptr = a.findViewById(R.id.ptrFrame);
        // mPtrHandler is a private field of PtrFrameLayout, so it is read by reflection to call
        // onRefreshBegin without a pull gesture.
        Field f = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        f.setAccessible(true);
        ((PtrHandler) f.get(ptr)).onRefreshBegin(ptr);
        // The test waits for the count to leave twelve and then requires exactly one page, so the
        // refresh replaced the list rather than adding to it.
        waitFor("refreshed", () -> ad.getData().size() != 12);
        assertEquals(Constants.pageSize, ad.getData().size());
    }
}
