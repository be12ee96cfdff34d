/*
 * Checks the search screen from each place that opens it: the goods tab, the home search bar, and
 * a caller outside home that wants the keyword back. search(...) launches the screen and waits
 * until the hot keywords have arrived, which every test needs before reading or clicking tags.
 * Logged-in tests also read and change purchaser PU1's recent keywords in the server data.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.search.SearchGoodsActivity;
import com.zenlevio.hy.goods.GoodsFragment;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

/** Job 8: search, into the goods tab. */
public class SearchTest extends MallTest {

    /**
     * The hot keyword tags fill only after the screen's request returns, so this wait keeps later
     * asserts from seeing an empty layout.
     */
    SearchGoodsActivity search(Intent i) {
        SearchGoodsActivity s = launch(SearchGoodsActivity.class, i);
        TagFlowLayout hot = s.findViewById(R.id.hotFlowLayout);
        waitFor("keywords", () -> hot.getChildCount() > 0);
        return s;
    }

    @Test
    public void aSuggestionSearchesTheGoodsTab() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        GoodsFragment goods = GoodsTest.goodsTab(main);
        goods.getView().findViewById(R.id.llSearchView).performClick();
        SearchGoodsActivity s = search(nextStarted(main));
        // Each entry in the expected text ends with a newline: four hot keywords, and one recent
        // keyword for the logged-in purchaser.
        assertEquals("感冒灵\n阿莫西林\n口罩\n体温计\n", texts(s.findViewById(R.id.hotFlowLayout)));
        assertEquals("感冒灵\n", texts(s.findViewById(R.id.recentFlowLayout)));
        ((TextView) s.findViewById(R.id.edSearch)).setText("阿莫");
        RecyclerView suggestions = s.findViewById(R.id.recyclerView);
        // Suggestions only count once the inKeyWord view turns visible after typing, so the
        // recycler is read after this wait.
        waitFor("suggestions", () -> s.findViewById(R.id.inKeyWord).getVisibility() == View.VISIBLE);
        assertEquals("阿莫西林胶囊\n", texts(suggestions));
        // Picking a suggestion closes search and the goods tab filters by that name; the server
        // also stores it as PU1's newest recent keyword, at index 0.
        clickItem(suggestions, 0);
        assertTrue(s.isFinishing());
        GoodsTest.waitNames(goods, "阿莫西林胶囊");
        assertEquals("阿莫西林胶囊", ((TextView) goods.getView().findViewById(R.id.tvSearchData)).getText().toString());
        assertEquals("阿莫西林胶囊", row("purchasers", "purchaserId", "PU1").getAsJsonArray("recentKeywords").get(0).getAsString());
    }

    @Test
    public void aHotKeywordFromHomeOpensTheGoodsTabWithIt() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.tvSearchView).performClick();
        SearchGoodsActivity s = search(nextStarted(main));
        // Not logged in here, so the recent keywords block is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.llRecentView).getVisibility());
        ((TagFlowLayout) s.findViewById(R.id.hotFlowLayout)).getChildAt(2).performClick();
        waitFor("goods tab", () -> MainTabsTest.shown(main, GoodsFragment.class));
        GoodsFragment goods = GoodsTest.goodsOf(main);
        GoodsTest.waitNames(goods, "一次性医用口罩");
        assertEquals("口罩", ((TextView) goods.getView().findViewById(R.id.tvSearchData)).getText().toString());
    }

    @Test
    public void clearingTheHistoryEmptiesRecentKeywords() {
        login();
        SearchGoodsActivity s = search(null);
        assertEquals(View.VISIBLE, s.findViewById(R.id.llRecentView).getVisibility());
        // The delete icon clears the history on the server too, leaving PU1's recentKeywords
        // empty.
        s.findViewById(R.id.ivDetele).performClick();
        waitFor("history cleared", () -> s.findViewById(R.id.llRecentView).getVisibility() == View.GONE);
        assertEquals(0, row("purchasers", "purchaserId", "PU1").getAsJsonArray("recentKeywords").size());
    }

    @Test
    public void outsideHomeTheKeywordIsReturnedToTheCaller() {
        // isHome false makes search return the keyword to its caller, and the keyWord extra
        // prefills the search box.
        SearchGoodsActivity s = search(new Intent().putExtra("isHome", false).putExtra("keyWord", "口罩"));
        assertEquals("口罩", ((TextView) s.findViewById(R.id.edSearch)).getText().toString());
        s.findViewById(R.id.tvSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("口罩", shadowOf(s).getResultIntent().getStringExtra("keyWord"));
        // The application-wide keyword stays empty in this mode; the keyword travels only in the
        // result Intent.
        assertEquals("", MyApplication.getKeyWord());
    }
}
