/*
 * Robolectric tests that drive the account screen, the phone-binding screen and the consignee
 * screen through view clicks, then check both what the views show and what the test server stored.
 * Each test logs in first. The two phone tests share bindPhone, which goes from the account screen
 * to the phone screen, waits for the captcha, types the codes and submits. Server rows are changed
 * only while holding the server's monitor. waitFor polls every condition that depends on a load
 * before any assertion reads it.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.address.AddressActivity;
import com.zenlevio.hy.functionmodel.user.UpdatePhoneActivity;
import com.zenlevio.hy.functionmodel.user.UserInfoActivity;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 24 and 25: account screen (UserInfoActivity), bind phone (UpdatePhoneActivity), edit consignee (AddressActivity). */
public class AccountTest extends MallTest {

    @Test
    public void accountScreenShowsTheUserSwitchesPurchaserAndLogsOut() {
        login();
        UserInfoActivity a = launch(UserInfoActivity.class, null);
        assertEquals("仁心大药房", text(a, R.id.purchaserName));
        assertEquals("zhangsan", text(a, R.id.account));
        assertEquals("张三", text(a, R.id.staffName));
        assertEquals("138****0001", text(a, R.id.mobile));

        // The picker dialog is looked up only once waitFor sees it, since it need not exist right
        // after the click.
        a.findViewById(R.id.llPurchaser).performClick();
        waitFor("purchaser picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("仁心大药房（滨江店）", wheel.getDisplayedValues()[1]);
        // Index 1 of the wheel is the second purchaser, so confirming it must switch the cached
        // purchaser to PU2 and relabel the screen.
        wheel.setValue(1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so the cache and label
        // checks below see the switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PU2", CacheUtils.getPurchaser().getPurchaserId());
        assertEquals("仁心大药房（滨江店）", text(a, R.id.purchaserName));

        // Logging out needs the confirmation dialog's define button; only after that is the login
        // cleared and the screen finished.
        a.findViewById(R.id.tvLoginOut).performClick();
        latestDialog().findViewById(R.id.tvDefine).performClick();
        assertFalse(CacheUtils.isLogin());
        assertTrue(a.isFinishing());
    }

    /** Opens the phone screen from the account screen and submits a new number with its codes. */
    private UpdatePhoneActivity bindPhone(String phone) {
        UserInfoActivity u = launch(UserInfoActivity.class, null);
        u.findViewById(R.id.llUpdatePhone).performClick();
        // The phone screen is launched with the intent the account screen started, so it receives
        // the extras the app would pass.
        UpdatePhoneActivity a = launch(UpdatePhoneActivity.class, nextStarted(u));
        ImageView image = a.findViewById(R.id.ivVerificationCode);
        waitFor("captcha", () -> image.getDrawable() != null);
        Drawable first = image.getDrawable();
        ((TextView) a.findViewById(R.id.edPhone)).setText(phone);
        // Typing the phone number replaces the captcha image, so the codes are typed only once the
        // drawable is a different instance from the first.
        waitFor("new captcha", () -> image.getDrawable() != first);
        typeCodes(a, phone);
        a.findViewById(R.id.tvSubmit).performClick();
        return a;
    }

    @Test
    public void boundPhoneIsChanged() {
        login();
        // The default login already has a mobile, so the title reads as a change rather than a
        // bind, and the new number must reach both the cached user and the account's row.
        UpdatePhoneActivity a = bindPhone("13700000009");
        assertEquals("修改手机号", text(a, R.id.titleInfo));
        waitFor("user info", () -> "13700000009".equals(CacheUtils.getUserBean().getMobile()));
        assertTrue(a.isFinishing());
        assertEquals("13700000009", row("accounts", "account", "zhangsan").get("mobile").getAsString());
    }

    @Test
    public void accountWithoutPhoneBindsOne() {
        // This account is logged in with its own password and has no mobile yet, so the same flow
        // shows the bind title and the bind success toast.
        login("lisi", "Lisi5678");
        UpdatePhoneActivity a = bindPhone("13700000008");
        assertEquals("绑定手机号", text(a, R.id.titleInfo));
        waitFor("user info", () -> "13700000008".equals(CacheUtils.getUserBean().getMobile()));
        assertEquals("绑定成功！", toast());
        assertEquals("13700000008", row("accounts", "account", "lisi").get("mobile").getAsString());
    }

    @Test
    public void consigneeIsEdited() {
        login();
        AddressActivity a = launch(AddressActivity.class, null);
        waitFor("address", () -> text(a, R.id.contacts).equals("张三"));
        assertEquals("13800000001", text(a, R.id.mobile));
        assertEquals("浙江省杭州市西湖区", text(a, R.id.area));
        assertEquals("文三路 90 号", text(a, R.id.address));
        ((TextView) a.findViewById(R.id.contacts)).setText("李雷");
        ((TextView) a.findViewById(R.id.mobile)).setText("137000");
        a.findViewById(R.id.tvSubmit).performClick();
        // A six-digit mobile is rejected on the client with a format toast, and the screen stays
        // open.
        waitToast("手机号格式不正确");
        assertFalse(a.isFinishing());

        ((TextView) a.findViewById(R.id.mobile)).setText("13700000000");
        a.findViewById(R.id.tvSubmit).performClick();
        // With a valid number the save finishes the screen; its result intent carries the new
        // contacts to the caller, and purchaser PU1's stored address holds both edits.
        waitFor("save", a::isFinishing);
        assertEquals("李雷", shadowOf(a).getResultIntent().getStringExtra("contacts"));
        JsonObject address = row("purchasers", "purchaserId", "PU1").getAsJsonObject("address");
        assertEquals("李雷", address.get("contacts").getAsString());
        assertEquals("13700000000", address.get("mobile").getAsString());
    }

    @Test
    public void addressThatFailsToLoadIsRetriedFromTheErrorView() {
        login();
        JsonObject pu = row("purchasers", "purchaserId", "PU1");
        // Renaming PU1 on the server makes the logged-in purchaser's address lookup fail, so the
        // screen shows its error view.
        synchronized (server) {
            pu.addProperty("purchaserId", "PU0");
        }
        AddressActivity a = launch(AddressActivity.class, null);
        android.view.View error = a.findViewById(R.id.inErrorView);
        waitFor("error view", () -> error.getVisibility() == android.view.View.VISIBLE);
        // Restoring the id before the tap lets the retry from the error view load the address and
        // show the content view.
        synchronized (server) {
            pu.addProperty("purchaserId", "PU1");
        }
        error.performClick();
        waitFor("address", () -> text(a, R.id.contacts).equals("张三"));
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.llContentView).getVisibility());
    }
}
