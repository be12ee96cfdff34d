package com.zenlevio.hy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallstub.MallServer;

/**
 * Base of the job tests: the manifest's Application is created by Robolectric, then the app is pointed at a
 * fresh stub mall server on 127.0.0.1, or the one -Dmall.url names (the code's own hosts are never called).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {
    protected MallServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh event bus: screens of earlier tests stay registered on the old one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // -Dmall.url=<base URL> runs against a stub server started by hand (README), else each test starts its own
        String url = System.getProperty("mall.url");
        server = url == null ? MallServer.start(0) : null;
        String base = url == null ? server.baseUrl() : url;
        EasyHttp.getInstance().setBaseUrl(base);
        HttpApi.getAppVersion = base + "getAppVersion?os_type=Andriod";
        HttpApi.agreementUrl = base + "agreement.html";
        HttpApi.privacyUrl = base + "privacy.html";
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Logs in as the program does: LoginActivity with the seeded account. */
    protected void login() {
        login("zhangsan", "Pass1234");
    }

    protected void login(String account, String password) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((TextView) a.findViewById(R.id.edAccount)).setText(account);
        ((TextView) a.findViewById(R.id.edPassword)).setText(password);
        View read = a.findViewById(R.id.cbRead);
        if (read instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) read).setChecked(true);
        a.findViewById(R.id.tvLogin).performClick();
        waitFor("login", () -> CacheUtils.isLogin() && CacheUtils.getPurchaser() != null && CacheUtils.getUserBean() != null);
        // Android destroys the finished screen (and so takes it off the event bus).
        if (a.isFinishing()) c.pause().stop().destroy();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static void assertStarted(Activity a, Class<?> cls) {
        Intent i = nextStarted(a);
        assertTrue("expected " + cls.getSimpleName() + " but was " + i, i != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog whose texts contain the text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    /** The first view of the class under a view (depth first), or null. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    /** Pulls to refresh (its scroll animations take no time: the test clock doesn't run while idling). */
    protected static void pullToRefresh(in.srain.cube.views.ptr.PtrFrameLayout p) {
        p.setLoadingMinTime(0);
        p.setDurationToClose(0);
        p.setDurationToCloseHeader(0);
        p.autoRefresh();
    }

    /** All TextView texts under a view, for checks of what a screen shows. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 10000);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Clicks the row at the position of a RecyclerView (laid out first so the row is bound). */
    protected static void clickItem(RecyclerView rv, int position) {
        texts(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the screen started last is of the class and takes it (with its request code, for receiveResult). */
    protected static org.robolectric.shadows.ShadowActivity.IntentForResult startedForResult(Activity a, Class<?> cls) {
        waitFor(cls.getSimpleName(), () -> shadowOf(a).peekNextStartedActivityForResult() != null
                && shadowOf(a).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(cls.getName()));
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Clicks a view of the row at the position (a row's button), which must be shown. */
    protected static void clickChild(RecyclerView rv, int position, int id) {
        texts(rv);
        View v = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        assertTrue("view not shown", v.getVisibility() == View.VISIBLE);
        v.performClick();
    }

    /** The server's live row of a table (seed names: accounts, purchasers, ...) whose key has the value. */
    protected com.google.gson.JsonObject row(String table, String key, String value) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray(table))
            if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The data rows of a BRVAH list, without its empty, loading or load-more views. */
    protected static int dataRows(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static List<View> byId(View root, int id) {
        List<View> out = new ArrayList<>();
        find(root, id, out);
        return out;
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), id, out);
        }
    }

    /** The list of the status tab (a fragment with a "status" argument) once its rows are shown. */
    protected static RecyclerView tab(androidx.fragment.app.FragmentActivity a, String status) {
        waitFor(status + " tab", () -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getArguments() != null && status.equals(f.getArguments().getString("status")) && f.getView() != null));
        Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(x -> x.getArguments() != null && status.equals(x.getArguments().getString("status"))).findFirst().get();
        RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
        waitFor(status + " rows", () -> texts(rv).contains("订单号") || texts(rv).contains("暂无数据"));
        return rv;
    }
}
