/*
 * Checks the app's startup: the Application registers its shared objects, and the launcher stops
 * on the privacy-agreement dialog. Agreeing logs in by device id and hands over to the first
 * content page. Both tests start through StartApp.launch, which runs the launcher and follows any
 * activities it starts. The second test then taps the dialog and polls the started-activity queue
 * until the next page appears.
 */
package com.prinovan.healthaide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jieli.healthaide.ui.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import unnamed.AppRouteTable;
import unnamed.AppSettings;
import unnamed.AuthManager;
import unnamed.ServiceLocator;
import unnamed.SplashActivity;
import unnamed.SystemTimeSource;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startRegistersTheAppsClassesAndTheLauncherAsksForThePrivacyAgreement() throws Exception {
        // Robolectric creates the Application before the test method runs, so these registrations
        // come from app startup alone.
        assertSame(SystemTimeSource.INSTANCE, ServiceLocator.INSTANCE.getTimeSource());
        assertSame(AppRouteTable.INSTANCE, AppSettings.INSTANCE.getReporter());

        // launch stops at the splash because nothing else starts while the agreement dialog waits.
        Activity launcher = StartApp.launch();

        assertTrue(launcher instanceof SplashActivity);
        List<String> texts = StartApp.screenTexts(launcher);
        assertTrue(texts.toString(), texts.contains("Agree"));
    }

    @Test
    public void agreeingLogsInByDeviceIdAndOpensTheFirstLoginPage() throws Exception {
        Activity launcher = StartApp.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the agreement.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = null;
        // Polls for up to 100 rounds. Each advances the main looper by 100 ms, and the real 50 ms
        // sleep gives work on other threads, such as the login request, wall-clock time that
        // idling the paused looper does not.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        // A non-empty token shows the device-id login finished before the next page was started.
        assertFalse(AuthManager.INSTANCE.getToken().isEmpty());
        assertNotNull(next);
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
