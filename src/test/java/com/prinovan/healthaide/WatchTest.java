package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.location.LocationManager;
import android.media.session.MediaSession;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.healthaide.ui.ContentActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.ApiClient;
import unnamed.AuthManager;
import unnamed.BatteryReportCmd;
import unnamed.BlePermissionPageFragment;
import unnamed.ConnectionStatus;
import unnamed.CustomCommands;
import unnamed.DeviceProxyRepository;
import unnamed.DeviceRecordManager;
import unnamed.DeviceViewModel;
import unnamed.BaseCommandHandler.SwitchState;
import unnamed.DrinkRemindCmd;
import unnamed.CustomCommand;
import unnamed.HealthSettingCommand;
import unnamed.RestoreFactoryItem;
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

    /** The start, the privacy agreement accepted: the app logs in by device id. */
    private static void startLoggedIn() throws Exception {
        StartApp.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> !AuthManager.INSTANCE.getToken().isEmpty()));
        nextStarted();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The add-device page (route slot 9) as the device tab opens it: scan, tap the watch, the connect screen. */
    static MiviRaDeviceRecord addWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ContentActivity.startContentActivity(app, BlePermissionPageFragment.class.getCanonicalName());
        return scanAndConnect(Screens.start(nextStarted()));
    }

    /** On the add-device page: the scan lists the watch, tapped; the connect screen names it and connects it. */
    static MiviRaDeviceRecord scanAndConnect(ActivityController<? extends Activity> page) throws Exception {
        ListView list = find(page.get().getWindow().getDecorView(), ListView.class);
        assertTrue(idleUntil(() -> list.getCount() > 0));
        assertEquals(SimulatedWatch.name(), list.getItemAtPosition(0));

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
        return DeviceRecordManager.INSTANCE.getLocalRecords().stream()
                .filter(r -> r.getDevice().getMac().equalsIgnoreCase(SimulatedWatch.address())).findFirst().orElse(null);
    }

    static List<MiviRaDevice> serverDevices() throws Exception {
        return ApiClient.INSTANCE.createDataApi().getDeviceInfo().execute().body().getT();
    }

    @Test
    public void scanListsTheWatchAndConnectingKeepsItsRecordHereAndOnTheServer() throws Exception {
        startLoggedIn();
        MiviRaDeviceRecord record = addWatch();

        assertEquals(SimulatedWatch.address(), record.getDevice().getMac().toUpperCase());
        assertTrue(idleUntil(() -> {
            try {
                return serverDevices().stream().anyMatch(d -> d.getMac().equalsIgnoreCase(SimulatedWatch.address()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void aWatchDeletedOnTheDeviceTabAndAddedAgainShowsThereUnderItsScannedName() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        addWatch();
        View tab = home.getWindow().getDecorView();
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains(SimulatedWatch.address())));
        unnamed.DeviceListFragment deviceTab = (unnamed.DeviceListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof unnamed.DeviceListFragment).findFirst().get();
        HomeTest.awaitFunction(home, "Delete watch"); // the add has reached its end (the server's answer saved)
        HomeTest.clickText(tab, "Delete watch");
        HomeTest.confirm(deviceTab, "FragmentHelper.confirm");
        assertTrue(idleUntil(() -> !StartApp.screenTexts(home).contains(SimulatedWatch.address())));

        click(home, R.id.add_device_btn);
        MiviRaDeviceRecord record = scanAndConnect(Screens.start(nextStarted()));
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
        startLoggedIn();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        addWatch();
        SimulatedWatch.disconnect();
        assertTrue(idleUntil(() -> keptRecord().getStatus() == ConnectionStatus.Disconnected));

        assertTrue(idleUntil(() -> SimulatedWatch.isConnected() && keptRecord().getStatus() == ConnectionStatus.Connected));
    }

    @Test
    public void unbindDropsTheRecordHereAndOnTheServerAndFactoryResetIsSentToTheWatch() throws Exception {
        startLoggedIn();
        MiviRaDeviceRecord record = addWatch();

        new RestoreFactoryItem().logRestoreAction();
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x18) != null));

        new DeviceViewModel().deleteDevice(record);
        assertTrue(idleUntil(() -> !SimulatedWatch.isConnected()));
        assertNull(keptRecord());
        assertTrue(serverDevices().isEmpty());
    }

    @Test
    public void findWatchRingsTheWatchAndTheWatchsFindPhoneIsAnswered() throws Exception {
        startLoggedIn();
        addWatch();

        new StockSearchItem().startWatchSearch();
        assertTrue(idleUntil(() -> SimulatedWatch.getFindWatchOp() == 1));

        SimulatedWatch.raiseFindPhone(1, 0, 10);
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(WatchManager2.INSTANCE.getSearchingState().getValue())));
        assertTrue(idleUntil(() -> SimulatedWatch.getCommandResponses().stream().anyMatch(c -> c instanceof SearchDevCmd)));
        SimulatedWatch.raiseFindPhone(0, 0, 0);
        assertTrue(idleUntil(() -> Boolean.FALSE.equals(WatchManager2.INSTANCE.getSearchingState().getValue())));
    }

    @Test
    public void liveMeasurementsFromTheWatchReachTheAppAndTheServer() throws Exception {
        startLoggedIn();
        addWatch();

        SimulatedWatch.raiseHeartRate(72);
        SimulatedWatch.raiseBloodOxygen(97);
        SimulatedWatch.raiseBloodPressure(120, 80);
        SimulatedWatch.raiseBattery(55);

        assertTrue(idleUntil(() -> {
            HealthDataLast last = serverHealth();
            return last != null && Integer.valueOf(72).equals(last.getHeartRateValue()) && Integer.valueOf(97).equals(last.getBloodOxygenValue())
                    && Integer.valueOf(120).equals(last.getHighPressureValue()) && Integer.valueOf(80).equals(last.getLowPressureValue());
        }));
        assertTrue(idleUntil(() -> DeviceProxyRepository.findByMac(SimulatedWatch.address()).getMiviraRecord().getBattery() == 55));
    }

    private static HealthDataLast serverHealth() {
        try {
            return ApiClient.INSTANCE.createDataApi().getHealthInfoCall().execute().body().getT().getHealthDataLast();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void musicControlFromTheWatchDrivesThePhonesPlayer() throws Exception {
        startLoggedIn();
        addWatch();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, HealthService.class).flattenToString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        MediaSession player = new MediaSession(app, "player");
        Notification playing = new Notification.Builder(app, "music").setSmallIcon(android.R.drawable.ic_media_play)
                .setStyle(new Notification.MediaStyle().setMediaSession(player.getSessionToken())).build();
        HealthService service = Robolectric.setupService(HealthService.class);
        service.onNotificationPosted(new StatusBarNotification("com.example.player", "com.example.player", 1, null, 0, 0, 0,
                playing, android.os.Process.myUserHandle(), System.currentTimeMillis()));

        SimulatedWatch.raiseCustomCommand(new byte[]{0x22, 2});
        assertTrue(idleUntil(() -> java.util.Arrays.equals(new byte[]{-1, 0x22, 0}, SimulatedWatch.lastCustomCommand(0x22))));
    }

    private static byte[] bytesOf(CommandBase<?, ?> command) {
        return ((CustomParam) command.getParam()).getParamData();
    }

    @Test
    public void reminderCommandsCarryStatusWindowAndPeriodAndTheWatchsAnswerIsRead() {
        // drink water (FF 1C): query, a custom window with a period over 255 min, closed (default window)
        assertArrayEquals(new byte[]{-1, 0x1C, 3}, bytesOf(DrinkRemindCmd.FACTORY.buildQueryCmd()));
        assertArrayEquals(new byte[]{-1, 0x1C, 2, 8, 30, 20, 15, 1, 44},
                bytesOf(DrinkRemindCmd.FACTORY.buildSetCmd(SwitchState.CustomTime, 8, 30, 20, 15, 300)));
        assertArrayEquals(new byte[]{-1, 0x1C, 0, 8, 0, 22, 0, 0, 120},
                bytesOf(DrinkRemindCmd.FACTORY.buildSetCmd(SwitchState.Close, 9, 0, 18, 0, 45)));
        // sedentary (FF 1D): all day keeps the chosen period
        assertArrayEquals(new byte[]{-1, 0x1D, 3}, bytesOf(HealthSettingCommand.Companion.buildQueryCommand()));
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
        receiver.onCustomCmdReceived(SimulatedWatch.device(), new CustomCmd(new CustomParam(new byte[]{0x1D, 2, 9, 0, 17, 30, 0, 60})));
        receiver.onCustomCmdReceived(SimulatedWatch.device(), new CustomCmd(new CustomParam(new byte[]{0x1D, 1, 0, 0, 24, 0, 0, 0})));
        assertEquals(new HealthSettingValue(SwitchState.CustomTime, 9, 0, 17, 30, 60), read.get(0));
        assertEquals(SwitchState.AllDay, read.get(1).getStatus());
        assertEquals(120, read.get(1).getPeriod());
    }

    @Test
    public void findBatteryAndFactoryResetCommandsAreBuiltAsTheWatchReadsThem() {
        SearchDevCmd ring = CustomCommand.Companion.buildFindWatch(true);
        assertEquals(1, ring.getParam().getOp());
        assertEquals(0, CustomCommand.Companion.buildFindWatch(false).getParam().getOp());
        assertArrayEquals(new byte[]{-1, 0x04}, bytesOf(BatteryReportCmd.Companion.build()));
        assertArrayEquals(new byte[]{-1, 0x18}, bytesOf(CustomCommands.buildDefaultCmd()));
    }
}
