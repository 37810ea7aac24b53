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
import com.jieli.jl_rcsp.task.contacts.DeviceContacts;
import com.mivira.sdk.bean.device.MiviRaDeviceRecordProxy;
import com.mivira.sdk.bean.reminder.ReminderType;
import com.mivira.sdk.bean.reminder.date.DateReminder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AuthManager;
import unnamed.DeviceProxyRepository;
import unnamed.FenceMapBean;
import unnamed.GaodeNaviViewModel;
import unnamed.GeofenceSettingFragment;
import unnamed.GeofenceViewModel;
import unnamed.WebSocketClient;
import unnamed.ConnectDeviceFragment;

/** Jobs 37-45 (features on the watch): from the start, logged in and connected to the simulated watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchFeaturesTest {

    @Before
    public void freshWatch() {
        // SimulatedWatch is static, so alarms, contacts and canned replies from an earlier test
        // would otherwise carry over.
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
        // Waiting for the token makes sure the login finished before the connect page needs it.
        assertTrue(idleUntil(() -> !AuthManager.INSTANCE.getToken().isEmpty()));
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        // These two keys are the arguments the connect page is given: the watch's device and its
        // scan message.
        args.putParcelable("connect_dev", SimulatedWatch.device());
        args.putSerializable("connect_ble_msg", SimulatedWatch.scanMessage());
        ContentActivity.startContentActivity(app, ConnectDeviceFragment.class.getCanonicalName(), args);
        // The login also starts its first page, so the started queue is skipped through to the
        // connect page.
        openStarted(ConnectDeviceFragment.class);
        // The link is up when the simulated watch says so, not when the page opens.
        assertTrue(idleUntil(SimulatedWatch::isConnected));
        return app;
    }

    /** Opens the started page that hosts the fragment, passing over pages started before it (the login's first page). */
    private static Activity openStarted(Class<?> fragment) throws Exception {
        Intent next;
        do {
            // Each turn takes one intent off the started queue; assertNotNull fails the test when
            // the queue runs dry before the wanted page.
            next = nextStarted();
            assertNotNull(next);
        } while (!fragment.getCanonicalName().equals(next.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG)));
        return open(next);
    }

    @Test
    public void anAlarmAddedOnTheAlarmPageReachesTheWatchWithItsTimeRepeatSoundAndSnoozeAndIsSwitchedOffThere() throws Exception {
        // A first alarm in slot 0, so the one added later takes slot 1.
        SimulatedWatch.putAlarm(new AlarmBean().setIndex((byte) 0).setName("Wake").setHour((byte) 7).setMin((byte) 30)
                .setOpen(true).setVersion(1).setBellName("Bell 1"));
        SimulatedWatch.getDeviceInfo().setAlarmExpandFlag(1);
        // A sound file on storage 0; its 12 is what the saved alarm later carries as the bell
        // cluster.
        SimulatedWatch.addStorageFile(0, 0, new FileStruct("Birds.mp3", true, 12, (byte) 0));
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        WatchTest.addWatch(home);
        Activity alarms = HomeTest.openFunction(home, "Alarm");
        assertTrue(idleUntil(() -> StartApp.screenTexts(alarms).contains("07:30")));

        HomeTest.clickText(alarms.getWindow().getDecorView(), "Add alarm");
        // Add alarm starts the editor as its own activity, which is built here.
        ContentActivity editor = (ContentActivity) open(nextStarted());
        View rows = editor.getWindow().getDecorView();
        HomeTest.clickText(rows, "Time");
        Screens.pickTime(6, 45);
        HomeTest.clickText(rows, "Repeat");
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick takes the list position, so Monday is position 0 and Friday position 4.
        days.getListView().performItemClick(null, 0, 0); // Mon
        days.getListView().performItemClick(null, 4, 4); // Fri
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the sound: a file on the watch's storage
        HomeTest.clickText(rows, "Sound");
        Intent soundPage = nextStarted();
        // The sound page is opened from the same intent the editor started, so its result can be
        // handed back against that intent.
        Activity sounds = open(soundPage);
        assertTrue(idleUntil(() -> StartApp.screenTexts(sounds).contains("Bell 2")));
        HomeTest.clickText(sounds.getWindow().getDecorView(), "Storage 0");
        assertTrue(idleUntil(() -> StartApp.screenTexts(sounds).contains("Birds.mp3")));
        HomeTest.clickText(sounds.getWindow().getDecorView(), "Birds.mp3");
        // The two activities are built separately, so the sound page's result intent is passed to
        // the editor by hand, as a returning activity result would be.
        shadowOf(editor).receiveResult(soundPage, Activity.RESULT_OK, shadowOf(sounds).getResultIntent());
        assertTrue(idleUntil(() -> StartApp.screenTexts(editor).contains("Snooze")));
        HomeTest.clickText(rows, "Snooze");
        // The snooze dialog lives in the child fragment manager of the editor's first fragment,
        // under the tag BellTimeDialog.
        androidx.fragment.app.DialogFragment snooze = (androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentByTag("BellTimeDialog");
        HomeTest.clickText(snooze.requireView(), "10 min");
        HomeTest.clickText(snooze.requireView(), "Confirm");
        // The editor shows the file name without its extension and the days as "Mon Fri"; the
        // message lists the whole screen.
        assertTrue(StartApp.screenTexts(editor).toString(), StartApp.screenTexts(editor).containsAll(List.of("06:45", "Mon Fri", "Birds", "10 min")));
        HomeTest.clickText(rows, "Save");

        // Both conditions are needed: the alarm and its bell settings reach the watch separately.
        assertTrue(idleUntil(() -> SimulatedWatch.getAlarms().size() == 2 && SimulatedWatch.getBellArg(1) != null));
        AlarmBean added = SimulatedWatch.getAlarms().stream().filter(a -> a.getIndex() == 1).findFirst().get();
        // Monday at bit 0 (1) and Friday at bit 4 (16) give a repeat mode of 0b10001 = 17.
        assertEquals(List.of(6, 45, 0b10001, "Birds", 1, 12, true), List.of((int) added.getHour(), (int) added.getMin(),
                (int) added.getRepeatMode(), added.getBellName(), (int) added.getBellType(), added.getBellCluster(), added.isOpen()));
        assertEquals(10, SimulatedWatch.getBellArg(1).getInterval());

        // back on the alarm list, its switch turns it off on the watch
        assertTrue(idleUntil(() -> StartApp.screenTexts(alarms).contains("06:45")));
        RecyclerView list = alarms.findViewById(R.id.device_item_recycler);
        // The test expects the added alarm in the second row; findViewHolderForAdapterPosition
        // returns null for a row not laid out, so the list must have been drawn.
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
        // The permissions are granted after start-up but before the watch asks, so the app can
        // read the location when the request comes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = locationCacheManager();
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);

        // The watch raises a weather request.
        SimulatedWatch.raiseCustomCommand(new byte[]{0x20, 0x00});
        assertTrue(idleUntil(() -> {
            // The location is sent again on every poll: a location sent before the app starts
            // listening, after the request arrives, would be lost.
            shadowOf(locationManager).simulateLocation(here);
            return SimulatedWatch.getWeather() != null;
        }));

        PushInfoDataToDeviceCmd.Weather pushed = SimulatedWatch.getWeather();
        // The server's texts arrive as numbers: "26" as 26 °C, "60" as 60 % humidity and wind
        // scale "3" as wind power 3.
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
        // The reminder's own format() gives the payload, so only the frame around it is written
        // here.
        byte[] data = reminder.format();
        byte[] frame = new byte[4 + data.length];
        frame[0] = 0x24;
        frame[2] = 1;
        // The payload length takes a single byte, so a payload over 255 bytes would wrap; the
        // payload starts at offset 4.
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);

        SimulatedWatch.raiseCustomCommand(frame);

        // The proxy is looked up by the watch's address and must exist once the watch is
        // connected.
        MiviRaDeviceRecordProxy proxy = DeviceProxyRepository.INSTANCE.getProxy(SimulatedWatch.address());
        assertNotNull(proxy);
        // The reminder list is filled asynchronously, so its LiveData value is polled until the
        // reminder appears.
        assertTrue(idleUntil(() -> !proxy.getWatchData().getReminderListData().getValue().isEmpty()));
        DateReminder held = (DateReminder) proxy.getWatchData().getReminderListData().getValue().get(0);
        assertEquals("Mum", held.getTitle());
        assertEquals(2027, held.getDateConfig().getYear());
        assertEquals(15, held.getTimeConfig().getMinute());
    }

    @Test
    public void contactsPageShowsTheWatchsContactsWritesAnAddedOneAndReadsTheSosContact() throws Exception {
        // Wrapped in an ArrayList, as List.of is immutable.
        SimulatedWatch.setContacts(new ArrayList<>(List.of(new DeviceContacts("Alice", "13800000011"))));
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        WatchTest.addWatch(home);

        Activity screen = HomeTest.openFunction(home, "Contacts");
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Alice")));
        // the title bar's add icon, "Add contact": the phone's contacts, Bob checked and confirmed
        Robolectric.setupContentProvider(PhoneContacts.class, android.provider.ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent pick = contactMenu(screen, "Add contact");
        Activity picker = open(pick);
        assertTrue(idleUntil(() -> StartApp.screenTexts(picker).contains("Bob")));
        HomeTest.clickText(picker.getWindow().getDecorView(), "Bob");
        Screens.click(picker, R.id.pick_confirm_btn);
        // The picker was built separately, so its result is handed to the contacts page by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(idleUntil(() -> SimulatedWatch.getContacts().size() == 2));
        // Bob's 11 digits come back grouped 3-4-4 as 138 0000 0022.
        assertEquals("138 0000 0022", SimulatedWatch.getContacts().get(1).getMobile());

        // "Emergency contact": the watch's SOS number (FF 0F) shows as Bob, checked
        byte[] number = "13800000022".getBytes(StandardCharsets.UTF_8);
        // The reply is the command byte 0x0F, a one-byte length and the number's digits, the
        // layout the SOS reader takes apart.
        byte[] reply = new byte[2 + number.length];
        reply[0] = 0x0F;
        reply[1] = (byte) number.length;
        System.arraycopy(number, 0, reply, 2, number.length);
        SimulatedWatch.setCustomReply(0x0F, reply);
        Activity sos = open(contactMenu(screen, "Emergency contact"));
        // Bob's phone number equals the SOS number, so his row is the one marked.
        assertTrue(idleUntil(() -> checked(sos, "Bob")));
        assertFalse(checked(sos, "Alice"));

        // Alice chosen (FF 0E) is kept: the page opened again shows her checked
        HomeTest.clickText(sos.getWindow().getDecorView(), "Alice");
        Screens.click(sos, R.id.pick_confirm_btn);
        // Confirming closes the picker.
        assertTrue(sos.isFinishing());
        // A fresh picker is opened from the menu to see what it marks now.
        Activity again = open(contactMenu(screen, "Emergency contact"));
        assertTrue(idleUntil(() -> checked(again, "Alice")));
        assertFalse(checked(again, "Bob"));
    }

    /** Whether the picker shows the contact, checked. */
    private static boolean checked(Activity page, String name) {
        View row = HomeTest.find(page.getWindow().getDecorView(), name);
        // A row counts as checked when it is selected; a contact not on the page gives false.
        return row != null && row.isSelected();
    }

    /** The contacts page's title-bar add icon, tapped, and the entry of its menu: the page that entry starts. */
    private static Intent contactMenu(Activity screen, String entry) throws Exception {
        // Taps the add icon, which opens a popup menu; the entry is tapped in that popup's content
        // view.
        Screens.click(screen, R.id.second_text);
        HomeTest.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
        // The intent the entry starts, still to be built by the caller.
        return nextStarted();
    }

    /** The phone's contacts: Bob. */
    public static class PhoneContacts extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the columns the caller asks for. add() with a column name skips
            // columns not in that projection.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Every query, whatever its uri, selection or order, returns this one row.
            cursor.newRow().add(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Bob")
                    .add(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, "13800000022");
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        /**
         * Nothing can be written: insert, delete and update change nothing.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void stocksFromTheDeviceTabListTheWatchsStocksWithPricesAndOneFoundByItsCodeIsAddedToTheWatch() throws Exception {
        // Each stock's first price is taken as the previous close and the second as the current
        // one. 1700.00 − 1687.50 = 12.50 is a change of 12.50 / 1687.50 ≈ 0.74 %, and 9.50 − 10.00
        // = −0.50 is −5.00 %. These are the texts the update frames below carry.
        StartApp.SERVER.setStock("sh600519", "Moutai", 1687.50, 1700.00);
        StartApp.SERVER.setStock("sz000002", "Vanke", 10.00, 9.50);
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setFunctionSwitches("00001"); // the watch offers stocks
        WatchTest.addWatch(home);
        Activity screen = HomeTest.openFunction(home, "Stocks");
        // Opening the page sends the query frame for the watch's stock list.
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x21) != null));
        // lastCustomCommand gives only the most recent frame of that command, so each wait below
        // checks the latest frame sent.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x21, 0x00}, SimulatedWatch.lastCustomCommand(0x21));

        // The watch answers with a list of one code, sh600519.
        SimulatedWatch.raiseCustomCommand(concat(new byte[]{0x21, 0x00, 1}, text("sh600519")));

        // The app looks the code up on the quote server and pushes its name and figures back to
        // the watch.
        byte[] update = concat(new byte[]{(byte) 0xFF, 0x21, 0x02}, text("sh600519"), text("Moutai"), text("1700.00"), text("12.50"), text("0.74"));
        assertTrue(idleUntil(() -> Arrays.equals(update, SimulatedWatch.lastCustomCommand(0x21))));
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Moutai")));

        // "Add": the code typed is found on the quote server; its page adds it to the watch
        Screens.click(screen, R.id.btn_add);
        // The six digits are typed; the server's result carries the market prefix, sz000002, which
        // is the code sent to the watch.
        Screens.type(screen, R.id.et_stock_code, "000002");
        Screens.click(screen, R.id.btn_search);
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Vanke")));
        HomeTest.clickText(screen.findViewById(R.id.rv_stock_result), "Vanke");
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Add to watch")));
        Screens.click(screen, R.id.btn_stock_action);
        // Adding sends the update frame with the new stock's figures.
        byte[] added = concat(new byte[]{(byte) 0xFF, 0x21, 0x02}, text("sz000002"), text("Vanke"), text("9.50"), text("-0.50"), text("-5.00"));
        assertTrue(idleUntil(() -> Arrays.equals(added, SimulatedWatch.lastCustomCommand(0x21))));
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).containsAll(List.of("Moutai", "Vanke", "Add"))));

        // a row opens the stock's page; the stock is removed from the watch there
        HomeTest.clickText(screen.findViewById(R.id.rv_stock), "Moutai");
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Remove from watch")));
        Screens.click(screen, R.id.btn_stock_action);
        assertTrue(idleUntil(() -> Arrays.equals(concat(new byte[]{(byte) 0xFF, 0x21, 0x01}, text("sh600519")), SimulatedWatch.lastCustomCommand(0x21))));
        // After removal only Vanke remains in the list.
        assertTrue(idleUntil(() -> !StartApp.screenTexts(screen).contains("Moutai") && StartApp.screenTexts(screen).contains("Vanke")));
    }

    @Test
    public void aFenceSetOnTheGeofencePageOfA4gWatchIsStoredAndTheWatchLeavingItIsAlertedAndOpensThePage() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setWatchType(2); // a 4G watch
        // The network module version is set too.
        SimulatedWatch.setNetworkModuleVersion("4G-1.0");
        WatchTest.addWatch(home);
        // The watch's serial number comes from its device record; the server and the fence calls
        // are keyed by it.
        String sn = unnamed.DeviceRecordManager.INSTANCE.getRecordByMac(SimulatedWatch.address()).getDevice().getSn();
        // The server's last GPS fix for this watch, which the page loads.
        StartApp.SERVER.setLastGps(sn, 22.54, 114.06);
        ContentActivity screen = (ContentActivity) HomeTest.openFunction(home, "Geofence");
        GeofenceSettingFragment page = (GeofenceSettingFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(sn, page.requireArguments().getString("key_geo_fence_sn"));
        // ViewModelProvider on the page returns the page's own model instance, so its LiveData is
        // the one the page fills.
        GeofenceViewModel model = new ViewModelProvider(page).get(GeofenceViewModel.class);
        assertTrue(idleUntil(() -> model.getGpsLive().getValue() != null));
        // Zoom controls off shows the map was set up through AMapUtils.
        assertFalse(page.getMap().getUiSettings().isZoomControlsEnabled()); // the map set up through AMapUtils

        // a tap on the map where the watch shows sets the fence there
        LatLng watch = new LatLng(model.getGpsLive().getValue().getLat(), model.getGpsLive().getValue().getLon());
        // The fence is added through the model with a radius of 500 at the watch's position, in
        // place of a tap on the map.
        model.addGeoFence(sn, new FenceMapBean(watch, 500, 0));
        // The fence is saved on the server asynchronously, so the server is polled until it
        // returns a fence; serverGet uses the logged-in token.
        assertTrue(idleUntil(() -> serverGet("watch/app/4G/findFence?sn=" + sn).contains("\"radius\"")));
        assertTrue(serverGet("watch/app/4G/findFence?sn=" + sn), serverGet("watch/app/4G/findFence?sn=" + sn).contains("500"));

        // the watch leaves the fence: the server's alert comes over the app's WebSocket as a notification
        assertTrue(idleUntil(() -> WebSocketClient.INSTANCE.getWebSocket() != null));
        // 0.06° of latitude is about 6.7 km, far outside the 500 m radius.
        StartApp.SERVER.setLastGps(sn, 22.60, 114.20);
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // 4970 is the notification id the test expects.
        assertTrue(idleUntil(() -> shadowOf(notifications).getNotification(4970) != null));
        Notification alert = shadowOf(notifications).getNotification(4970);
        assertTrue(String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TEXT)),
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("left the geo-fence"));

        // tapped, it opens the watch's geofence page
        Screens.open(shadowOf(alert.contentIntent).getSavedIntent());
        Intent next = nextStarted();
        assertEquals(GeofenceSettingFragment.class.getCanonicalName(), next.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG));
        // The geofence page receives the watch's serial number.
        assertEquals(sn, next.getBundleExtra(ContentActivity.KEY_FRAGMENT_DATA).getString("key_geo_fence_sn"));
    }

    @Test
    public void aPlacePickedOnTheMapPageIsRoutedToAndItsNavigationSendsStartTurnsAndEndToTheWatch() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setFunctionSwitches("01"); // the watch offers map navigation
        WatchTest.addWatch(home); // the location permission is granted on the way
        LocationManager locationManager = locationCacheManager();
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        ContentActivity screen = (ContentActivity) HomeTest.openFunction(home, "Map navigation");
        // The model is taken from the activity, so it is the one the map page's fragments share.
        GaodeNaviViewModel model = new ViewModelProvider(screen).get(GaodeNaviViewModel.class);
        assertTrue(idleUntil(() -> {
            // As in the weather test, the location is sent on every poll until the model has it.
            shadowOf(locationManager).simulateLocation(here);
            return model.getCurrentLocation() != null;
        }));

        // AMap's search and route services can't be reached here: their answers are given as they would come
        android.widget.EditText search = HomeTest.findType(screen.getWindow().getDecorView(), android.widget.EditText.class);
        search.setText("Coffee");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search service cannot be reached, so the model gets an empty answer first; only then
        // is the result list replaced with one place.
        assertTrue(Screens.idleLong(() -> model.getDestPois().getValue() != null)); // the unreachable service's empty answer
        model.getDestPois().update(new ArrayList<>(List.of(new com.amap.api.services.core.PoiItemV2("B01",
                new com.amap.api.services.core.LatLonPoint(22.55, 114.07), "Coffee House", "Main St 1"))));
        assertTrue(idleUntil(() -> StartApp.screenTexts(screen).contains("Coffee House")));
        // The travel mode is chosen before the place is tapped; the tap starts the route query,
        // and Cycle is type 2.
        HomeTest.clickText(screen.getWindow().getDecorView(), "Cycle"); // the travel mode offered on the map page
        HomeTest.clickText(screen.getWindow().getDecorView(), "Coffee House");
        assertEquals(2, model.getTravelMode().getType());
        // AMap's route service got a riding query (it answers the unreachable service's error)
        assertTrue(Screens.idleLong(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("GaodeNaviDebug").stream().anyMatch(l -> l.msg.startsWith("骑行"))));
        assertEquals("Coffee House", model.getDestPoint().getValue().getName());
        // The source point is near 22.54, not equal to it, because it is converted to the map's
        // datum; hence the 0.01 tolerance.
        assertEquals(22.54, model.getSrcPoint().getValue().getPoint().getLatitude(), 0.01); // here, on the map's datum
        // A two-point route stands in for the route service's answer and opens the navigation
        // page.
        model.getRoutePoints().update(List.of(new LatLng(22.54, 114.06), new LatLng(22.55, 114.07)));

        // the navigation page opens; what AMap's navigation engine reports while guiding goes to its listeners
        assertTrue(idleUntil(() -> navigationPage(screen) != null));
        // The page's private listener for the engine is read by reflection and its callbacks
        // invoked by name, with the arguments the engine would pass.
        Object engineListener = field(navigationPage(screen), "navListener");
        engineListener.getClass().getMethod("onStartNavi", int.class).invoke(engineListener, 1);
        assertTrue(idleUntil(() -> Arrays.equals(new byte[]{(byte) 0xFF, 0x1B, 0x01}, SimulatedWatch.lastCustomCommand(0x1B))));
        com.amap.api.navi.model.NaviInfo turn = new com.amap.api.navi.model.NaviInfo();
        turn.setIconType(17);
        turn.setCurStepRetainDistance(300);
        // 100 s is rounded up to whole minutes: 120 s goes out as 0x0078.
        turn.setPathRetainTime(100); // sent rounded up to whole minutes: 120 s
        turn.setNextRoadName("Main St");
        engineListener.getClass().getMethod("onNaviInfoUpdate", com.amap.api.navi.model.NaviInfo.class).invoke(engineListener, turn);
        byte[] road = "Main St".getBytes(StandardCharsets.UTF_8);
        // Icon type 17 goes out as 11, the distance 300 as 0x012C, the time 120 as 0x0078, then
        // the road name's byte length in two bytes (7).
        assertTrue(idleUntil(() -> Arrays.equals(concat(new byte[]{(byte) 0xFF, 0x1B, 0x02, 11, 0x01, 0x2C, 0x00, 0x78, 0x00, (byte) road.length}, road),
                SimulatedWatch.lastCustomCommand(0x1B))));
        // the navigation view's end button: the watch is told and the search page is back
        ((com.amap.api.navi.AMapNaviViewListener) field(navigationPage(screen), "uiListener")).onNaviCancel();
        assertTrue(idleUntil(() -> Arrays.equals(new byte[]{(byte) 0xFF, 0x1B, 0x00}, SimulatedWatch.lastCustomCommand(0x1B))));
        // The navigation page is gone and the search page shows the chosen place again.
        assertTrue(idleUntil(() -> navigationPage(screen) == null && StartApp.screenTexts(screen).contains("Coffee House")));
    }

    /** The navigation page (GaodeNavExecuteFragment) shown in the map page's host, or null. */
    private static androidx.fragment.app.Fragment navigationPage(ContentActivity screen) {
        // The map page is the activity's first fragment; the host holding the navigation pages is
        // the first fragment of its child manager.
        androidx.fragment.app.Fragment host = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        // The primary navigation fragment is the page the host shows now.
        androidx.fragment.app.Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof com.mivira.fit.page.device.navi.GaodeNavExecuteFragment ? shown : null;
    }

    /**
     * The LocationManager the app's location cache asks, with its fused provider on: the cache keeps the one of the
     * first application of the process (a phone has one).
     */
    private static LocationManager locationCacheManager() throws ReflectiveOperationException {
        // The cache keeps the LocationManager of the process's first Application, so the shadow of
        // that manager, not the current one, must get the simulated locations.
        java.lang.reflect.Field manager = unnamed.LocationCache.class.getDeclaredField("locationManager");
        manager.setAccessible(true);
        LocationManager locationManager = (LocationManager) manager.get(unnamed.LocationCache.INSTANCE);
        // Enables the fused provider, the one the test's locations are created for.
        shadowOf(locationManager).setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        return locationManager;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The server's answer to a GET of the app's API as the logged-in user. */
    private static String serverGet(String path) {
        try {
            // The server URL is the one StartApp published; API paths sit under api/.
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("healthaide.server.url") + "api/" + path).openConnection();
            // The request carries the logged-in user's token in the jwt-token header.
            connection.setRequestProperty("jwt-token", AuthManager.INSTANCE.getToken());
            try (java.io.InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // An IOException, which getInputStream also throws for an HTTP error status, fails the
            // test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** A length byte and the UTF-8 bytes of a text, as the watch's frames carry texts. */
    private static byte[] text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // One length byte then the UTF-8 bytes; a text over 255 bytes would wrap in the cast.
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
