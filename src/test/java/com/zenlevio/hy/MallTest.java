package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.zhouyou.http.EasyHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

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
        MyApplication.setKeyWord("");   // the search keyword is static: a search of an earlier test would stay in the goods tab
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

    protected static Intent assertStarted(Activity a, Class<?> cls) {
        Intent i = nextStarted(a);
        assertTrue("expected " + cls.getSimpleName() + " but was " + i, i != null && i.getComponent().getClassName().equals(cls.getName()));
        return i;
    }

    /** Waits until the screen starts another and gives its intent. */
    protected static Intent waitStarted(Activity a) {
        waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return nextStarted(a);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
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

    /** A view of the row at the position (laid out first so the row is bound). */
    protected static View child(RecyclerView rv, int position, int id) {
        texts(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks a view of the row at the position (a row's button), which must be shown. */
    protected static void clickChild(RecyclerView rv, int position, int id) {
        View v = child(rv, position, id);
        assertTrue("view not shown", v.getVisibility() == View.VISIBLE);
        v.performClick();
    }

    /** The server's live row of a table (seed names: accounts, purchasers, ...) whose key has the value. */
    protected com.google.gson.JsonObject row(String table, String key, String value) {
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.data().getAsJsonArray(table))
                if (e.getAsJsonObject().has(key) && value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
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

    /** The first fragment of the screen that matches, once its view is made. */
    protected static Fragment fragment(FragmentActivity a, Predicate<Fragment> which) {
        Fragment[] got = new Fragment[1];
        waitFor("fragment", () -> a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null && which.test(f))
                .findFirst().map(f -> got[0] = f).isPresent());
        return got[0];
    }

    /** The view of the status tab (a fragment with a "status" argument). */
    protected static View statusTab(FragmentActivity a, String status) {
        return fragment(a, f -> f.getArguments() != null && status.equals(f.getArguments().getString("status"))).getView();
    }

    /** Clicks the tab at the index of a tab layout (its tabs are the children of its first child). */
    protected static void clickTab(View tabLayout, int i) {
        ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i).performClick();
    }

    /** Clicks a tab of MainActivity's bottom bar (the mine tab's order-status bar is a CommonTabLayout too). */
    protected static void mainTab(MainActivity a, int i) {
        clickTab(ReflectionHelpers.getField(a, "tabLayout"), i);
    }

    /** Answers the gallery pick the screen started (after the action sheet's "from album") with a picture file. */
    protected static File pickPicture(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.flImgView).performClick();
        latestDialog().findViewById(R.id.fromLocal).performClick();
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File f = new File(FileUtils.getFileDir(), "pic.png");
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 10000; i++) img.setRGB(i % 100, i / 100, i * 7919);
        ImageIO.write(img, "png", f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return f;
    }

    /** Types the image captcha shown on the screen, asks for the SMS code and types it (the screens of jobs 21, 22, 24). */
    protected void typeCodes(Activity a, String phone) {
        ImageView image = a.findViewById(R.id.ivVerificationCode);
        waitFor("captcha", () -> image.getDrawable() != null);
        TextView sms = a.findViewById(R.id.tvCode);
        ((TextView) a.findViewById(R.id.edVerificationCode)).setText("12");
        assertFalse(sms.isEnabled());
        ((TextView) a.findViewById(R.id.edVerificationCode)).setText(server.lastCaptcha());
        assertTrue(sms.isEnabled());
        sms.performClick();
        waitFor("sms", () -> server.lastSmsCode(phone) != null && "短信发送成功，请注意查收！".equals(toast()));
        ((TextView) a.findViewById(R.id.edCode)).setText(server.lastSmsCode(phone));
    }

    /** The list of the status tab once its rows are shown. */
    /** Adds copies of the table's first row (key made unique) until the purchaser's list has 11 rows: a full first page and one more. */
    protected void fillTo11(String table, String key, int has) {
        synchronized (server) {
            com.google.gson.JsonArray all = server.data().getAsJsonArray(table);
            for (int k = has; k < 11; k++) {
                com.google.gson.JsonObject x = all.get(0).getAsJsonObject().deepCopy();
                if (key != null) x.addProperty(key, "X" + k);
                all.add(x);
            }
        }
    }

    /** Fails the second page's request, retries it from the load-more footer and waits until the list holds the given rows. */
    protected void failThenRetrySecondPage(RecyclerView rv, int rows) {
        waitFor("first page", () -> dataRows(rv) == 10);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        texts(rv);   // the footer, once laid out, asks for the next page
        waitFor("failed page", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        EasyHttp.getInstance().setBaseUrl(server.baseUrl());
        clickItem(rv, count(rv) - 1);
        waitFor("second page", () -> dataRows(rv) == rows);
    }

    /**
     * On the ALL tab of a status-tabbed list: fails and retries the second page, visits tab 6
     * (awayStatus) and comes back, then asks for the third page and waits until it arrives.
     */
    protected void thirdPageAfterAnotherTab(FragmentActivity a, RecyclerView all, String awayStatus) {
        failThenRetrySecondPage(all, 20);
        BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getLoadMoreModule();
        clickTab(a.findViewById(R.id.tabLayout), 6);
        tab(a, awayStatus);
        clickTab(a.findViewById(R.id.tabLayout), 0);
        more.loadMoreToLoading();
        waitFor("third page", () -> dataRows(all) > 20);
    }

    protected static RecyclerView tab(FragmentActivity a, String status) {
        RecyclerView rv = statusTab(a, status).findViewById(R.id.recyclerView);
        waitFor(status + " rows", () -> texts(rv).contains("订单号") || texts(rv).contains("暂无数据"));
        return rv;
    }
}
