/*
 * Robolectric tests that drive the app's screens against a simulated watch and a server reached
 * through ApiClient, followed by byte-level checks of the commands the watch features use. Each
 * test runs under the freshWatch rule. addWatch walks the add-device flow and returns the device
 * record the app keeps, and most screen tests start from it. keptRecord and serverDevices read
 * back what the app and the server then hold, and idleUntil polls for asynchronous results. The
 * last tests build commands and feed raw frames to receivers to pin their byte layouts.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.location.LocationManager;
import android.media.session.MediaSession;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;


import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.healthaide.ui.service.HealthService;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.mivira.sdk.bean.device.HealthSettingValue;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.device.MiviRaDevice;
import com.mivira.sdk.bean.device.MiviRaDeviceRecord;
import com.mivira.sdk.bean.server.health.HealthDataLast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.ApiClient;
import unnamed.BatteryReportCmd;
import unnamed.ConnectionStatus;
import unnamed.CustomCommands;
import unnamed.DeviceProxyRepository;
import unnamed.DeviceRecordManager;
import unnamed.BaseCommandHandler.SwitchState;
import unnamed.DrinkRemindCmd;
import unnamed.CustomCommand;
import unnamed.HealthSettingCommand;
import unnamed.StockSearchItem;
import unnamed.WatchManager2;

/**
 * Jobs 27, 29, 31, 32, 36, 42: the watch added by a BLE scan, reconnected, unbound and reset, found, music control
 * and live measurements; then the command rules they rest on (the reminders' commands, job 34, among them).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Rule
    public final TestRule freshWatch = Screens.freshWatch();

    /** On the home screen, the device tab's top bar, tapped: the add-device popup, whose entry opens its page. */
    static ActivityController<? extends Activity> addDevicePopup(Activity home, String entry) throws Exception {
        // Taps the device tab and then its top bar. The entry is clicked by its text in the latest
        // popup window Robolectric recorded, and the activity it started is launched and returned.
        click(home, R.id.nav_device);
        click(home, R.id.normal_top_bar);
        HomeTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        return Screens.start(nextStarted());
    }

    /** The watch added from the home screen: device tab, "Add device"; the scan lists it, tapped; the connect screen names it and connects it. */
    static MiviRaDeviceRecord addWatch(Activity home) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the location setting are set through shadows, since a test cannot answer
        // system prompts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ActivityController<? extends Activity> page = addDevicePopup(home, "Add device");
        ListView list = HomeTest.findType(page.get().getWindow().getDecorView(), ListView.class);
        // The assert fails if idleUntil gives up while the scan list is still empty.
        assertTrue(idleUntil(() -> list.getCount() > 0));
        assertEquals(SimulatedWatch.name(), list.getItemAtPosition(0));

        // The item click is simulated at position 0 with no item view.
        list.performItemClick(null, 0, 0);
        ActivityController<? extends Activity> connect = Screens.start(nextStarted());
        assertTrue(StartApp.screenTexts(connect.get()).contains("Device: " + SimulatedWatch.name()));
        Screens.closeWhenFinished(page);
        // the first connection of a run waits for the server's first answer
        assertTrue(idleUntil(() -> SimulatedWatch.isConnected() && keptRecord() != null));
        Screens.closeWhenFinished(connect);
        return keptRecord();
    }

    /** The watch's record among the account's device records the app keeps, or null. */
    static MiviRaDeviceRecord keptRecord() {
        // The MAC is compared ignoring case. The result is the first matching record, or null when
        // the app keeps none for the watch.
        return DeviceRecordManager.INSTANCE.getLocalRecords().stream()
                .filter(r -> r.getDevice().getMac().equalsIgnoreCase(SimulatedWatch.address())).findFirst().orElse(null);
    }

    static List<MiviRaDevice> serverDevices() throws Exception {
        // Blocks until the server answers and returns the device list carried in the response
        // body.
        return ApiClient.INSTANCE.createDataApi().getDeviceInfo().execute().body().getT();
    }

    @Test
    public void scanListsTheWatchAndConnectingKeepsItsRecordHereAndOnTheServer() throws Exception {
        MiviRaDeviceRecord record = addWatch(HomeTest.home());

        // The record's MAC is upper-cased before it is compared with the simulator's address.
        assertEquals(SimulatedWatch.address(), record.getDevice().getMac().toUpperCase());
        // The server's list is polled until it holds the watch. The checked exception from the
        // call is rethrown unchecked because the lambda cannot throw it.
        assertTrue(idleUntil(() -> {
            try {
                return serverDevices().stream().anyMatch(d -> d.getMac().equalsIgnoreCase(SimulatedWatch.address()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void aWatchDeletedOnTheDeviceTabIsUnboundHereAndOnTheServerAndAddedAgainShowsThereUnderItsScannedName() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        addWatch(home);
        View tab = HomeTest.awaitFunction(home, "Delete watch"); // the add has reached its end (the server's answer saved)
        HomeTest.clickText(tab, "Delete watch");
        // The confirm step runs on the device list fragment found among the home screen's
        // fragments; get() throws if none is there.
        HomeTest.confirm(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof unnamed.DeviceListFragment).findFirst().get(), "FragmentHelper.confirm");
        // Unbinding shows up as a dropped link and no local record; after that the server list is
        // checked once and must be empty.
        assertTrue(idleUntil(() -> !SimulatedWatch.isConnected() && keptRecord() == null));
        assertTrue(serverDevices().isEmpty());

        MiviRaDeviceRecord record = addWatch(home);
        // After the watch is added again, the home screen must show both its scanned name and its
        // address.
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).containsAll(List.of(SimulatedWatch.name(), SimulatedWatch.address()))));
        assertEquals(SimulatedWatch.name(), record.getDevice().getDeviceName());
        assertTrue(idleUntil(() -> {
            try {
                return serverDevices().stream().anyMatch(d -> SimulatedWatch.name().equals(d.getDeviceName()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void aDisconnectedWatchIsReconnectedByTheApp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        addWatch(HomeTest.home());
        SimulatedWatch.disconnect();
        // The record has to reach Disconnected first. The next wait needs both the link and the
        // record back to Connected, so it sees a real reconnect and not a link that never dropped.
        assertTrue(idleUntil(() -> keptRecord().getStatus() == ConnectionStatus.Disconnected));

        assertTrue(idleUntil(() -> SimulatedWatch.isConnected() && keptRecord().getStatus() == ConnectionStatus.Connected));
    }

    @Test
    public void factoryResetConfirmedInTheWatchSettingsClearsTheWatchWhichReportsItAndIsRemovedFromTheApp() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        // A contact is put on the watch first, so the later empty check shows that the reset
        // cleared it.
        SimulatedWatch.setContacts(new java.util.ArrayList<>(List.of(new com.jieli.jl_rcsp.task.contacts.DeviceContacts("Alice", "13800000011"))));
        addWatch(home);
        androidx.fragment.app.FragmentActivity settings = HomeTest.openFunction(home, "Watch settings");

        HomeTest.clickText(settings.getWindow().getDecorView(), "Restore factory settings");
        HomeTest.confirm(settings.getSupportFragmentManager().getFragments().get(0), "FragmentHelper.confirm");
        // Waits until the watch has received custom command 0x18, the same command that
        // buildDefaultCmd builds at the end of this class.
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x18) != null));
        assertTrue(SimulatedWatch.getContacts().isEmpty());
        // the watch reports the reset (18 01): the app unbinds it and drops the link
        assertTrue(idleUntil(() -> keptRecord() == null && !SimulatedWatch.isConnected()));
        assertTrue(serverDevices().isEmpty());
    }

    @Test
    public void findWatchRingsTheWatchAndTheWatchsFindPhoneIsAnswered() throws Exception {
        addWatch(HomeTest.home());

        // The simulator records op 1 when the ring request arrives.
        new StockSearchItem().startWatchSearch();
        assertTrue(idleUntil(() -> SimulatedWatch.getFindWatchOp() == 1));

        // A first argument of 1 turns the app's searching state on and 0 turns it off. In between,
        // the app must answer with a SearchDevCmd.
        SimulatedWatch.raiseFindPhone(1, 0, 10);
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(WatchManager2.INSTANCE.getSearchingState().getValue())));
        assertTrue(idleUntil(() -> SimulatedWatch.getCommandResponses().stream().anyMatch(c -> c instanceof SearchDevCmd)));
        SimulatedWatch.raiseFindPhone(0, 0, 0);
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(WatchManager2.INSTANCE.getSearchingState().getValue())));
    }

    @Test
    public void liveMeasurementsFromTheWatchReachTheAppAndTheServer() throws Exception {
        addWatch(HomeTest.home());

        SimulatedWatch.raiseHeartRate(72);
        SimulatedWatch.raiseBloodOxygen(97);
        SimulatedWatch.raiseBloodPressure(120, 80);
        SimulatedWatch.raiseBattery(55);

        // The server's latest health data is polled until heart rate, oxygen and both pressures
        // all match.
        assertTrue(idleUntil(() -> {
            HealthDataLast last = serverHealth();
            // Integer.valueOf(...).equals is false on a null field, where unboxing would throw.
            return last != null && Integer.valueOf(72).equals(last.getHeartRateValue()) && Integer.valueOf(97).equals(last.getBloodOxygenValue())
                    && Integer.valueOf(120).equals(last.getHighPressureValue()) && Integer.valueOf(80).equals(last.getLowPressureValue());
        }));
        // The battery level is checked on the app's device proxy record, not on the server.
        assertTrue(idleUntil(() -> DeviceProxyRepository.findByMac(SimulatedWatch.address()).getMiviraRecord().getBattery() == 55));
        // the uploaded reading is kept here marked synced
        assertTrue(idleUntil(() -> {
            // Reads the local table directly; the row for the 120 reading must hold sync 1, the
            // value the DAO binds for a synced reading. The try-with-resources closes the cursor
            // on every poll.
            try (android.database.Cursor row = unnamed.DatabaseProvider.getInstance().getDatabase().getOpenHelper().getReadableDatabase()
                    .query("SELECT sync FROM blood_pressure_data WHERE highPressureValue = 120")) {
                return row.moveToFirst() && row.getInt(0) == 1;
            }
        }));
    }

    private static HealthDataLast serverHealth() {
        try {
            // Failures are wrapped as unchecked so the method can be called inside idleUntil
            // lambdas.
            return ApiClient.INSTANCE.createDataApi().getHealthInfoCall().execute().body().getT().getHealthDataLast();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void musicControlFromTheWatchDrivesThePhonesPlayer() throws Exception {
        addWatch(HomeTest.home());
        Application app = RuntimeEnvironment.getApplication();
        // Before the service starts, HealthService is listed as an enabled notification listener
        // through the secure setting, and the app is exempted from battery optimisation.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, HealthService.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The session's token goes into a media-style notification, and posting that notification
        // to the service gives the app a player to control.
        MediaSession player = new MediaSession(app, "player");
        Notification playing = new Notification.Builder(app, "music").setSmallIcon(android.R.drawable.ic_media_play)
                .setStyle(new Notification.MediaStyle().setMediaSession(player.getSessionToken())).build();
        HealthService service = Robolectric.setupService(HealthService.class);
        service.onNotificationPosted(new StatusBarNotification("com.example.player", "com.example.player", 1, null, 0, 0, 0,
                playing, android.os.Process.myUserHandle(), System.currentTimeMillis()));

        // The watch sends command 0x22 with value 2. The test then waits for the app's reply FF 22
        // 00, where -1 is 0xFF as a signed byte.
        SimulatedWatch.raiseCustomCommand(new byte[]{0x22, 2});
        assertTrue(idleUntil(() -> java.util.Arrays.equals(new byte[]{-1, 0x22, 0}, SimulatedWatch.lastCustomCommand(0x22))));
    }

    private static byte[] bytesOf(CommandBase<?, ?> command) {
        // Casts the command's param to CustomParam, so any command with a custom param works here.
        return ((CustomParam) command.getParam()).getParamData();
    }

    @Test
    public void reminderCommandsCarryStatusWindowAndPeriodAndTheWatchsAnswerIsRead() {
        // drink water (FF 1C): query, a custom window with a period over 255 min, closed (default window)
        assertArrayEquals(new byte[]{-1, 0x1C, 3}, bytesOf(DrinkRemindCmd.FACTORY.buildQueryCmd()));
        // A period of 300 minutes does not fit in one byte, so it is written as 1, 44 (1 × 256 +
        // 44 = 300) after the window 8:30 to 20:15.
        assertArrayEquals(new byte[]{-1, 0x1C, 2, 8, 30, 20, 15, 1, 44},
                bytesOf(DrinkRemindCmd.FACTORY.buildSetCmd(SwitchState.CustomTime, 8, 30, 20, 15, 300)));
        // With Close, the given 9:00 to 18:00 window and period 45 are replaced by 8:00 to 22:00
        // and period 120.
        assertArrayEquals(new byte[]{-1, 0x1C, 0, 8, 0, 22, 0, 0, 120},
                bytesOf(DrinkRemindCmd.FACTORY.buildSetCmd(SwitchState.Close, 9, 0, 18, 0, 45)));
        // sedentary (FF 1D): all day keeps the chosen period
        assertArrayEquals(new byte[]{-1, 0x1D, 3}, bytesOf(HealthSettingCommand.Companion.buildQueryCommand()));
        // AllDay writes the window as 0:00 to 24:00 whatever times are passed in.
        assertArrayEquals(new byte[]{-1, 0x1D, 1, 0, 0, 24, 0, 0, 45},
                bytesOf(HealthSettingCommand.Companion.buildSettingCommand(SwitchState.AllDay, 9, 0, 18, 0, 45)));

        // the watch's sedentary answer: a custom window, and all day with no interval (read as 120)
        List<HealthSettingValue> read = new java.util.ArrayList<>();
        HealthSettingCommand receiver = new HealthSettingCommand() {
            @Override
            public void notifySettingChanged(BluetoothDevice device, HealthSettingValue value) {
                read.add(value);
            }
        };
        // The frame from the watch has no FF prefix: command 0x1D, status 2, window 9:00 to 17:30,
        // and period bytes 0, 60.
        receiver.onCustomCmdReceived(SimulatedWatch.device(), new CustomCmd(new CustomParam(new byte[]{0x1D, 2, 9, 0, 17, 30, 0, 60})));
        // Period bytes 0, 0 come back as 120 for all day, not as 0.
        receiver.onCustomCmdReceived(SimulatedWatch.device(), new CustomCmd(new CustomParam(new byte[]{0x1D, 1, 0, 0, 24, 0, 0, 0})));
        assertEquals(new HealthSettingValue(SwitchState.CustomTime, 9, 0, 17, 30, 60), read.get(0));
        assertEquals(SwitchState.AllDay, read.get(1).getStatus());
        assertEquals(120, read.get(1).getPeriod());
    }

    @Test
    public void findBatteryAndFactoryResetCommandsAreBuiltAsTheWatchReadsThem() {
        SearchDevCmd ring = CustomCommand.Companion.buildFindWatch(true);
        // Find watch is built as a SearchDevCmd whose op is 1 to ring and 0 to stop, not as a
        // custom byte frame.
        assertEquals(1, ring.getParam().getOp());
        assertEquals(0, CustomCommand.Companion.buildFindWatch(false).getParam().getOp());
        // The battery and factory reset commands are two bytes each: 0xFF and then the command.
        assertArrayEquals(new byte[]{-1, 0x04}, bytesOf(BatteryReportCmd.Companion.build()));
        assertArrayEquals(new byte[]{-1, 0x18}, bytesOf(CustomCommands.buildDefaultCmd()));
    }
}
