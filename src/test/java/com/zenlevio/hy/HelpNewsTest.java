/*
 * Drives the help center and news screens under Robolectric against the stub mall server that
 * MallTest starts for each test, checking what the lists show once the server's answers arrive.
 * Help documents are counted and grouped by type, and a document opens as a WebViewActivity whose
 * page is fetched from the server to check its text. The news screen is a ViewPager with one
 * fragment per tab, and each fragment has its own list. The paging test seeds extra rows so the
 * all tab needs three pages, then checks that its paging still works after a visit to another tab.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.help.HelpCenterActivity;
import com.zenlevio.hy.functionmodel.information.InformationActivity;
import com.zenlevio.hy.functionmodel.information.InformationDetailsActivity;
import com.zenlevio.hy.functionmodel.web.WebViewActivity;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

import wendu.dsbridge.DWebView;

/** Jobs 33 and 34: help center (documents in WebViewActivity) and news. */
public class HelpNewsTest extends MallTest {

    @Test
    public void helpListsDocumentsUnderTheirTypeAndOpensOneAsAPage() throws Exception {
        HelpCenterActivity a = launch(HelpCenterActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor("documents", () -> dataRows(rv) == 3);
        String shown = texts(rv);
        // indexOf equal to lastIndexOf means the first type title occurs at most once among all
        // row texts, so that type's documents share one heading.
        assertTrue(shown, shown.indexOf("购物指南") == shown.lastIndexOf("购物指南") && shown.contains("售后服务"));
        clickChild(rv, 1, R.id.llTitleView);
        // Robolectric only records the started intent, so the test launches WebViewActivity itself
        // with it.
        Intent i = nextStarted(a);
        WebViewActivity w = launch(WebViewActivity.class, i);
        assertEquals("支付方式", ((TextView) w.findViewById(R.id.titleInfo)).getText().toString());
        // DWebView wraps a WebView, and that WebView's shadow keeps the URL the screen loaded.
        String url = shadowOf((WebView) ((DWebView) w.findViewById(R.id.webView)).getView()).getLastLoadedUrl();
        // The \A delimiter makes Scanner return the whole response from the stub server as one
        // token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("线下转账"));
    }

    private static RecyclerView tab(InformationActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(i);
        // The pager makes the page's fragment after a looper turn, tagged android:switcher:<pager
        // id>:<position>, so the lookup is null until then.
        waitFor("tab " + i, () -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i) != null);
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void newsTabsListTheLastThreeMonthsByTypeAndOpenAnArticle() {
        InformationActivity a = launch(InformationActivity.class, null);
        // texts() ends each text with a newline, so this checks the three tab titles in this
        // order.
        waitFor("tabs", () -> texts(a.findViewById(R.id.tabLayout)).contains("全部\n行业资讯\n平台公告"));
        RecyclerView all = tab(a, 0);
        waitFor("all news", () -> dataRows(all) == 2);
        RecyclerView notices = tab(a, 2);
        waitFor("notices", () -> dataRows(notices) == 1);
        clickItem(notices, 0);
        InformationDetailsActivity d = launch(InformationDetailsActivity.class, nextStarted(a));
        String shown = texts(d.getWindow().getDecorView());
        // The detail screen must show the article's title, the number 128 and its body text.
        assertTrue(shown, shown.contains("春节期间发货安排") && shown.contains("128") && shown.contains("春节期间部分地区物流时效延长"));
    }

    @Test
    public void aTabPagesOnFromItsOwnPageAfterAnotherTabLoads() {
        synchronized (server) {
            JsonArray infos = server.data().getAsJsonArray("infos");
            // Adds 19 copies of row I1 with ids IX0 to IX18. With the two rows already shown, the
            // all tab holds 21 rows: pages of 10, 10 and 1.
            for (int k = 0; k < 19; k++) {
                JsonObject x = row("infos", "informationId", "I1").deepCopy();
                x.addProperty("informationId", "IX" + k);
                infos.add(x);
            }
        }
        InformationActivity a = launch(InformationActivity.class, null);
        waitFor("tabs", () -> texts(a.findViewById(R.id.tabLayout)).contains("全部"));
        RecyclerView all = tab(a, 0);
        waitFor("first page", () -> dataRows(all) == 10);
        texts(all);   // the footer, once laid out, asks for the next page
        waitFor("second page", () -> dataRows(all) == 20);
        RecyclerView industry = tab(a, 1);
        waitFor("industry news", () -> dataRows(industry) == 1);
        // Back on tab 0 the laid-out footer asks again. 21 rows means page three followed this
        // tab's own page two, adding one row after the 20.
        tab(a, 0);
        texts(all);
        waitFor("third page", () -> dataRows(all) != 20);
        assertEquals(21, dataRows(all));
    }
}
