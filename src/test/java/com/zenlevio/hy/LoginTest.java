/*
 * Exercises LoginActivity against the stub server. A successful login caches the login name, user,
 * purchaser and organizations, and a wrong password makes the server require an image captcha on
 * the next try. The agreement box must be ticked, and the agreement and privacy links open
 * WebViewActivity with URLs that MallTest pointed at the stub server.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.web.WebViewActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;

/** Job 20: login (LoginActivity). */
public class LoginTest extends MallTest {

    /**
     * Launches a fresh login screen with both fields filled and the agreement box ticked. Tests
     * untick the box to check the refusal.
     */
    private LoginActivity fill(String account, String password) {
        LoginActivity a = launch(LoginActivity.class, null);
        ((TextView) a.findViewById(R.id.edAccount)).setText(account);
        ((TextView) a.findViewById(R.id.edPassword)).setText(password);
        ((CheckBox) a.findViewById(R.id.cbRead)).setChecked(true);
        return a;
    }

    @Test
    public void loginCachesTokenFirstEnabledPurchaserAndDefaultOrganization() {
        synchronized (server) {
            // With PU1 disabled, the cached purchaser must be the first enabled one, PU2.
            row("purchasers", "purchaserId", "PU1").addProperty("enabled", false);
        }
        LoginActivity a = fill("zhangsan", "Pass1234");
        a.findViewById(R.id.tvLogin).performClick();
        // The screen finishes only after a successful login.
        waitFor("login", a::isFinishing);
        assertTrue(CacheUtils.isLogin());
        assertEquals("zhangsan", CacheUtils.getLoginName());
        assertEquals("PU2", CacheUtils.getPurchaser().getPurchaserId());
        assertEquals(2, CacheUtils.getOrganization().size());
        assertEquals("1000", CacheUtils.getDefOrganization().getOrganizationId());
        assertEquals("张三", CacheUtils.getUserBean().getStaffName());
    }

    @Test
    public void wrongPasswordMakesTheServerAskForTheImageCaptcha() {
        LoginActivity a = fill("zhangsan", "wrong");
        a.findViewById(R.id.tvLogin).performClick();
        waitToast("账号或密码错误");
        // The first failure only shows a toast, and the captcha row stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.llVerificationCode).getVisibility());

        ((TextView) a.findViewById(R.id.edPassword)).setText("Pass1234");
        // The right password is now refused until a captcha is typed: the server sends the image
        // and nothing is cached.
        a.findViewById(R.id.tvLogin).performClick();
        ImageView image = a.findViewById(R.id.ivVerificationCode);
        waitFor("captcha", () -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llVerificationCode).getVisibility());
        assertFalse(CacheUtils.isLogin());

        ((TextView) a.findViewById(R.id.edVerificationCode)).setText("x");
        a.findViewById(R.id.tvLogin).performClick();
        waitToast("图形验证码错误");
        ((TextView) a.findViewById(R.id.edVerificationCode)).setText(server.lastCaptcha());
        a.findViewById(R.id.tvLogin).performClick();
        waitFor("login", a::isFinishing);
        // PU1 stays enabled in this test's fresh server, so it is the purchaser cached.
        assertEquals("PU1", CacheUtils.getPurchaser().getPurchaserId());
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        LoginActivity a = fill("zhangsan", "Pass1234");
        ((CheckBox) a.findViewById(R.id.cbRead)).setChecked(false);
        a.findViewById(R.id.tvLogin).performClick();
        // The toast is read straight after the click, so it must come without waiting for a
        // network answer.
        assertEquals("请先阅读并同意遵守《用户协议》《隐私政策》", toast());
        assertFalse(a.isFinishing());
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void agreementAndPrivacyOpenTheirWebPages() {
        LoginActivity a = launch(LoginActivity.class, null);
        a.findViewById(R.id.tvAgreementView).performClick();
        Intent i = assertStarted(a, WebViewActivity.class);
        assertEquals("用户协议", i.getStringExtra("title"));
        // MallTest pointed both page URLs at the stub server before the test.
        assertEquals(HttpApi.agreementUrl, i.getStringExtra("url"));
        WebViewActivity w = launch(WebViewActivity.class, i);
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.titleInfo)).getText().toString());

        a.findViewById(R.id.tvPrivacyView).performClick();
        // The WebViewActivity launched above is a separate screen, so the login screen's next
        // started intent is the privacy page's.
        i = nextStarted(a);
        assertNotNull(i);
        assertEquals("隐私政策", i.getStringExtra("title"));
        assertEquals(HttpApi.privacyUrl, i.getStringExtra("url"));
    }
}
