/*
 * Covers the want-to-buy list and its registration form. The list test expands a row, opens the
 * form from the list's submit button and fills it with fill(...). It then picks and crops a
 * picture, submits, checks the newest registration on the server, and confirms the list reloads
 * once it gets the form's result. The second test shows that a missing manufacturer is refused on
 * the phone, before the server sees anything.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenlevio.hy.functionmodel.want.WantToBuyActivity;
import com.zenlevio.hy.functionmodel.want.WantToBuyRegisterActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Job 35: want to buy (list, registration with a picture). */
public class WantToBuyTest extends MallTest {

    /**
     * Sets the four text fields the form reads; an empty string leaves that field blank so
     * validation can be tested.
     */
    private static void fill(Activity a, String name, String maker, String spec, String monthly) {
        ((TextView) a.findViewById(R.id.commonName)).setText(name);
        ((TextView) a.findViewById(R.id.manufacturer)).setText(maker);
        ((TextView) a.findViewById(R.id.specification)).setText(spec);
        ((TextView) a.findViewById(R.id.monthlyProcurementVolume)).setText(monthly);
    }

    @Test
    public void registerWithACroppedPictureAndTheListShowsIt() throws Exception {
        login();
        WantToBuyActivity list = launch(WantToBuyActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The server data starts with one registration, and its reply text is shown only after the
        // row's llShowView is clicked.
        waitFor("registrations", () -> dataRows(rv) == 1);
        assertFalse(texts(rv).contains("已联系厂家，预计下周上架。"));
        clickChild(rv, 0, R.id.llShowView);
        assertTrue(texts(rv).contains("已联系厂家，预计下周上架。"));
        list.findViewById(R.id.tvSubmit).performClick();
        Intent start = nextStarted(list);
        WantToBuyRegisterActivity a = launch(WantToBuyRegisterActivity.class, start);
        fill(a, "阿莫西林胶囊", "石药集团", "0.25g*24粒", "30");
        // Picking a picture starts uCrop. The test then acts as the crop screen: it copies the
        // picked file to the output Uri and returns RESULT_OK with that Uri.
        File picked = pickPicture(a);
        Intent crop = assertStarted(a, UCropActivity.class);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        a.findViewById(R.id.tvSubmit).performClick();
        // Submit uploads the picture and posts the form, and the screen finishes with RESULT_OK
        // only after both; imageUrl must point under the server's files/ path.
        waitFor("registered", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("registrations");
            JsonObject w = all.get(all.size() - 1).getAsJsonObject();
            assertEquals("石药集团", w.get("manufacturer").getAsString());
            assertTrue(w.toString(), w.get("imageUrl").getAsString().startsWith(server.baseUrl() + "files/"));
        }
        // Giving the list RESULT_OK for the form's start Intent makes it reload, which now shows
        // two rows.
        shadowOf(list).receiveResult(start, Activity.RESULT_OK, null);
        waitFor("reloaded list", () -> dataRows(rv) == 2 && texts(rv).contains("阿莫西林胶囊"));
    }

    @Test
    public void registrationNeedsTheManufacturer() {
        login();
        WantToBuyRegisterActivity a = launch(WantToBuyRegisterActivity.class, null);
        fill(a, "阿莫西林胶囊", "", "0.25g*24粒", "30");
        a.findViewById(R.id.tvSubmit).performClick();
        // The toast can be read right after the click, and the server still holds only its one
        // registration.
        assertEquals("生产厂家不能为空", toast());
        synchronized (server) {
            assertEquals(1, server.data().getAsJsonArray("registrations").size());
        }
    }
}
