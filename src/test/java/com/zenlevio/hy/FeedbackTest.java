/*
 * Exercises the feedback list, details and submit screens against the test server. List tests
 * launch FeedbackListAvtivity, wait for its rows, and pass the intent it started to launch, which
 * opens the next screen with the same extras. Submit tests fill the type picker, content and
 * picture, then check the feedbacks array on the server. They then hand RESULT_OK back to the list
 * so it reloads. Validation and permission tests drive the submit screen directly and check the
 * toast it shows.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenlevio.hy.functionmodel.feedback.FeedbackDetailsAvtivity;
import com.zenlevio.hy.functionmodel.feedback.FeedbackListAvtivity;
import com.zenlevio.hy.functionmodel.feedback.FeedbackSubmitAvtivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 32: feedback list, details and submit (type picker, picture). */
public class FeedbackTest extends MallTest {

    /**
     * Waits for the type picker, confirms it with the positive button, and returns only once
     * typeId shows text. The submit test shows that confirming without choosing gives 功能建议, stored
     * on the server as type F1.
     */
    private static void pickType(Activity a) {
        waitFor("type picker", () -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("type", () -> ((TextView) a.findViewById(R.id.typeId)).length() > 0);
    }

    @Test
    public void listOpensTheDetailsWithRepliesAndContactMobile() {
        login();
        FeedbackListAvtivity list = launch(FeedbackListAvtivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor("feedback", () -> dataRows(rv) == 1);
        assertTrue(texts(rv).contains("希望增加更多器械类商品。"));
        clickItem(rv, 0);
        // The row click only records the started intent, so launching details with it gives that
        // screen the extras the list put in.
        FeedbackDetailsAvtivity d = launch(FeedbackDetailsAvtivity.class, nextStarted(list));
        waitFor("details", () -> texts(d.findViewById(R.id.llContentView)).contains("回复：感谢建议，已安排采购。"));
        String shown = texts(d.findViewById(R.id.llContentView));
        assertTrue(shown, shown.contains("商品问题") && shown.contains("联系手机号：13800000001"));
    }

    @Test
    public void submitWithTypeAndPictureUploadsAndReloadsTheList() throws Exception {
        login();
        FeedbackListAvtivity list = launch(FeedbackListAvtivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor("feedback", () -> dataRows(rv) == 1);
        list.findViewById(R.id.tvAdd).performClick();
        // Kept so receiveResult below answers this exact request.
        Intent start = nextStarted(list);
        FeedbackSubmitAvtivity a = launch(FeedbackSubmitAvtivity.class, start);
        a.findViewById(R.id.typeId).performClick();
        pickType(a);
        assertEquals("功能建议", ((TextView) a.findViewById(R.id.typeId)).getText().toString());
        ((TextView) a.findViewById(R.id.content)).setText("能否开具电子发票");
        pickPicture(a);
        a.findViewById(R.id.tvSubmit).performClick();
        // Submitting finishes the screen with RESULT_OK. The new feedback is the last element of
        // feedbacks, and its picture was uploaded first, so imageUrl points under the server's
        // files/ path.
        waitFor("submitted", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("feedbacks");
            JsonObject f = all.get(all.size() - 1).getAsJsonObject();
            assertEquals("F1", f.get("typeId").getAsString());
            assertTrue(f.toString(), f.getAsJsonArray("imageUrl").get(0).getAsString().startsWith(server.baseUrl() + "files/"));
        }
        // The list reloads when told the submit returned RESULT_OK, then shows two rows including
        // the new content.
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, null);
        waitFor("reloaded list", () -> dataRows(rv) == 2 && texts(rv).contains("能否开具电子发票"));
    }

    @Test
    public void aCameraDeniedOnceIsExplainedAndAskedAgainNotReportedAsPermanent() {
        login();
        FeedbackSubmitAvtivity a = launch(FeedbackSubmitAvtivity.class, null);
        // Storage is granted up front so only CAMERA is left to ask for. The rationale flag makes
        // CAMERA look denied once, not denied for good.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        a.findViewById(R.id.flImgView).performClick();
        latestDialog().findViewById(R.id.takePhoto).performClick();
        // The explanation dialog is an appcompat AlertDialog, unlike the framework one the type
        // picker uses, hence the different cast.
        androidx.appcompat.app.AlertDialog why = (androidx.appcompat.app.AlertDialog) latestDialog();
        assertTrue(why.isShowing());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Answers the recorded request with the first permission denied and the other two granted
        // (0 is PERMISSION_GRANTED). The permanent-denial toast must not appear.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertNotEquals("您没有同意获取相关权限，请在应用管理中打开权限！", toast());
    }

    @Test
    public void submitNeedsTypeAndContent() {
        login();
        FeedbackSubmitAvtivity a = launch(FeedbackSubmitAvtivity.class, null);
        a.findViewById(R.id.tvSubmit).performClick();
        // Type is checked before content, so the empty form reports the type first; once a type is
        // chosen the content check fires.
        assertEquals("反馈类型不能为空", toast());
        a.findViewById(R.id.typeId).performClick();
        pickType(a);
        a.findViewById(R.id.tvSubmit).performClick();
        assertEquals("反馈内容不能为空", toast());
        // Neither click reaches the server: only the one seeded feedback remains.
        synchronized (server) {
            assertEquals(1, server.data().getAsJsonArray("feedbacks").size());
        }
    }

    @Test
    public void aFailedSecondPageIsRetriedAndASubmitReloadsTheFirstPage() {
        // With 11 feedbacks the list spans two pages, the first holding 10 rows.
        fillTo11("feedbacks", "feedbackId", 1);
        login();
        FeedbackListAvtivity list = launch(FeedbackListAvtivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        failThenRetrySecondPage(rv, 11);
        list.findViewById(R.id.tvAdd).performClick();
        Intent start = nextStarted(list);
        // Adds FB2 on the server directly, copied from FB1 with new id, content and time, instead
        // of going through the submit screen.
        synchronized (server) {
            JsonObject f = row("feedbacks", "feedbackId", "FB1").deepCopy();
            f.addProperty("feedbackId", "FB2");
            f.addProperty("content", "能否开具电子发票");
            f.addProperty("createTime", System.currentTimeMillis());
            server.data().getAsJsonArray("feedbacks").add(f);
        }
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, null);
        // After RESULT_OK the list reloads page one, so it holds 10 rows, not 12, including the
        // new content.
        waitFor("first page again", () -> dataRows(rv) == 10 && texts(rv).contains("能否开具电子发票"));
    }
}
