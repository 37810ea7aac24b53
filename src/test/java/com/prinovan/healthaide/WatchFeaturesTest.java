package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd;
import com.jieli.jl_rcsp.model.device.AlarmBean;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.weather.Weather;
import com.mivira.fit.capture.CameraActivity;
import com.sun.net.httpserver.HttpServer;
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.mivira.sdk.bean.contact.Contact;
import com.mivira.sdk.bean.device.MiviRaDeviceRecordProxy;
import com.mivira.sdk.bean.reminder.ReminderType;
import com.mivira.sdk.bean.reminder.date.DateReminder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AuthManager;
import unnamed.ContactChooseViewModel;
import unnamed.DeviceProxyRepository;
import unnamed.EmptyContactFragment;
import unnamed.FenceMapBean;
import unnamed.GaodeNaviViewModel;
import unnamed.GeofenceSettingFragment;
import unnamed.GeofenceViewModel;
import unnamed.WebSocketClient;
import unnamed.ConnectDeviceFragment;

/** Jobs 37-45 and 47 (features on the watch): from the start, logged in and connected to the simulated watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchFeaturesTest {

    @Before
    public void freshWatch() {
        SimulatedWatch.reset();
    }

    /**
     * Drops the link at the end, so the app's connection state ends with the test as the watch's does, and lets the
     * app's sync queue (process-wide) finish its running task.
     */
    @After
    public void disconnect() throws Exception {
        HealthTest.syncQueueDone();
    }

    /**
     * Starts the app, agrees to the privacy dialog (login by device id) and connects the watch as the
     * add-device path does: the connect screen with the scanned watch.
     */
    private static Application startConnected() throws Exception {
        StartApp.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> !AuthManager.INSTANCE.getToken().isEmpty()));
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putParcelable("connect_dev", SimulatedWatch.device());
        args.putSerializable("connect_ble_msg", SimulatedWatch.scanMessage());
        ContentActivity.startContentActivity(app, ConnectDeviceFragment.class.getCanonicalName(), args);
        openStarted(ConnectDeviceFragment.class);
        assertTrue(idleUntil(SimulatedWatch::isConnected));
        return app;
    }

    private static Activity openPage(Context context, Class<?> fragment) throws Exception {
        ContentActivity.startContentActivity(context, fragment.getCanonicalName());
        return openStarted(fragment);
    }

    /** Opens the started page that hosts the fragment, passing over pages started before it (the login's first page). */
    private static Activity openStarted(Class<?> fragment) throws Exception {
        Intent next;
        do {
            next = nextStarted();
            assertNotNull(next);
        } while (!fragment.getCanonicalName().equals(next.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG)));
        return open(next);
    }

    @Test
    public void anAlarmAddedOnTheAlarmPageReachesTheWatchWithItsTimeRepeatSoundAndSnoozeAndIsSwitchedOffThere() throws Exception {
        SimulatedWatch.putAlarm(new AlarmBean().setIndex((byte) 0).setName("Wake").setHour((byte) 7).setMin((byte) 30)
                .setOpen(true).setVersion(1).setBellName("Bell 1"));
        SimulatedWatch.getDeviceInfo().setAlarmExpandFlag(1);
        SimulatedWatch.addStorageFile(0, 0, new FileStruct("Birds.mp3", true, 12, (byte) 0));
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        HomeTest.addWatch();
        Activity alarms = HomeTest.openFunction(home, "Alarm");
        assertTrue(idleUntil(() -> StartApp.screenTexts(alarms).contains("07:30")));

        HomeTest.clickText(alarms.getWindow().getDecorView(), "Add alarm");
        ContentActivity editor = (ContentActivity) open(nextStarted());
        View rows = editor.getWindow().getDecorView();
        HomeTest.clickText(rows, "Time");
        Screens.pickTime(6, 45);
        HomeTest.clickText(rows, "Repeat");
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        days.getListView().performItemClick(null, 0, 0); // Mon
        days.getListView().performItemClick(null, 4, 4); // Fri
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the sound: a file on the watch's storage
        HomeTest.clickText(rows, "Sound");
        Intent soundPage = nextStarted();
        Activity sounds = open(soundPage);
        assertTrue(idleUntil(() -> StartApp.screenTexts(sounds).contains("Bell 2")));
        HomeTest.clickText(sounds.getWindow().getDecorView(), "Storage 0");
        assertTrue(idleUntil(() -> StartApp.screenTexts(sounds).contains("Birds.mp3")));
        HomeTest.clickText(sounds.getWindow().getDecorView(), "Birds.mp3");
        shadowOf(editor).receiveResult(soundPage, Activity.RESULT_OK, shadowOf(sounds).getResultIntent());
        assertTrue(idleUntil(() -> StartApp.screenTexts(editor).contains("Snooze")));
        HomeTest.clickText(rows, "Snooze");
        androidx.fragment.app.DialogFragment snooze = (androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("BellTimeDialog");
        HomeTest.clickText(snooze.requireView(), "10 min");
        HomeTest.clickText(snooze.requireView(), "Confirm");
        assertTrue(StartApp.screenTexts(editor).toString(), StartApp.screenTexts(editor).containsAll(List.of("06:45", "Mon Fri", "Birds", "10 min")));
        HomeTest.clickText(rows, "Save");

        assertTrue(idleUntil(() -> SimulatedWatch.getAlarms().size() == 2 && SimulatedWatch.getBellArg(1) != null));
        AlarmBean added = SimulatedWatch.getAlarms().stream().filter(a -> a.getIndex() == 1).findFirst().get();
        assertEquals(List.of(6, 45, 0b10001, "Birds", 1, 12, true), List.of((int) added.getHour(), (int) added.getMin(),
                (int) added.getRepeatMode(), added.getBellName(), (int) added.getBellType(), added.getBellCluster(), added.isOpen()));
        assertEquals(10, SimulatedWatch.getBellArg(1).getInterval());

        // back on the alarm list, its switch turns it off on the watch
        assertTrue(idleUntil(() -> StartApp.screenTexts(alarms).contains("06:45")));
        RecyclerView list = alarms.findViewById(R.id.device_item_recycler);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarm_switch).performClick();
        assertTrue(idleUntil(() -> SimulatedWatch.getAlarms().stream().anyMatch(a -> a.getIndex() == 1 && !a.isOpen())));
    }

    @Test
    public void whenTheWatchAsksForTheWeatherTheAppPushesTheServersWeatherForWhereThePhoneIs() throws Exception {
        Weather now = new Weather();
        now.setIcon("100");
        now.setText("Sunny");
        now.setTemp("26");
        now.setHumidity("60");
        now.setWindDir("N");
        now.setWindScale("3");
        StartApp.SERVER.setWeather(22.54, 114.06, now, null);
        Application app = startConnected();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the app's location cache keeps the LocationManager of the first application of the process (a phone has one)
        java.lang.reflect.Field manager = unnamed.LocationCache.class.getDeclaredField("locationManager");
        manager.setAccessible(true);
        LocationManager locationManager = (LocationManager) manager.get(unnamed.LocationCache.INSTANCE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);

        SimulatedWatch.raiseCustomCommand(new byte[]{0x20, 0x00});
        assertTrue(idleUntil(() -> {
            shadowOf(locationManager).simulateLocation(here);
            return SimulatedWatch.getWeather() != null;
        }));

        PushInfoDataToDeviceCmd.Weather pushed = SimulatedWatch.getWeather();
        assertEquals(26, pushed.getTemperature());
        assertEquals(60, pushed.getHumidity());
        assertEquals(3, pushed.getWindPower());
    }

    @Test
    public void aDateReminderTheWatchReportsIsHeldForTheConnectedWatch() throws Exception {
        Application app = startConnected();
        DateReminder reminder = new DateReminder(app, ReminderType.Birthday.INSTANCE, "0123456789abcdef0123456789abcdef0123");
        reminder.setTitle("Mum");
        reminder.updateDateConfig(2027, 3, 8);
        reminder.updateTimeConfig(9, 15);
        byte[] data = reminder.format();
        byte[] frame = new byte[4 + data.length];
        frame[0] = 0x24;
        frame[2] = 1;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);

        SimulatedWatch.raiseCustomCommand(frame);

        MiviRaDeviceRecordProxy proxy = DeviceProxyRepository.INSTANCE.getProxy(SimulatedWatch.address());
        assertNotNull(proxy);
        assertTrue(idleUntil(() -> !proxy.getWatchData().getReminderListData().getValue().isEmpty()));
        DateReminder held = (DateReminder) proxy.getWatchData().getReminderListData().getValue().get(0);
        assertEquals("Mum", held.getTitle());
        assertEquals(2027, held.getDateConfig().getYear());
        assertEquals(15, held.getTimeConfig().getMinute());
    }

    @Test
    public void contactsPageShowsTheWatchsContactsWritesAnAddedOneAndReadsTheSosContact() throws Exception {
        SimulatedWatch.setContacts(new ArrayList<>(List.of(new DeviceContacts("Alice", "13800000011"))));
        Application app = startConnected();

        Activity screen = openPage(app, EmptyContactFragment.class);
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Alice")));
        EmptyContactFragment page = (EmptyContactFragment) ((ContentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        List<Contact> list = new ArrayList<>(page.getViewModel().getContacts().getValue());
        Contact bob = new Contact();
        bob.setName("Bob");
        bob.setNumber("13800000022");
        list.add(bob);
        page.getViewModel().updateContacts(list);
        assertTrue(idleUntil(() -> SimulatedWatch.getContacts().size() == 2));
        assertEquals("13800000022", SimulatedWatch.getContacts().get(1).getMobile());

        byte[] number = "13800000022".getBytes(StandardCharsets.UTF_8);
        byte[] reply = new byte[2 + number.length];
        reply[0] = 0x0F;
        reply[1] = (byte) number.length;
        System.arraycopy(number, 0, reply, 2, number.length);
        SimulatedWatch.setCustomReply(0x0F, reply);
        ContactChooseViewModel sos = new ContactChooseViewModel();
        sos.queryEmergencyContacts();
        assertTrue(idleUntil(() -> sos.getSelectedContactLiveData().getValue() != null));
        assertEquals("13800000022", sos.getSelectedContactLiveData().getValue().getNumber());
    }

    @Test
    public void openingTheStockPageListsTheWatchsStocksAndPushesTheirCurrentPricesToIt() throws Exception {
        HttpServer quotes = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        quotes.createContext("/", exchange -> {
            String gid = exchange.getRequestURI().getQuery().replaceAll(".*gid=([a-z0-9]+).*", "$1");
            byte[] body = ("{\"reason\":\"SUCCESSED!\",\"result\":[{\"data\":{\"gid\":\"" + gid + "\",\"name\":\"Moutai\"},"
                    + "\"dapandata\":{\"dot\":\"1700.00\",\"nowPic\":\"12.5\",\"rate\":\"0.74\"}}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        quotes.start();
        System.setProperty("healthaide.stock.url", "http://127.0.0.1:" + quotes.getAddress().getPort() + "/");
        try {
            com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
            SimulatedWatch.getDeviceInfo().setFunctionSwitches("00001"); // the watch offers stocks
            HomeTest.addWatch();
            Activity screen = HomeTest.openFunction(home, "Stocks");
            assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x21) != null));
            assertArrayEquals(new byte[]{(byte) 0xFF, 0x21, 0x00}, SimulatedWatch.lastCustomCommand(0x21));

            SimulatedWatch.raiseCustomCommand(concat(new byte[]{0x21, 0x00, 1}, text("sh600519")));

            byte[] update = concat(new byte[]{(byte) 0xFF, 0x21, 0x02}, text("sh600519"), text("Moutai"), text("1700.00"), text("12.5"), text("0.74"));
            assertTrue(idleUntil(() -> Arrays.equals(update, SimulatedWatch.lastCustomCommand(0x21))));
            assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Moutai")));
        } finally {
            quotes.stop(0);
        }
    }

    @Test
    public void onTheRemoteCameraScreenTheAppAnswersTheWatchsShutterCommandWithOk() throws Exception {
        Application app = startConnected();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Screens.open(new Intent(app, CameraActivity.class));

        SimulatedWatch.raiseCustomCommand(new byte[]{0x03, 0x00});

        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x03) != null));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x03, 0x00}, SimulatedWatch.lastCustomCommand(0x03));
    }

    @Test
    public void aFenceSetOnTheGeofencePageOfA4gWatchIsStoredAndTheWatchLeavingItIsAlertedAndOpensThePage() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setWatchType(2); // a 4G watch
        SimulatedWatch.setNetworkModuleVersion("4G-1.0");
        HomeTest.addWatch();
        String sn = unnamed.DeviceRecordManager.INSTANCE.getRecordByMac(SimulatedWatch.address()).getDevice().getSn();
        StartApp.SERVER.setLastGps(sn, 22.54, 114.06);
        ContentActivity screen = (ContentActivity) HomeTest.openFunction(home, "Geofence");
        GeofenceSettingFragment page = (GeofenceSettingFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(sn, page.requireArguments().getString("key_geo_fence_sn"));
        GeofenceViewModel model = new ViewModelProvider(page).get(GeofenceViewModel.class);
        assertTrue(idleUntil(() -> model.getGpsLive().getValue() != null));

        // a tap on the map where the watch shows sets the fence there
        LatLng watch = new LatLng(model.getGpsLive().getValue().getLat(), model.getGpsLive().getValue().getLon());
        model.addGeoFence(sn, new FenceMapBean(watch, 500, 0));
        assertTrue(idleUntil(() -> serverGet("watch/app/4G/findFence?sn=" + sn).contains("\"radius\"")));
        assertTrue(serverGet("watch/app/4G/findFence?sn=" + sn), serverGet("watch/app/4G/findFence?sn=" + sn).contains("500"));

        // the watch leaves the fence: the server's alert comes over the app's WebSocket as a notification
        assertTrue(idleUntil(() -> WebSocketClient.INSTANCE.getWebSocket() != null));
        StartApp.SERVER.setLastGps(sn, 22.60, 114.20);
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        assertTrue(idleUntil(() -> shadowOf(notifications).getNotification(4970) != null));
        Notification alert = shadowOf(notifications).getNotification(4970);
        assertTrue(String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TEXT)),
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("left the geo-fence"));

        // tapped, it opens the watch's geofence page
        Screens.open(shadowOf(alert.contentIntent).getSavedIntent());
        Intent next = nextStarted();
        assertEquals(GeofenceSettingFragment.class.getCanonicalName(), next.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG));
        assertEquals(sn, next.getBundleExtra(ContentActivity.KEY_FRAGMENT_DATA).getString("key_geo_fence_sn"));
    }

    @Test
    public void mapNavigationSendsStartTurnsAndEndToTheWatch() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setFunctionSwitches("01"); // the watch offers map navigation
        HomeTest.addWatch();
        Activity screen = HomeTest.openFunction(home, "Map navigation");
        GaodeNaviViewModel model = new ViewModelProvider((ContentActivity) screen).get(GaodeNaviViewModel.class);

        // what the navigation engine reports while guiding (GaodeNavExecuteFragment's listener)
        model.onNavigationStart();
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x1B) != null));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x1B, 0x01}, SimulatedWatch.lastCustomCommand(0x1B));
        model.onNavigationUpdate(17, 300, 120, "Main St");
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x1B).length > 3));
        byte[] road = "Main St".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(concat(new byte[]{(byte) 0xFF, 0x1B, 0x02, 11, 0x01, 0x2C, 0x00, 0x78, 0x00, (byte) road.length}, road),
                SimulatedWatch.lastCustomCommand(0x1B));
        model.onNavigationEnd();
        assertTrue(idleUntil(() -> Arrays.equals(new byte[]{(byte) 0xFF, 0x1B, 0x00}, SimulatedWatch.lastCustomCommand(0x1B))));
    }

    /** The server's answer to a GET of the app's API as the logged-in user. */
    private static String serverGet(String path) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("healthaide.server.url") + "api/" + path).openConnection();
            connection.setRequestProperty("jwt-token", AuthManager.INSTANCE.getToken());
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A length byte and the UTF-8 bytes of a text, as the watch's frames carry texts. */
    private static byte[] text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        return concat(new byte[]{(byte) bytes.length}, bytes);
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
