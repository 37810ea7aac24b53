/*
 * Runs whole features through the app's real screens against the simulated watch and the server in
 * StartApp.SERVER: installing market and DIY watch faces, the sports summary, sport records with
 * their map track, AI chat, and the older HTTP client. freshWatch resets the watch and ends a
 * leftover sync task before each test. watchGoes disconnects it and clears the login and the
 * device_info preferences afterwards, so tests do not share state through these singletons.
 * Helpers put files on the server through the app's own upload API, hash them for face records,
 * and walk view trees to find lists and face rows by adapter type or uuid.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_health_http.HttpClient;
import com.jieli.jl_health_http.api.WatchApi;
import com.jieli.jl_health_http.model.OtaFileMsg;
import com.jieli.jl_health_http.model.response.OtaFileMsgResponse;
import com.jieli.jl_health_http.model.watch.DialPayRecordList;
import com.jieli.jl_health_http.tool.JLHttpCallback;
import com.jieli.jl_health_http.tool.OnResultCallback;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.device.MiviRaDeviceRecord;
import com.mivira.sdk.bean.face.WatchFace;
import com.mivira.sdk.bean.ui.sport.UploadSportRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiClient;
import unnamed.AuthManager;
import unnamed.DeviceRecordManager;
import unnamed.DiyWatchFaceAdapter;
import unnamed.MiviRaSdk;
import unnamed.SportRecordDetailFragment;
import unnamed.SportRecordFragment;
import unnamed.SportsFragment;
import unnamed.SyncScheduler;
import unnamed.WatchFaceListFragment;
import unnamed.WatchFaceListViewModel;

/** Jobs 49, 23, 24, ...: watch faces, sports summary and records, run from the start on the simulated watch and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    @Before
    public void freshWatch() {
        SimulatedWatch.reset();
        unnamed.SyncScheduler.getInstance().onFinish(); // a sync task the previous test left running ends with it
    }

    @org.junit.After
    public void watchGoes() throws Exception {
        SimulatedWatch.disconnect(); // the app drops its queued sync tasks
        // Idling lets the disconnect's callbacks run before the login is cleared.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AuthManager.INSTANCE.clear(); // no login and no device id carried into the next test's start
        // commit writes synchronously, unlike apply, so the cleared preferences are already empty
        // when the next test starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("device_info", android.content.Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The start as a user sees it: launcher, privacy agreement, login by device id (the first-login page then opens). */
    private static void start() throws Exception {
        // Launching shows the privacy dialog; its positive button accepts it, and that starts the
        // device-id login.
        StartApp.launch();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty token means the login has not finished; the wait ends once the login call has
        // stored one.
        assertTrue(idleUntil(() -> !AuthManager.INSTANCE.getToken().isEmpty()));
        // Takes the first-login page's intent off the queue, so later nextStarted calls return the
        // pages the tests open.
        nextStarted();
    }

    /** A file put on the server through the app's upload call; returns its url. */
    private static String serverFile(String name, byte[] content) throws Exception {
        // Sent as a multipart form field named file with an octet-stream body, the shape the
        // upload call takes.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", name,
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), content));
        // Runs synchronously; a missing body makes this line throw, and that fails the test that
        // needed the file.
        return ApiClient.INSTANCE.createFileApi().upload(part).execute().body().getT().getUrl();
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lower-case hex, two digits per byte: %02x formats a negative byte unsigned, so -1 gives
        // ff; the 16 digest bytes make 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static MiviRaDeviceRecord selectedRecord() {
        // The record the app keeps for the simulated watch's address.
        return DeviceRecordManager.INSTANCE.getRecordByMac(SimulatedWatch.address());
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is an instance of
     * adapterClass; passing RecyclerView.Adapter.class therefore matches the first list of any
     * kind.
     */
    private static RecyclerView findList(View view, Class<?> adapterClass) {
        if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i), adapterClass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A workout of this month uploaded by the logged-in user, as the app's upload task sends it. */
    private static void uploadWorkout(String sn, int sportType, int hoursAgo, int seconds, int meters, int steps) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The long literal makes the product long, so a large hoursAgo cannot overflow int.
        long start = System.currentTimeMillis() - hoursAgo * 3600_000L;
        // The end time is start plus seconds: hoursAgo 3 and 1800 seconds give a workout that
        // ended two and a half hours ago.
        UploadSportRecord record = new UploadSportRecord((int) AuthManager.INSTANCE.getCid(), sn, sportType,
                format.format(new Date(start)), format.format(new Date(start + seconds * 1000L)), seconds, 1, steps, meters, 120, 0f);
        // 200 is the code in the response body, checked apart from the HTTP status.
        assertEquals(200, ApiClient.INSTANCE.createSportApi().uploadSportRecord(record).execute().body().getCode());
        unnamed.SportSyncManager.INSTANCE.syncTotalData(); // the upload task then fetches the server's totals again
    }

    // ---- 49 watch-face market ----

    @Test
    public void theDeviceTabsFacePageSwitchesAFaceAndItsMarketPreviewsAFaceAndInstallsItOnTheFullWatch() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        for (int n = 2; n <= 9; n++) { // eight faces: as many as the watch takes; it reports "version,uuid"
            // Each face is 8192 zero bytes; the last argument is what the watch reports, so
            // W002,U002 gives the uuid U002 that rows are searched by.
            SimulatedWatch.putWatchFile("/WATCH" + n, new byte[8192], "W00" + n + ",U00" + n);
        }
        WatchFace market = new WatchFace();
        market.setUuid("M100");
        market.setName("WATCH100");
        market.setDisplayName("Ocean");
        market.setFileSize(8);
        byte[] faceFile = new byte[6000];
        // i * 7 cast to a byte gives a varied pattern, so the later Arrays.equals proves that
        // every byte arrived and not just the length.
        for (int i = 0; i < faceFile.length; i++) faceFile[i] = (byte) (i * 7);
        // Uploaded through the app's file API so the face's url serves these exact bytes, and
        // their MD5 is recorded next to it.
        market.setFileUrl(serverFile("WATCH100", faceFile));
        market.setFileMd5(md5(faceFile));
        StartApp.SERVER.addWatchFace(market, 1, "Classic");
        FragmentActivity page = facePage(home);
        View screen = page.getWindow().getDecorView();

        // the installed tab: a face on the watch is switched to
        assertTrue(Screens.idleLong(() -> faceRow(screen, "U002") != null));
        faceRow(screen, "U002").itemView.performClick();
        // Clicking the row makes /WATCH2 the simulated watch's current face.
        assertTrue(idleUntil(() -> "/WATCH2".equals(SimulatedWatch.getCurrentWatchFace())));

        // the market tab: the server's face; its tag opens its preview
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertTrue(Screens.idleLong(() -> faceRow(screen, "M100") != null && StartApp.screenTexts(page).contains("Ocean")));
        // The tag text view opens the preview; the row itself starts an install further down.
        faceRow(screen, "M100").getTagTv().performClick();
        ContentActivity preview = (ContentActivity) open(nextStarted());
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof unnamed.WatchFacePreviewFragment);
        assertTrue(StartApp.screenTexts(preview).contains("Ocean"));

        // selected: not on the watch, which is full, so the one to replace is chosen
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // installing asks for the phone's Bluetooth on
        // With eight faces the watch is full, so clicking a face it lacks brings up the
        // FaceInstallDialog to pick one to replace.
        faceRow(screen, "M100").itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        WatchFaceListFragment listPage = (WatchFaceListFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatchFaceListFragment).findFirst().get();
        androidx.fragment.app.Fragment chooser = listPage.getChildFragmentManager().findFragmentByTag(unnamed.FaceInstallDialog.class.getCanonicalName());
        // If no chooser appeared, the message shows the latest toast.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), chooser);
        RecyclerView installed = findList(chooser.getView(), unnamed.WatchFaceAdapter2.class);
        // The chooser's row is picked by U005's index in the repo's local list; if U005 is absent,
        // replaced stays -1, no holder is found and the click throws.
        java.util.List<WatchFace> local = listPage.getViewModel().getWatchFaceRepo().getRepoData().getLocalList();
        int replaced = -1;
        for (int i = 0; i < local.size(); i++) {
            if ("U005".equals(local.get(i).getUuid())) replaced = i;
        }
        installed.findViewHolderForAdapterPosition(replaced).itemView.performClick();

        // Passes once /WATCH100 on the watch equals faceFile byte for byte; the message lists the
        // watch's files and the last toast.
        assertTrue(SimulatedWatch.getWatchFiles() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), Screens.idleLong(() -> java.util.Arrays.equals(faceFile, SimulatedWatch.getWatchFile("/WATCH100"))));
        // The chosen face's file was deleted to make room for the new one.
        assertFalse(SimulatedWatch.getWatchFiles().contains("/WATCH5"));
    }

    /**
     * The watch added from the device tab, whose face-strip header then opens the face page. The
     * app's connect-time work (its sync queue) ends first: a late connection event clears the face
     * repo the page has just filled.
     */
    private static FragmentActivity facePage(com.ui.wxfit.page.home.WxfitHomeActivity home) throws Exception {
        WatchTest.addWatch(home);
        assertTrue(Screens.idleLong(HealthTest::syncQueueIdle));
        // Pops every pending started-activity intent, so the next nextStarted returns the face
        // page and not one left from the start.
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start left queued
        }
        View deviceTab = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof unnamed.DeviceListFragment).findFirst().get().getView();
        // The header appears only after the device tab has drawn its face strip, so it is waited
        // for before being clicked.
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains("Watch faces")));
        HomeTest.clickText(deviceTab, "Watch faces");
        return (FragmentActivity) open(nextStarted());
    }

    /** The shown row of the face on the face page's lists (installed or market tab), or null. */
    private static unnamed.WatchItemViewHolder faceRow(View view, String uuid) {
        // When the uuid is in this adapter's faces, the holder at that index is returned even if
        // it is null because the row is not laid out; other lists are then not searched.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DiyWatchFaceAdapter) {
            java.util.List<WatchFace> faces = ((DiyWatchFaceAdapter) ((RecyclerView) view).getAdapter()).getFaces();
            for (int i = 0; i < faces.size(); i++) {
                if (uuid.equals(faces.get(i).getUuid())) {
                    return (unnamed.WatchItemViewHolder) ((RecyclerView) view).findViewHolderForAdapterPosition(i);
                }
            }
        }
        // Otherwise every child is searched in turn, and the first non-null row wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unnamed.WatchItemViewHolder found = faceRow(((ViewGroup) view).getChildAt(i), uuid);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- 50 DIY watch face ----

    /** Robolectric's legacy Matrix empties a matrix set to itself, which Android's leaves as it is; uCrop's crop view does that at each move. */
    @org.robolectric.annotation.Implements(android.graphics.Matrix.class)
    public static class SelfSetMatrix extends org.robolectric.shadows.ShadowLegacyMatrix {
        @Override
        @org.robolectric.annotation.Implementation
        protected void set(android.graphics.Matrix src) {
            // Skips the copy only when src is this same matrix, so setting a matrix to itself
            // keeps its values; any other source, and null, go to the legacy code.
            if (src == null || org.robolectric.shadow.api.Shadow.extract(src) != this) super.set(src);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp", shadows = SelfSetMatrix.class) // a phone tall enough to show the DIY tab's face list below the preview
    public void diyFaceWithACroppedPhotoIsInstalledWithItsBackgroundOnTheWatch() throws Exception {
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        WatchFace template = new WatchFace();
        template.setUuid("D500");
        template.setName("WATCH50");
        template.setDisplayName("My photo");
        // TYPE_DIY puts the template on the DIY tab; the 240*280 resolution sets both the crop
        // ratio checked below (240/280 is about 0.857) and the 240-pixel background width.
        template.setType(WatchFace.TYPE_DIY);
        template.setResolution("240*280");
        template.setFileSize(8);
        byte[] faceFile = new byte[5000];
        for (int i = 0; i < faceFile.length; i++) faceFile[i] = (byte) (i * 3);
        template.setFileUrl(serverFile("WATCH50", faceFile));
        template.setFileMd5(md5(faceFile));
        StartApp.SERVER.addTemplate(template);
        FragmentActivity page = facePage(home);
        MiviRaDeviceRecord record = selectedRecord();
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select(); // the DIY tab
        // Returns the instance already in page's ViewModelStore, if there is one, so the test
        // reads the same repo the face page fills.
        WatchFaceListViewModel viewModel = new ViewModelProvider(page).get(WatchFaceListViewModel.class);
        assertTrue(Screens.idleLong(() -> viewModel.getWatchFaceRepo().findWatchFaceByUuid("D500") != null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView faces = (RecyclerView) page.findViewById(R.id.rv_diy_faces);
        // The message reports item count, child count and height, to tell an empty list from one
        // laid out with no room.
        assertTrue("items " + faces.getAdapter().getItemCount() + " children " + faces.getChildCount() + " h " + faces.getHeight(),
                idleUntil(() -> faces.findViewHolderForAdapterPosition(0) != null));
        faces.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        unnamed.DiyViewModel diy = new ViewModelProvider(page).get(unnamed.DiyViewModel.class);
        assertEquals(Integer.valueOf(1), diy.getHintLevel().getValue()); // "choose a photo"

        // "Choose photo", then "Take a photo": the camera's picture goes to the crop screen (left without a result)
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Screens.click(page, R.id.btn_diy_action);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_take).performClick();
        // The camera's output uri must arrive on the crop screen as its resource_uri extra.
        android.content.Intent camera = nextStarted();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        org.robolectric.Shadows.shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        android.content.Intent cameraCrop = nextStarted();
        assertEquals(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), cameraCrop.getParcelableExtra("resource_uri"));
        // Cancelling the crop ends the camera path with no photo; the album path below is the one
        // that sets one.
        org.robolectric.Shadows.shadowOf(page).receiveResult(cameraCrop, Activity.RESULT_CANCELED, null);

        // "Choose photo", then "from the album": the album's photo opens on uCrop's crop page, where the crop is confirmed
        Screens.click(page, R.id.btn_diy_action);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_album).performClick();
        android.content.Intent pick = nextStarted();
        android.net.Uri album = android.net.Uri.parse("content://media/external/images/media/7");
        // 480 by 560 is twice the face's 240 by 280 in each direction, so the background must be
        // scaled to half.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(480, 560, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo);
        // The supplier makes a fresh stream for each call, so the photo can be opened more than
        // once.
        org.robolectric.Shadows.shadowOf(page.getContentResolver()).registerInputStreamSupplier(album, () -> new java.io.ByteArrayInputStream(photo.toByteArray()));
        org.robolectric.Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(album));
        // Two activities start in turn: the app's crop activity, then the uCrop page that it
        // starts.
        android.content.Intent crop = nextStarted();
        Activity cropPhoto = open(crop);
        android.content.Intent uCrop = nextStarted();
        Activity cropPage = open(uCrop);
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) cropPage.findViewById(R.id.toolbar)).getMenu();
        assertTrue(idleUntil(() -> menu.findItem(R.id.menu_crop) != null && menu.findItem(R.id.menu_crop).isVisible())); // the photo is loaded
        menu.performIdentifierAction(R.id.menu_crop, 0); // the crop's confirm action
        assertTrue(idleUntil(cropPage::isFinishing));
        assertEquals(240f / 280, org.robolectric.Shadows.shadowOf(cropPage).getResultIntent().getFloatExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 0), 0.01f); // cropped at the face's ratio
        // Results are handed back with receiveResult, innermost first: uCrop's to the crop
        // activity, then that activity's to the face page.
        org.robolectric.Shadows.shadowOf(cropPhoto).receiveResult(uCrop, org.robolectric.Shadows.shadowOf(cropPage).getResultCode(), org.robolectric.Shadows.shadowOf(cropPage).getResultIntent());
        org.robolectric.Shadows.shadowOf(page).receiveResult(crop, org.robolectric.Shadows.shadowOf(cropPhoto).getResultCode(), org.robolectric.Shadows.shadowOf(cropPhoto).getResultIntent());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Installing needs the phone's Bluetooth on, as for the market face.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Screens.click(page, R.id.btn_diy_action); // "Save"

        // Passes once the face file matches and the watch's custom background for it is no longer
        // the text "null".
        assertTrue(SimulatedWatch.getWatchFiles() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                Screens.idleLong(() -> java.util.Arrays.equals(faceFile, SimulatedWatch.getWatchFile("/WATCH50")) && !"null".equals(SimulatedWatch.getCustomBg("/WATCH50"))));
        // the background sent is the photo scaled to the face's width, 240
        byte[] background = SimulatedWatch.getWatchFile(SimulatedWatch.getCustomBg("/WATCH50"));
        // The first two bytes, 0 and 240, carry the width 240 as a big-endian 16-bit value.
        assertArrayEquals(new byte[]{0, (byte) 240}, java.util.Arrays.copyOf(background, 2));
    }

    // ---- 23 sports summary ----

    @Test
    public void sportsPageShowsTheServersTotalsOfTheFirstSport() throws Exception {
        start();
        // Two workouts: 3000 + 2230 = 5230 m, shown as 5.23; 4000 + 2543 = 6543 steps; 1800 + 600
        // = 2400 s, shown as 40 minutes. These are the three texts checked below.
        uploadWorkout("SN-23", 1, 3, 1800, 3000, 4000);
        uploadWorkout("SN-23", 1, 2, 600, 2230, 2543);
        // The sports page's map asks for the phone's location.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Card position 8 is the sport card.
        Activity page = HealthTest.openCard(HealthTest.healthTab(), 8); // the Health tab's sport card
        androidx.fragment.app.Fragment sports = ((ContentActivity) page).getSupportFragmentManager().getFragments().get(0);
        assertTrue(sports instanceof SportsFragment);
        // its map shows where the phone is (AMapUtils: AMap's my-location layer, locating once)
        com.amap.api.maps.AMap map = ((unnamed.SportsMapFragment) sports.getChildFragmentManager().findFragmentByTag("sports_map_fragment")).getMap();
        // The map's my-location layer is on and set to locate once.
        assertTrue(map.isMyLocationEnabled());
        assertEquals(com.amap.api.maps.model.MyLocationStyle.LOCATION_TYPE_LOCATE, map.getMyLocationStyle().getMyLocationType());

        // contains compares whole texts, so each number must be a text of its own on the page.
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).contains("5.23")
                && StartApp.screenTexts(page).contains("6543") && StartApp.screenTexts(page).contains("40")));
    }

    // ---- 24 sport records ----

    @Test
    public void theHealthTabsRecordsButtonShowsTheFirstSportsTotalsAndMonthsAndARecordsPageItsTrack() throws Exception {
        start();
        // Two hours back, the same start uploadWorkout computes for hoursAgo 2.
        long started = System.currentTimeMillis() - 2 * 3600_000L;
        // 4570 m is shown as 4.57.
        uploadWorkout("SN-24", 1, 2, 1800, 4570, 5000);
        for (int i = 0; i <= 3; i++) { // positions the 4G watch reported: three during the workout, one after it
            // Fixes at 1, 11 and 21 minutes into the 30-minute workout, at latitudes 22.54, 22.55
            // and 22.56, plus one at the current time at 22.57, which falls after the workout.
            StartApp.SERVER.setLastGps("SN-24", 22.54 + i * 0.01, 114.06, i < 3 ? started + 60_000L + i * 600_000L : System.currentTimeMillis());
        }

        Activity home = HealthTest.healthTab();
        RecyclerView cards = home.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        // Card position 9 is the sport records card; the button inside it opens the records page.
        cards.scrollToPosition(9); // the sport records card
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.sport_record_btn).performClick();
        Activity page = open(nextStarted());
        assertTrue(((ContentActivity) page).getSupportFragmentManager().getFragments().get(0) instanceof SportRecordFragment);
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).contains("4.57")));

        // Any adapter matches, so this is the first list in the page's tree, the month list.
        RecyclerView months = findList(page.getWindow().getDecorView(), RecyclerView.Adapter.class);
        // Tapping the first month's title opens its records under it.
        months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sport_record_title_layout).performClick();
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> HomeTest.find(months, "4.57") != null)); // the month's record

        // a tapped record opens its page: the record, and its track on the map (on the map's datum)
        HomeTest.clickText(months, "4.57");
        Activity detail = open(nextStarted());
        assertTrue(StartApp.screenTexts(detail).toString(), StartApp.screenTexts(detail).contains("4.57"));
        SportRecordDetailFragment recordPage = (SportRecordDetailFragment) ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        // Waits for the trace points to load before the map's track is read.
        assertTrue(idleUntil(() -> new ViewModelProvider(recordPage).get(unnamed.SportRecordDetailViewModel.class).getTracePoints().getValue() != null));
        // track is private, so it is read by reflection; renaming the field breaks this test.
        java.lang.reflect.Field track = SportRecordDetailFragment.class.getDeclaredField("track");
        track.setAccessible(true);
        java.util.List<com.amap.api.maps.model.LatLng> points = ((com.amap.api.maps.model.Polyline) track.get(recordPage)).getPoints();
        // Only the three fixes inside the workout make the track; the last one is at 22.54 + 2 *
        // 0.01 = 22.56.
        assertEquals(3, points.size());
        assertEquals(22.56, points.get(2).latitude, 0.01);
    }

    // ---- 48 AI chat ----

    @Test
    public void aiChatHearsTheQuestionShowsTheServersAnswerAndSpeaksIt() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setFunctionSwitches("001"); // the watch offers AI chat
        WatchTest.addWatch(home);
        // Sets the text the speech recognizer reports as heard.
        System.setProperty(com.iflytek.cloud.SpeechRecognizer.INPUT_TEXT_PROPERTY, "Bonjour");
        // Cleared so only what this test speaks is checked.
        com.iflytek.cloud.SpeechSynthesizer.spokenTexts.clear();
        Activity page = HomeTest.openFunction(home, "AI chat");

        Screens.click(page, R.id.show_voice_button);
        View record = page.findViewById(R.id.voice_record_button);
        // Press, 500 ms of looper time held, then release, as a user holds the record button while
        // speaking.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));

        // At least two texts must contain Bonjour, the question and the answer shown after it, and
        // the synthesizer must have spoken text containing it.
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).stream().filter(t -> t.contains("Bonjour")).count() >= 2
                && String.join("", com.iflytek.cloud.SpeechSynthesizer.spokenTexts).contains("Bonjour")));
    }

    // ---- 52 the older HTTP client ----

    @Test
    public void theOlderHttpClientGetsTheServersFirmwareFacesAndFreeFacePayments() throws Exception {
        HttpClient.init(RuntimeEnvironment.getApplication()); // at the caller's start
        start();
        com.mivira.sdk.bean.upgrade.UpgradeConfig config = new com.mivira.sdk.bean.upgrade.UpgradeConfig();
        // The firmware config points at an uploaded file with version V1.0.1; the 4G upgrade below
        // carries version 4G-1.1.
        config.setApkUrl(serverFile("update.ufw", new byte[]{1, 2, 3}));
        config.setApkVersion("V1.0.1");
        StartApp.SERVER.setUpgrade(1, config);
        StartApp.SERVER.setNetworkUpgrade(1, new com.mivira.sdk.bean.upgrade.NetworkUpgradeConfigResp(1, "4g.bin", serverFile("4g.bin", new byte[]{4}), null, "4G-1.1", 11L, 1, 0, 0, 0, 0));
        WatchFace face = new WatchFace();
        face.setUuid("face-7");
        face.setName("Ocean");
        StartApp.SERVER.addWatchFace(face, 1, "Classic");

        // the README's example, as a caller uses the client after the app's login
        OtaFileMsg[] firmware = new OtaFileMsg[1];
        HttpClient.createWatchApi().queryOtaMsg(7, 9).enqueue(new JLHttpCallback<>(new OnResultCallback<OtaFileMsgResponse>() {
            @Override
            public void onResult(OtaFileMsgResponse response) {
                firmware[0] = response.getT();
            }

            @Override
            public void onError(int code, String message) {
                // An error fails the test at once instead of leaving the wait to time out.
                throw new AssertionError(code + " " + message);
            }
        }));
        assertTrue(idleUntil(() -> firmware[0] != null));
        assertEquals("V1.0.1", firmware[0].getVersion());
        // The url must be the one the firmware config was given.
        assertEquals(config.getApkUrl(), firmware[0].getUrl());

        WatchApi api = HttpClient.createWatchApi();
        assertEquals("4G-1.1", api.query4gOtaMessage(7, 9, 3).execute().body().getT().getVersion());
        assertTrue(api.queryWatchProduct(9, 7).execute().body().getT().getSupport_ota());
        // The pay status goes from false to true across the free payment, so the payment is stored
        // per face.
        assertFalse(api.queryWatchFileByUUID("face-7", 9, 7).execute().body().getT().isPayStatus());
        assertTrue(api.dialPaymentByFree("face-7").execute().body().getT());
        assertTrue(api.queryWatchFileByUUID("face-7", 9, 7).execute().body().getT().isPayStatus());
        DialPayRecordList records = api.getDialPayRecordListByPage(1, 10).execute().body().getT();
        // The one payment made shows as the single record, with face-7 as its shop id.
        assertEquals(1, (int) records.getTotal());
        assertEquals("face-7", records.getRecords().get(0).getShopId());
        // A face uuid unknown to the server gets code 400 in the body.
        assertEquals(400, api.dialPaymentByFree("no-such-face").execute().body().getCode());
    }
}
