/*
 * Drives registration across its three screens, starting from the login screen. verify(...) types
 * a phone on the phone check screen and clicks next. For a new phone, the test fills the info
 * form, picks a region, submits, and checks the server rows and the review tip screen. Each later
 * screen is launched by hand from the Intent the earlier one started, so that Intent must be
 * fetched before the next launch. A phone that already has an account ends in a dialog, and a
 * wrong SMS code stops the submit before any account row is written.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.login.LoginActivity;
import com.zenlevio.hy.functionmodel.register.ExamineTipActivity;
import com.zenlevio.hy.functionmodel.register.RegisterInfoActivity;
import com.zenlevio.hy.functionmodel.verify.VerifyPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: registration (VerifyPhoneActivity, RegisterInfoActivity, ExamineTipActivity). */
public class RegisterTest extends MallTest {

    /**
     * Enters through the login screen's register link so the verify screen gets the same Intent
     * the app sends; it only clicks next, so the caller must wait for the outcome, which is either
     * a started screen or a dialog.
     */
    private VerifyPhoneActivity verify(String phone) {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.tvRegister).performClick();
        VerifyPhoneActivity v = launch(VerifyPhoneActivity.class, nextStarted(login));
        ((TextView) v.findViewById(R.id.edUserPhone)).setText(phone);
        v.findViewById(R.id.tvNext).performClick();
        return v;
    }

    @Test
    public void newPhoneRegistersAnEnterpriseForReview() {
        VerifyPhoneActivity v = verify("13900000099");
        // toInfo is kept because the verify screen later receives its result for this same Intent.
        Intent toInfo = waitStarted(v);
        assertEquals(RegisterInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        RegisterInfoActivity r = launch(RegisterInfoActivity.class, toInfo);
        assertEquals("13900000099", ((TextView) r.findViewById(R.id.tvUserPhone)).getText().toString());
        ((TextView) r.findViewById(R.id.linkName)).setText("赵六");
        ((TextView) r.findViewById(R.id.company)).setText("赵氏药店");

        // The picker is confirmed without turning any wheel, and the expected result is the
        // Shanghai / Huangpu entry, whose area code 310101 is checked on the purchaser row below.
        r.findViewById(R.id.tvAddress).performClick();
        waitFor("region picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the address text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市上海市黄浦区", ((TextView) r.findViewById(R.id.tvAddress)).getText().toString());

        // typeCodes fills the code fields for this phone; the wrong-code test overwrites edCode
        // afterwards, so that field is among them.
        typeCodes(r, "13900000099");
        ((CheckBox) r.findViewById(R.id.cbRead)).setChecked(true);
        r.findViewById(R.id.tvSubmit).performClick();
        Intent tip = waitStarted(r);
        // A passing submit finishes the info screen with RESULT_OK; the server must then hold the
        // account as EXAMINING, plus a purchaser with the typed company and the picked area code.
        assertTrue(r.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        JsonObject account = row("accounts", "mobile", "13900000099");
        assertEquals("EXAMINING", account.get("status").getAsString());
        JsonObject pu = row("purchasers", "purchaserId", account.getAsJsonArray("purchaserIds").get(0).getAsString());
        assertEquals("赵氏药店", pu.get("purchaserName").getAsString());
        assertEquals("310101", pu.getAsJsonObject("address").get("areaCode").getAsString());

        // The tip screen is launched from the Intent the info screen started and must echo the
        // phone, company, contact and region.
        String shown = texts(launch(ExamineTipActivity.class, tip).getWindow().getDecorView());
        assertTrue(shown, shown.contains("手机号：13900000099") && shown.contains("单位名称：赵氏药店")
                && shown.contains("联系人：赵六") && shown.contains("所在地：上海市上海市黄浦区"));
        // Returning RESULT_OK for toInfo is what makes the verify screen finish, so this check
        // comes last, once toInfo exists.
        shadowOf(v).receiveResult(toInfo, Activity.RESULT_OK, null);
        assertTrue(v.isFinishing());
    }

    @Test
    public void phoneWithAnAccountIsSentToLogin() {
        // This phone is expected to have an account in the server data, so the verify screen shows
        // a dialog instead of starting the info screen.
        VerifyPhoneActivity v = verify("13800000001");
        waitFor("dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.tvDes) != null);
        assertEquals("用户已存在，可以直接登录！", ((TextView) latestDialog().findViewById(R.id.tvDes)).getText().toString());
        latestDialog().findViewById(R.id.tvDefine).performClick();
        assertTrue(v.isFinishing());
        // Confirming the dialog closes the verify screen without starting any other screen.
        assertNull(nextStarted(v));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        // Launches the info screen directly with only the phone extra, skipping the verify step;
        // the address is typed in, not picked.
        Intent i = new Intent().putExtra("phone", "13900000098");
        RegisterInfoActivity r = launch(RegisterInfoActivity.class, i);
        ((TextView) r.findViewById(R.id.linkName)).setText("赵六");
        ((TextView) r.findViewById(R.id.company)).setText("赵氏药店");
        ((TextView) r.findViewById(R.id.tvAddress)).setText("上海市");
        typeCodes(r, "13900000098");
        ((TextView) r.findViewById(R.id.edCode)).setText("000000x");
        ((CheckBox) r.findViewById(R.id.cbRead)).setChecked(true);
        r.findViewById(R.id.tvSubmit).performClick();
        // The refusal arrives as a toast, the screen stays open, and no account row exists for the
        // phone.
        waitToast("短信验证码错误");
        assertFalse(r.isFinishing());
        assertNull(row("accounts", "mobile", "13900000098"));
    }
}
