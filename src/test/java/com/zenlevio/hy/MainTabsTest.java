/*
 * Checks MainActivity's bottom bar, where each tab shows one fragment in the main container. Quick
 * order needs a login and leaves the bar on the current tab. A recreated screen comes back with a
 * single visible fragment, and the cart tab's badge follows the server's cart. Logging in brings a
 * licence warning dialog and, for an account without a mobile number, a bind prompt.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.zenlevio.hy.cart.CartFragment;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.user.UpdatePhoneActivity;
import com.zenlevio.hy.goods.GoodsFragment;
import com.zenlevio.hy.home.HomeFragment;
import com.zenlevio.hy.librarybundle.entity.MessageEvent;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.mine.MineFragment;
import com.zenlevio.hy.quick.QuickOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 2: the main screen's tabs, cart count and licence warning. */
public class MainTabsTest extends MallTest {

    /**
     * A condition that always holds makes waitFor idle the main looper once, so pending fragment
     * transactions commit before the check. The first fragment of the class decides the result,
     * and finding none gives false.
     */
    static boolean shown(MainActivity a, Class<?> cls) {
        waitFor("transactions", () -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.isAdded() && !f.isHidden();
        return false;
    }

    @Test
    public void tabsSwitchFragmentsAndQuickOrderFirstAsksForLogin() {
        MainActivity a = launch(MainActivity.class, null);
        assertTrue(shown(a, HomeFragment.class));
        mainTab(a, 1);
        assertTrue(shown(a, GoodsFragment.class));
        assertFalse(shown(a, HomeFragment.class));
        mainTab(a, 2);
        // Without a login the quick order tab starts LoginActivity, and the bar stays on tab 1.
        assertStarted(a, LoginActivity.class);
        assertEquals(1, find(a.getWindow().getDecorView(), CommonTabLayout.class).getCurrentTab());
        assertFalse(shown(a, QuickOrderFragment.class));

        login();
        // Logging in while the main screen is open brings the licence dialog, with its entries
        // numbered in order. The GSP licence must not be listed.
        waitFor("licence warning", () -> dialogWith("以下采购资质") != null);
        String warning = texts(dialogWith("以下采购资质").getWindow().getDecorView());
        assertTrue(warning, warning.contains("1.药品经营许可证,已过期") && warning.contains("2.营业执照,即将过期"));
        assertFalse(warning.contains("GSP"));
        // The seeded zhangsan account gets no bind prompt.
        assertNull(dialogWith("绑定手机号"));
        mainTab(a, 2);
        assertTrue(shown(a, QuickOrderFragment.class));
        mainTab(a, 3);
        assertTrue(shown(a, CartFragment.class));
        mainTab(a, 4);
        assertTrue(shown(a, MineFragment.class));
        assertFalse(shown(a, GoodsFragment.class));
    }

    @Test
    public void aRecreatedScreenShowsOneTabOnly() {
        // Built directly to keep the controller for recreate().
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mainTab(c.get(), 1);
        assertTrue(shown(c.get(), GoodsFragment.class));
        MainActivity a = c.recreate().get();
        waitFor("transactions", () -> true);
        // Exactly one fragment in mainContainer is visible after recreation, and it is the home
        // tab, not the goods tab chosen before.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.mainContainer && f.isAdded() && !f.isHidden()).count());
        assertTrue(shown(a, HomeFragment.class));
    }

    @Test
    public void cartTabShowsTheCartCount() {
        login();
        MainActivity a = launch(MainActivity.class, null);
        CommonTabLayout t = find(a.getWindow().getDecorView(), CommonTabLayout.class);
        // The badge of tab 3 shows the server's cart count, 3.
        waitFor("badge", () -> t.getMsgView(3).getVisibility() == View.VISIBLE && "3".equals(t.getMsgView(3).getText().toString()));
        synchronized (server) {
            server.data().add("cart", new JsonArray());
        }
        // The event makes the screen reload the cart. With the server's cart emptied, the badge
        // must hide.
        EventBus.getDefault().post(new MessageEvent(Constants.UPDATE_GOODS_CART, null));
        waitFor("no badge", () -> t.getMsgView(3).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anAccountWithoutMobileIsAskedToBindOne() {
        // lisi is the seeded account without a mobile number, and the licence dialog lists its own
        // expired licence too.
        login("lisi", "Lisi5678");
        MainActivity a = launch(MainActivity.class, null);
        waitFor("bind prompt", () -> dialogWith("绑定手机号") != null);
        assertTrue(texts(dialogWith("以下采购资质").getWindow().getDecorView()).contains("1.医疗机构执业许可证,已过期"));
        dialogWith("绑定手机号").findViewById(R.id.tvDefine).performClick();
        assertStarted(a, UpdatePhoneActivity.class);
    }
}
