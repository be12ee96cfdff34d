/*
 * Checks the update prompt shown when the main screen opens, driven by the server's appVersion
 * data. An optional update offers a later button; accepting it downloads the package and starts a
 * VIEW Intent for the APK. Raising minVersionCode removes the later button and makes the dialog
 * not cancelable.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job 3: the update check when the main screen opens. */
public class UpdateTest extends MallTest {

    @Test
    public void aNewVersionIsOfferedAndItsPackageDownloadedAndOpened() throws Exception {
        launch(MainActivity.class, null);
        waitFor("prompt", () -> dialogWith("发现新版本 1.2.7") != null);
        Dialog d = dialogWith("发现新版本 1.2.7");
        assertTrue(texts(d.getWindow().getDecorView()).contains("以后再说"));
        d.findViewById(R.id.tvDefine).performClick();
        // The installer Intent is read from the application's shadow, and its file must hold the
        // downloaded bytes.
        waitFor("installer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals("stand-in package", new String(Files.readAllBytes(new File(i.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() {
        // The change is made before the launch, so the first version answer already carries the
        // new minimum.
        synchronized (server) {
            server.data().getAsJsonObject("appVersion").addProperty("minVersionCode", 2025121300);
        }
        launch(MainActivity.class, null);
        waitFor("prompt", () -> dialogWith("发现新版本 1.2.7") != null);
        Dialog d = dialogWith("发现新版本 1.2.7");
        assertFalse(texts(d.getWindow().getDecorView()).contains("以后再说"));
        assertFalse(shadowOf(d).isCancelable());
    }
}
