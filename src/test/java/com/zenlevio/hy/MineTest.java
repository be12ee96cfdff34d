/*
 * Tests the fourth tab of MainActivity, the mine fragment: its user header, sign-in label, unread
 * dot, menu rows and order shortcuts, both logged in and logged out. openMine builds and sets up
 * MainActivity, switches to tab 4 and stores the controller, the activity and the fragment's root
 * view in fields. The helpers text, menu and started, and the pause/resume in the last test, all
 * rely on those fields, so openMine must run first in each test.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zenlevio.hy.functionmodel.after.AfterSaleActivity;
import com.zenlevio.hy.functionmodel.collection.CollectionListActivity;
import com.zenlevio.hy.functionmodel.coupons.CouponsActivity;
import com.zenlevio.hy.functionmodel.feedback.FeedbackListAvtivity;
import com.zenlevio.hy.functionmodel.help.HelpCenterActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.message.MessageActivity;
import com.zenlevio.hy.functionmodel.order.MyOrderActivity;
import com.zenlevio.hy.functionmodel.point.PointActivity;
import com.zenlevio.hy.functionmodel.user.UserInfoActivity;
import com.zenlevio.hy.functionmodel.want.WantToBuyActivity;
import com.zenlevio.hy.functionmodel.web.WebViewActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.mine.MineFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

/** Job 26: the mine tab (MineFragment, tab 4 of MainActivity). */
public class MineTest extends MallTest {
    /**
     * The controller is kept so a test can drive lifecycle steps such as pause and resume on the
     * same activity.
     */
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    private View mine;

    private void openMine() {
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        main = ctl.get();
        mainTab(main, 4);
        // The fragment is found by type among the main activity's fragments; its root view is
        // where every later lookup starts.
        mine = fragment(main, f -> f instanceof MineFragment).getView();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private RecyclerView menu() {
        return mine.findViewById(R.id.recyclerView);
    }

    private Intent started(Class<?> cls) {
        return assertStarted(main, cls);
    }

    @Test
    public void mineTabShowsUserSignInAndUnreadAndOpensTheMenuScreens() {
        login();
        openMine();
        // The sign label is set from the server; the resume test shows it turning into "已签到" once
        // lastSignTime is set to now.
        waitFor("sign info", () -> text(R.id.tvPoint).equals("立即签到"));
        // The seeded messages include unread ones, so the dot becomes visible once the count
        // arrives.
        waitFor("unread dot", () -> mine.findViewById(R.id.readedView).getVisibility() == View.VISIBLE);
        // The login prompt is hidden while a user is logged in.
        assertEquals(View.GONE, mine.findViewById(R.id.tvLogin).getVisibility());
        assertEquals("张三", text(R.id.staffName));
        // The mobile number is shown masked, with the middle four digits replaced by asterisks.
        assertEquals("138****0001", text(R.id.mobile));
        // The first six menu rows open these screens in this order; each click is checked against
        // the matching entry.
        Class<?>[] screens = {WantToBuyActivity.class, CollectionListActivity.class, CouponsActivity.class,
                FeedbackListAvtivity.class, HelpCenterActivity.class, PointActivity.class};
        for (int i = 0; i < screens.length; i++) {
            clickItem(menu(), i);
            started(screens[i]);
        }
        mine.findViewById(R.id.tvPoint).performClick();
        started(PointActivity.class);
        mine.findViewById(R.id.tvMessage).performClick();
        started(MessageActivity.class);
        mine.findViewById(R.id.tvSetting).performClick();
        started(UserInfoActivity.class);
        // Logged in, the menu has 9 rows. The last one (index 8) opens a dialog containing "账号注销"
        // instead of a screen; logged out, there are only 8 rows.
        assertEquals(9, count(menu()));
        clickItem(menu(), 8);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("账号注销"));
    }

    @Test
    public void orderShortcutsOpenTheirOrderTabsOrAfterSale() {
        login();
        openMine();
        // The first four order tabs send these "index" extras to the order list, e.g. tab p=2
        // sends 4. The fifth tab opens after-sale instead.
        int[] index = {1, 3, 4, 5};
        for (int p = 0; p < 4; p++) {
            clickTab(mine.findViewById(R.id.tabLayout), p);
            assertEquals(index[p], started(MyOrderActivity.class).getIntExtra("index", -1));
        }
        clickTab(mine.findViewById(R.id.tabLayout), 4);
        started(AfterSaleActivity.class);
        mine.findViewById(R.id.tvOrderAll).performClick();
        // "All orders" sends no index, so the lookup falls back to its default of -1.
        assertEquals(-1, started(MyOrderActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void loggedOutOnlyTheLinksOpenAndEverythingElseAsksForLogin() {
        // No login here, so the header shows the login prompt and gated entries redirect to login.
        openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(8, count(menu()));
        // A gated menu row, the sign label, an order tab and the user header each start
        // LoginActivity instead of their screen.
        clickItem(menu(), 2);
        started(LoginActivity.class);
        mine.findViewById(R.id.tvPoint).performClick();
        started(LoginActivity.class);
        clickTab(mine.findViewById(R.id.tabLayout), 0);
        started(LoginActivity.class);
        mine.findViewById(R.id.llUser).performClick();
        started(LoginActivity.class);
        // Rows 6 and 7 open the web view without a login, with titles and URLs from HttpApi.
        clickItem(menu(), 6);
        Intent i = started(WebViewActivity.class);
        assertEquals("隐私政策", i.getStringExtra("title"));
        assertEquals(HttpApi.privacyUrl, i.getStringExtra("url"));
        clickItem(menu(), 7);
        i = started(WebViewActivity.class);
        assertEquals("用户协议", i.getStringExtra("title"));
        assertEquals(HttpApi.agreementUrl, i.getStringExtra("url"));
    }

    @Test
    public void loggingInFillsTheHeaderAndAddsTheCancelEntry() {
        openMine();
        // Logging in after the fragment is already shown must refresh the header and menu without
        // reopening the tab.
        login("lisi", "Lisi5678");
        waitFor("header", () -> text(R.id.staffName).equals("李四"));
        assertEquals(View.GONE, mine.findViewById(R.id.tvLogin).getVisibility());
        assertEquals(9, count(menu()));
    }

    @Test
    public void resumeFollowsTheServerUnreadCountAndSignState() {
        login();
        openMine();
        waitFor("unread dot", () -> mine.findViewById(R.id.readedView).getVisibility() == View.VISIBLE);
        synchronized (server) {
            // Marks every message read and stamps the first purchaser as signed now, under the
            // server's lock.
            for (JsonElement m : server.data().getAsJsonArray("messages")) m.getAsJsonObject().addProperty("readed", true);
            server.data().getAsJsonArray("purchasers").get(0).getAsJsonObject().addProperty("lastSignTime", System.currentTimeMillis());
        }
        // Pausing and resuming makes the fragment fetch again, so the dot hides and the label
        // reads "已签到".
        ctl.pause().resume();
        waitFor("dot hidden", () -> mine.findViewById(R.id.readedView).getVisibility() == View.GONE);
        waitFor("signed", () -> text(R.id.tvPoint).equals("已签到"));
    }
}
