/*
 * Drives the app from its home screen through the profile avatar upload, the device tab's
 * functions (alarm, firmware update, remote camera, health reminders) and the app update download,
 * and checks the results on the server held by StartApp.SERVER and on SimulatedWatch. Each test
 * first gets a logged-in home screen from HomeTest.home() and usually connects the watch with
 * WatchTest.addWatch. It then opens pages through HomeTest.openFunction or
 * Screens.open(nextStarted()) and polls asynchronous results with idleUntil. The @Before step
 * resets the watch, and tests that give the server an upgrade clear it again in a finally block.
 * uploadToServer needs the token that home() leaves in AuthManager, so it must run after home().
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.HomeTest.clickText;
import static com.prinovan.healthaide.HomeTest.find;
import static com.prinovan.healthaide.HomeTest.home;
import static com.prinovan.healthaide.HomeTest.serverProfile;
import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.fit.capture.fragments.CameraFragment;
import com.mivira.fit.capture.fragments.PreviewFragment;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import unnamed.AboutFragment;
import unnamed.AlarmFragment;
import unnamed.AuthManager;
import unnamed.DeviceListFragment;
import unnamed.UserInfoFragment;

/**
 * Profile avatar, the device tab's function list (firmware update, remote camera) and its health reminders (job 34),
 * the app update download; from the launcher, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreTest {

    /**
     * Runs before every test so that each one starts with no BLE scan left running and a watch
     * with no replies, files or commands recorded by an earlier test.
     */
    @Before
    public void freshWatch() {
        BluetoothManager.getInstance().stopBLEScan();
        // Stopping the scan before the reset keeps a scan from the previous test from finding the
        // watch while its state is being cleared.
        SimulatedWatch.reset();
    }

    @Test
    public void aPhotoPickedAsAvatarIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        WxfitHomeActivity home = home();
        click(home, R.id.nav_mine);
        click(home, R.id.mine_header);
        // Tapping the header only queues an intent; Screens.open turns the next started intent
        // into a live ContentActivity whose first fragment is the profile page.
        ContentActivity screen = (ContentActivity) Screens.open(nextStarted());
        UserInfoFragment profile = (UserInfoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a real 8x8 PNG so the upload carries valid image bytes that can be compared byte
        // for byte with what the server later stores.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        Uri photo = Uri.parse("content://com.android.providers.media.documents/document/image%3A9");
        // The supplier is registered before the pick, so that the page can open the photo's stream
        // once the result arrives; each call returns a fresh stream over the same bytes.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));

        clickText(profile.getView(), "Avatar");
        DialogFragment choose = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag("ChoosePhotoDialog");
        assertNotNull(choose);
        choose.getView().findViewById(R.id.choose_photo_album).performClick();
        Intent pick = nextStarted();
        assertNotNull(pick);
        // Robolectric does not answer the picker, so the result is delivered by hand as if the
        // user had chosen the photo, and the main looper is drained so the page handles it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();

        // Polls until the profile on the server names an avatar URL whose stored file equals the
        // PNG. Any exception while the upload is still under way counts as not done yet.
        assertTrue(idleUntil(() -> {
            try {
                String url = serverProfile().getHeadImg();
                return url != null && java.util.Arrays.equals(bytes, StartApp.SERVER.uploadedFile(url));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void theDeviceTabListsTheWatchFunctionsAndTheAlarmOpensItsPage() throws Exception {
        WxfitHomeActivity home = home();
        WatchTest.addWatch(home);

        // openFunction waits until the Alarm entry shows in the enabled colour, which needs the
        // watch that addWatch connected, and then opens the page the tap starts.
        ContentActivity screen = (ContentActivity) HomeTest.openFunction(home, "Alarm");
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof AlarmFragment);
        // deviceTab finds the tab among the home activity's fragments; the check shows the
        // function list also holds the Watch settings entry.
        assertNotNull(find(deviceTab(home).getView(), "Watch settings"));
    }

    // ---- 51 firmware update, 47 remote camera: from the device tab's function list ----

    @Test
    public void firmwareUpdateFindsTheServersNewVersionDownloadsItAndUpdatesTheWatch() throws Exception {
        // The seed 51 makes the 3000 firmware bytes the same on every run, so the server file and
        // the MD5 sent with it always match.
        WxfitHomeActivity home = home();
        byte[] firmware = new byte[3000];
        new java.util.Random(51).nextBytes(firmware);
        com.mivira.sdk.bean.upgrade.UpgradeConfig config = new com.mivira.sdk.bean.upgrade.UpgradeConfig();
        config.setApkUrl(uploadToServer("update.ufw", firmware));
        // The digest is read as a positive BigInteger (signum 1) and printed as 32 lowercase hex
        // digits, zero-padded, so a digest starting with zero bytes still gives the full
        // 32-character form.
        config.setApkMd5(String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(firmware))));
        config.setApkVersion("V1.0.1");
        config.setVersionCode(2);
        // Version code 2 is what the watch must report after the update; the finally block sets
        // the same slot back to null so later tests find no upgrade.
        StartApp.SERVER.setUpgrade(1, config);
        try {
            WatchTest.addWatch(home);
            Application app = RuntimeEnvironment.getApplication();
            // Marks the app as exempt from battery optimisation, so that check does not stand in
            // the way of the update flow under Robolectric.
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);

            View page = HomeTest.openFunction(home, "Firmware update").getSupportFragmentManager().getFragments().get(0).getView();
            // The page first shows the version the watch reports; the update is only looked for
            // after that text appears.
            assertTrue(idleUntil(() -> find(page, "Current version: V1.0.0") != null));
            clickText(page, "Check for updates");
            assertTrue(idleUntil(() -> find(page, "Version V1.0.1 is available") != null));
            clickText(page, "Update");

            assertTrue(idleUntil(() -> find(page, "The watch is updated") != null));
            // Exactly one transfer must reach the watch, and afterwards it reports the server's
            // version code 2.
            assertEquals(1, SimulatedWatch.getFirmwareUpdates().size());
            assertEquals(2, SimulatedWatch.getDeviceInfo().getVersionCode());
            // The update is also recorded on the server, possibly after the page already shows
            // success, so the record is polled for.
            assertTrue(idleUntil(() -> !StartApp.SERVER.otaRecords().isEmpty()));
        } finally {
            StartApp.SERVER.setUpgrade(1, null);
        }
    }

    @Test
    public void theRemoteCameraTakesAPhotoOnTheWatchsShutterAndOpensTheAlbum() throws Exception {
        WxfitHomeActivity home = home();
        WatchTest.addWatch(home);
        // The CAMERA permission is granted before the page opens so the capture page goes straight
        // to its camera fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        FragmentActivity camera = HomeTest.openFunction(home, "Remote camera");
        NavHostFragment host = (NavHostFragment) camera.getSupportFragmentManager().findFragmentById(R.id.capture_host);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CameraFragment);
        // The watch sends the shutter command 03 00 to the app. The app's answer, recorded by the
        // watch, is the same bytes led by 0xFF, as with the other commands the app sends.
        SimulatedWatch.raiseCustomCommand(new byte[]{0x03, 0x00});
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x03) != null));
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x03, 0x00}, SimulatedWatch.lastCustomCommand(0x03));
        // the page takes the photo; Robolectric has no camera, so CameraX answers that none is bound
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("The photo could not be taken")));

        // the album (the phone's media store) holds a photo: the gallery shows it, with no video mark
        Robolectric.setupContentProvider(Album.class, android.provider.MediaStore.AUTHORITY);
        // A 40x30 PNG is made with the JVM's ImageIO and served for the URI ending in "/1", the id
        // of the single row that Album returns.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), () -> new ByteArrayInputStream(png.toByteArray()));
        click(camera, R.id.btn_gallery);
        // The gallery button moves the navigation host from CameraFragment to PreviewFragment, and
        // the back button moves it back.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PreviewFragment);
        assertTrue(idleUntil(() -> camera.findViewById(R.id.image_preview) != null
                && ((android.widget.ImageView) camera.findViewById(R.id.image_preview)).getDrawable() != null));
        assertEquals(View.GONE, camera.findViewById(R.id.image_play).getVisibility());
        click(camera, R.id.btn_back);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CameraFragment);
    }

    /** The phone's media store: one photo (its id 1) in the app's album. */
    public static class Album extends android.content.ContentProvider {
        /**
         * Reports success so the provider registered under the MediaStore authority is ready to
         * answer queries.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Answers only the external images URI; any other URI gets a null cursor. The row holds
         * two values, id 1 first, so MatrixCursor only accepts it when the caller's projection
         * names exactly two columns.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (!uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return null;
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, 0L});
            return cursor;
        }
        /**
         * Every write operation is a no-op: nothing is inserted (null), and deletes and updates
         * report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Takes the first DeviceListFragment among the home activity's fragments; Optional.get()
     * throws NoSuchElementException if the tab was never added.
     */
    private static DeviceListFragment deviceTab(WxfitHomeActivity home) {
        return (DeviceListFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceListFragment).findFirst().get();
    }

    @Test
    public void healthRemindersFromTheDeviceTabShowTheWatchsSettingAndSendTheTimesAndIntervalChosenWhichTheWatchKeeps() throws Exception {
        WxfitHomeActivity home = HomeTest.home();
        WatchTest.addWatch(home);
        // The watch's reply to the 0x1C read. The page reads the start time from its bytes 9, 30
        // and the end time from 21, 0, and shows them as 09:30 and 21:00.
        SimulatedWatch.setCustomReply(0x1C, new byte[]{0x1C, 2, 9, 30, 21, 0, 0, 60});
        Activity reminders = HomeTest.openFunction(home, "Health reminders");
        HomeTest.clickText(reminders.getWindow().getDecorView(), "Drink water reminder");
        // Each reminder row starts its own ContentActivity, which Screens.open brings to life.
        ContentActivity page = (ContentActivity) Screens.open(nextStarted());
        assertTrue(idleUntil(() -> StartApp.screenTexts(page).contains("09:30")));
        assertTrue(StartApp.screenTexts(page).contains("21:00"));

        click(page, R.id.rl_start_time);
        // pickTime reports the time the wheels showed before it sets 08:15.
        assertEquals("09:30", Screens.pickTime(8, 15)); // the wheels start at the watch's setting
        click(page, R.id.rl_end_time);
        // An end time equal to the start leaves no window, so the page moves the end to 09:15, one
        // hour later.
        Screens.pickTime(8, 15); // no window: widened by an hour
        assertTrue(StartApp.screenTexts(page).toString(), StartApp.screenTexts(page).contains("09:15"));
        // 90 minutes is picker index (90 - 15) / 15 = 5.
        pickPeriod(page, 90);
        click(page, R.id.tv_action);
        // The command sent is 0xFF (-1 as a byte), 0x1C, 2, then start 8:15, end 9:15, then 0 and
        // 90 where the watch's reply had 0 and 60.
        assertArrayEquals(new byte[]{-1, 0x1C, 2, 8, 15, 9, 15, 0, 90}, SimulatedWatch.lastCustomCommand(0x1C));

        // the sedentary reminder saved is the watch's setting when the page is opened again from the device tab
        HomeTest.clickText(reminders.getWindow().getDecorView(), "Sedentary reminder");
        ContentActivity sedentary = (ContentActivity) Screens.open(nextStarted());
        HomeTest.clickText(sedentary.getWindow().getDecorView(), "Custom time");
        click(sedentary, R.id.rl_start_time);
        Screens.pickTime(10, 5);
        click(sedentary, R.id.rl_end_time);
        Screens.pickTime(18, 40);
        pickPeriod(sedentary, 45);
        click(sedentary, R.id.tv_action);
        // Saving finishes the sedentary page, so the next tap has to start a fresh one.
        assertTrue(sedentary.isFinishing());
        // The reminders list is finished so that openFunction below starts a new one, whose
        // sedentary page reads the settings from the watch again.
        reminders.finish();

        HomeTest.clickText(HomeTest.openFunction(home, "Health reminders").getWindow().getDecorView(), "Sedentary reminder");
        ContentActivity reopened = (ContentActivity) Screens.open(nextStarted());
        assertTrue(idleUntil(() -> StartApp.screenTexts(reopened).containsAll(java.util.List.of("10:05", "18:40", "45 min"))));
    }

    @Test
    public void acceptingTheUpdateDownloadsTheServersApkAndOpensTheInstaller() throws Exception {
        WxfitHomeActivity home = HomeTest.home();
        // Seed 12 gives the same 70,000 APK bytes on every run; the server stores them and returns
        // the URL given to the upgrade.
        byte[] apk = new byte[70_000];
        new java.util.Random(12).nextBytes(apk);
        String url = uploadToServer("app.apk", apk);
        com.mivira.sdk.bean.upgrade.UpgradeConfig newer = new com.mivira.sdk.bean.upgrade.UpgradeConfig();
        newer.setApkVersion("2.2.0");
        // 139 is a higher version code than the app's, so the check offers the dialog; the finally
        // block clears the upgrade.
        newer.setVersionCode(139);
        newer.setApkUrl(url);
        StartApp.SERVER.setUpgrade(2, newer);
        try {
            click(home, R.id.nav_mine);
            HomeTest.clickText(home.getWindow().getDecorView(), "About");
            AboutFragment about = (AboutFragment) ((ContentActivity) Screens.open(nextStarted())).getSupportFragmentManager().getFragments().get(0);
            about.getView().findViewById(R.id.about_check_update_btn).performClick();
            // The check runs asynchronously, so the dialog's tag is polled for before the dialog
            // is used.
            assertTrue(idleUntil(() -> about.getChildFragmentManager().findFragmentByTag("new_version_dialog") != null));
            DialogFragment dialog = (DialogFragment) about.getChildFragmentManager().findFragmentByTag("new_version_dialog");
            clickText(dialog.getView(), "Confirm");

            // Confirming downloads the file and then starts the installer; the intent is only
            // checked once it has been queued.
            Intent install = nextStarted();
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // the file behind the installer's content URI (the app's "upgrade" folder it shares)
            Context context = about.requireContext();
            // The file's location matches where the app writes it: the external files directory,
            // or the internal files directory when there is none, plus the "upgrade" folder.
            java.io.File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
            assertEquals("com.prinovan.healthaide.fileprovider", install.getData().getAuthority());
            // The content URI's last path segment is taken as the file name inside the upgrade
            // folder.
            java.io.File file = new java.io.File(root, "upgrade/" + install.getData().getLastPathSegment());
            assertArrayEquals(StartApp.SERVER.uploadedFile(url), java.nio.file.Files.readAllBytes(file.toPath()));
        } finally {
            StartApp.SERVER.setUpgrade(2, null);
        }
    }

    // ---------------------------------------------------------------- steps

    /** A reminder page's interval row tapped, the minutes (in steps of 15 from 15) picked and confirmed. */
    private static void pickPeriod(ContentActivity page, int minutes) {
        // The interval row opens a NumberPickerDialog in the page's first fragment. The index is
        // the number of 15-minute steps above 15, for example 45 gives (45 - 15) / 15 = 2.
        click(page, R.id.rl_period);
        Screens.pickNumber((unnamed.NumberPickerDialog) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("NumberPickerDialog"), (minutes - 15) / 15);
    }

    /** A file put on the server (as the publisher of an update would); returns its URL. */
    private static String uploadToServer(String name, byte[] bytes) throws Exception {
        // One multipart form field named "file" carries the bytes as application/octet-stream
        // under the given file name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(bytes, MediaType.get("application/octet-stream")))
                .build();
        // The server's base URL comes from the system property healthaide.server.url, which must
        // end in a slash; the token is the one the logged-in app holds.
        Request request = new Request.Builder()
                .url(System.getProperty("healthaide.server.url") + "api/watch/app/file/upload")
                .header("jwt-token", AuthManager.INSTANCE.getToken())
                .post(body)
                .build();
        // The response is closed by try-with-resources. A body without code 200 fails the test
        // with the body as its message; otherwise the stored file's URL is read from t.url.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            String json = response.body().string();
            assertTrue(json, json.contains("\"code\":200"));
            return new org.json.JSONObject(json).getJSONObject("t").getString("url");
        }
    }
}
