/*
 * Robolectric tests of the health service and the notifications it sends to the watch. The first
 * test grants the foreground-location permission and adds the simulated watch from the home
 * screen. It then takes the service intent the app started, builds the service from it and checks
 * it runs in the foreground. After the first syncs it puts a steps file on the watch and advances
 * half an hour until the stored step rows add up. The second test registers the service as a
 * notification listener, switches on the first app in the message notifications page, and feeds
 * the service notifications to see which reach SimulatedWatch and when they leave it.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ui.wxfit.page.home.WxfitHomeActivity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.healthaide.ui.service.HealthService;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.health.step.StepData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import unnamed.AuthManager;
import unnamed.DatabaseProvider;
import unnamed.SyncScheduler;

/**
 * Job 35: the health service the app starts once location is granted (adding a watch) runs in the foreground with
 * its step notification and reads the watch's health files every half hour; the notifications of the apps switched
 * on in "Message notifications" go to the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Each test starts after SimulatedWatch.reset() and ends only once the shared sync queue is
     * done, so stored step totals and watch messages from one test do not leak into the next.
     */
    @Rule
    public final TestRule freshWatch = Screens.freshWatch();

    /** A watch steps file of yesterday (as HealthTest builds them): 08:00-08:30 1200 steps, 08:30-09:00 800 steps. */
    private static byte[] stepsFile() {
        // The date is computed when the test runs, so the file always carries the day before the
        // run; Calendar.add rolls month and year, so on the 1st it gives the last day of the
        // previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        int year = day.get(Calendar.YEAR);
        // The year fills two bytes, high byte first: year >> 8 gives the upper bits and the (byte)
        // cast keeps only the lowest eight; the month is Calendar's zero-based month plus one.
        return new byte[]{9, (byte) (year >> 8), (byte) year, (byte) (day.get(Calendar.MONTH) + 1),
                (byte) day.get(Calendar.DAY_OF_MONTH), 0, 0, 1, 30, 8, 30, 0, 12,
                0x04, (byte) 0xB0, 0, 90, 0, 50, 0x03, 0x20, 0, 60, 0, 30};
    }

    private static int storedSteps() {
        // the rows the app keeps for the user, not yet uploaded and uploaded
        int cid = AuthManager.INSTANCE.getCid();
        // The first list is copied into a new ArrayList so addAll never changes the list the store
        // returned, whatever kind of list that is.
        List<StepData> rows = new java.util.ArrayList<>(DatabaseProvider.getInstance().getStepDataStore().getSteps(cid, false));
        rows.addAll(DatabaseProvider.getInstance().getStepDataStore().getSteps(cid, true));
        // Sums the step field over both sets of rows; the test waits for this to reach 2000, the
        // two half-hour records of stepsFile added together (1200 + 800).
        return rows.stream().mapToInt(StepData::getStep).sum();
    }

    @Test
    public void addingAWatchStartsTheHealthServiceInTheForegroundAndItReadsTheWatchEveryHalfHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a normal permission the manifest asks for: Android grants it at install
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
        // Adding the watch is what makes the app start HealthService, so the next started service
        // checked below comes from this step.
        WatchTest.addWatch(HomeTest.home());

        // Robolectric only records the started service and does not run it, so the test builds the
        // service itself from this same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(HealthService.class.getName(), started.getComponent().getClassName());
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1; the foreground notification id and stopped state are read from the service's
        // shadow afterwards.
        HealthService service = Robolectric.buildService(HealthService.class, started).create().startCommand(0, 1).get();
        assertEquals(4969, shadowOf(service).getLastForegroundNotificationId());
        assertFalse(shadowOf(service).isForegroundStopped());

        // the service's first sync (5 s) and the connect-time one are done; then the watch records the day's steps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The sync queue must be empty before the file is added, so the step total checked at the
        // end comes from the half-hour advance rather than the earlier syncs.
        assertTrue(Screens.idleLong(HealthTest::syncQueueIdle));
        // Type 9 matches the first byte of stepsFile; the file goes onto the simulated watch as
        // file 1.
        SimulatedWatch.putSmallFile((byte) 9, 1, stepsFile());
        // Advancing the main looper's clock by 30 minutes reaches the service's periodic read;
        // idleLong then allows up to a minute for the rows to be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertTrue(Screens.idleLong(() -> storedSteps() == 2000));
    }

    @Test
    public void anAppSwitchedOnInMessageNotificationsHasItsNotificationsShownOnTheWatchUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writing the flattened component name into this secure setting lists HealthService as an
        // enabled notification listener for any code that reads the setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, HealthService.class).flattenToString());
        WxfitHomeActivity home = HomeTest.home();
        WatchTest.addWatch(home);
        Activity page = HomeTest.openFunction(home, "Message notifications");
        // Position 0 is the first row of the app list; a click toggles its switch on.
        appSwitch(page, 0).performClick(); // WeChat
        // The page is finished and opened again, so the checked state asserted next comes from the
        // stored choice rather than the old page's views.
        page.finish();
        assertTrue("the choice read back", appSwitch(HomeTest.openFunction(home, "Message notifications"), 0).isChecked());

        // setupService creates and starts the service; its listener callbacks are then called by
        // hand, as Android would call them.
        HealthService service = Robolectric.setupService(HealthService.class);
        StatusBarNotification wechat = posted("com.tencent.mm", "Anna", "Lunch?");
        // A notification from a package that was not switched on is posted first; the count of
        // exactly one message below shows it never reached the watch.
        service.onNotificationPosted(posted("com.tencent.mobileqq", "Ben", "Not switched on"));
        service.onNotificationPosted(wechat);
        assertTrue(idleUntil(() -> !SimulatedWatch.getMessages().isEmpty()));
        SimulatedWatch.Message shown = SimulatedWatch.getMessages().get(0);
        assertEquals(1, SimulatedWatch.getMessages().size());
        // Flag, title, text and post time are compared as one list, so a mismatch reports all four
        // at once; the time must equal the notification's own post time.
        assertEquals(List.of(2, "Anna", "Lunch?", wechat.getPostTime()), List.of(shown.flag, shown.title, shown.text, shown.time));

        // Removing the same notification must also clear its message from the watch.
        service.onNotificationRemoved(wechat);
        assertTrue(idleUntil(() -> SimulatedWatch.getMessages().isEmpty()));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this works
     * only for rows shown on the page.
     */
    private static SwitchButton appSwitch(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.device_item_recycler);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.choose_btn);
    }

    /**
     * Package and op package are both the app name, with id 1, no tag and a post time of now; the
     * service receives these exactly as if Android had posted them.
     */
    private static StatusBarNotification posted(String app, String title, String text) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.sym_action_chat).setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(app, app, 1, null, 0, 0, 0, notification, android.os.Process.myUserHandle(),
                System.currentTimeMillis());
    }
}
