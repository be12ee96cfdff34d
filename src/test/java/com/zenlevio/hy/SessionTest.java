package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenlevio.hy.home.HomeFragment;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.view.PtrClassicRefreshLayout;

import org.junit.Test;

/** Job 4: an expired session logs in again with the saved account, or logs out. */
public class SessionTest extends MallTest {

    /** Logs in and opens the main screen; gives the home tab's pull-to-refresh once the tab is loaded. */
    private PtrClassicRefreshLayout loggedInHome() {
        login();
        View h = fragment(launch(MainActivity.class, null), f -> f instanceof HomeFragment).getView();
        waitFor("home", () -> texts(h).contains("已经到底了"));
        return h.findViewById(R.id.ptrFrame);
    }

    @Test
    public void anExpiredSessionLogsInAgainWithTheSavedAccount() {
        PtrClassicRefreshLayout p = loggedInHome();
        String first = CacheUtils.getTokenBean().getToken();
        server.expireTokens();
        pullToRefresh(p);
        waitFor("new token", () -> CacheUtils.isLogin() && !first.equals(CacheUtils.getTokenBean().getToken()));
        waitFor("reloaded", () -> !p.isRefreshing());
    }

    @Test
    public void whenLoggingInAgainFailsTheUserIsLoggedOut() {
        PtrClassicRefreshLayout p = loggedInHome();
        synchronized (server) {
            row("accounts", "account", "zhangsan").addProperty("password", "Changed99");
        }
        server.expireTokens();
        pullToRefresh(p);
        waitFor("logout", () -> !CacheUtils.isLogin());
        assertEquals("登录已过期，请重新登录！", toast());
    }
}
