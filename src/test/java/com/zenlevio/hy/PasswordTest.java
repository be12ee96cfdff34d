/*
 * Drives the forgotten-password and change-password screens and checks the password the test
 * server stores for account zhangsan afterwards. The forgotten path runs from the login screen to
 * the phone check and then to the reset screen. The reset screen's result is handed back to the
 * phone check screen, which must then close. The change path starts from the user info screen
 * after login() and submits all three fields in one tap. Each refused attempt must leave both the
 * stored password and the cached login password unchanged.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenlevio.hy.functionmodel.forget.ForgetPassActivity;
import com.zenlevio.hy.functionmodel.forget.UpdatePassActivity;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.user.UserInfoActivity;
import com.zenlevio.hy.functionmodel.verify.VerifyPhonePassActivity;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;

/** Jobs 22 and 23: forgotten password (VerifyPhonePassActivity, ForgetPassActivity) and change password (UpdatePassActivity). */
public class PasswordTest extends MallTest {

    /**
     * Reads the password from the server's accounts data as it is now, so each assertion sees what
     * the screens' requests did rather than what was typed.
     */
    private String password() {
        return row("accounts", "account", "zhangsan").get("password").getAsString();
    }

    /**
     * Enters through the login screen's link so the phone check screen gets the very intent the
     * login screen started; it returns right after the next tap, before any answer arrives.
     */
    private VerifyPhonePassActivity verify(String phone) {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.forgetPass).performClick();
        VerifyPhonePassActivity v = launch(VerifyPhonePassActivity.class, nextStarted(login));
        ((TextView) v.findViewById(R.id.edUserPhone)).setText(phone);
        v.findViewById(R.id.tvNext).performClick();
        return v;
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        VerifyPhonePassActivity v = verify("13800000001");
        // The reset screen is started only once the phone is accepted, so the test waits for it
        // instead of reading the next started intent at once.
        Intent i = waitStarted(v);
        assertEquals(ForgetPassActivity.class.getName(), i.getComponent().getClassName());
        ForgetPassActivity f = launch(ForgetPassActivity.class, i);
        assertEquals("13800000001", ((TextView) f.findViewById(R.id.tvUserPhone)).getText().toString());
        typeCodes(f, "13800000001");
        ((TextView) f.findViewById(R.id.newPassWord)).setText("NewPass99");
        f.findViewById(R.id.tvSubmit).performClick();
        waitFor("reset", f::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertEquals("NewPass99", password());
        // Robolectric does not pass results between separately launched activities, so the reset
        // screen's OK is delivered by hand, and the phone check screen must close on it.
        shadowOf(v).receiveResult(i, Activity.RESULT_OK, null);
        assertTrue(v.isFinishing());
        // Signing in with the new password shows the reset reached the account used at login.
        login("zhangsan", "NewPass99");
    }

    @Test
    public void unknownPhoneIsToldAndGoesNoFurther() {
        VerifyPhonePassActivity v = verify("13900000097");
        waitToast("该手机号未注册");
        assertNull(nextStarted(v));
    }

    private UpdatePassActivity changePassword(String old, String password, String confirm) {
        login();
        UserInfoActivity u = launch(UserInfoActivity.class, null);
        u.findViewById(R.id.llUpdatePass).performClick();
        UpdatePassActivity a = launch(UpdatePassActivity.class, nextStarted(u));
        ((TextView) a.findViewById(R.id.edOldPassWord)).setText(old);
        ((TextView) a.findViewById(R.id.edNewPassWord)).setText(password);
        ((TextView) a.findViewById(R.id.edSureNewPassword)).setText(confirm);
        a.findViewById(R.id.tvSubmit).performClick();
        return a;
    }

    @Test
    public void passwordIsChanged() {
        UpdatePassActivity a = changePassword("Pass1234", "NewPass99", "NewPass99");
        waitFor("change", a::isFinishing);
        assertEquals("NewPass99", password());
        assertEquals("NewPass99", CacheUtils.getLoginPass());
    }

    @Test
    public void wrongOldPasswordOrUnequalNewOnesChangeNothing() {
        // The mismatch is read with toast() straight after the tap, without waiting, unlike the
        // wrong old password below.
        UpdatePassActivity a = changePassword("Pass1234", "NewPass99", "NewPass98");
        assertEquals("两次密码不一致，请确认密码是否一致！", toast());
        ((TextView) a.findViewById(R.id.edOldPassWord)).setText("wrong1");
        ((TextView) a.findViewById(R.id.edSureNewPassword)).setText("NewPass99");
        a.findViewById(R.id.tvSubmit).performClick();
        // The wrong old password is refused by the server, so the toast has to be awaited.
        waitToast("原密码错误");
        assertFalse(a.isFinishing());
        assertEquals("Pass1234", password());
        // The cached login password must also stay the old one; in passwordIsChanged it takes the
        // new value.
        assertEquals("Pass1234", CacheUtils.getLoginPass());
    }
}
