/*
 * Checks WelcomeActivity's agreement step. On a first launch a dialog appears; accepting saves the
 * agreement, starts MainActivity and finishes. Declining finishes with nothing saved or started,
 * and a saved agreement skips the dialog.
 */
package com.zenlevio.hy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zenlevio.hy.guide.WelcomeActivity;
import com.zenlevio.hy.librarybundle.MyApplication;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 1: launch. */
public class LaunchTest extends MallTest {

    @Test
    public void firstLaunchAsksForTheAgreementAndAcceptingOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        WelcomeActivity a = launch(WelcomeActivity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tvDefine).performClick();
        assertTrue(CacheUtils.getAgreement());
        // The start of MainActivity waits on the main looper's clock, which the test moves on by
        // one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarted(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        WelcomeActivity a = launch(WelcomeActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(a.isFinishing());
        assertFalse(CacheUtils.getAgreement());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even with the clock moved on, declining starts no screen.
        assertNull(nextStarted(a));
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        CacheUtils.saveAgreement(true);
        WelcomeActivity a = launch(WelcomeActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarted(a, MainActivity.class);
    }
}
