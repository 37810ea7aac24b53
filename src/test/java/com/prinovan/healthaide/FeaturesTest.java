package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jieli.healthaide.ui.ContentActivity;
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
import unnamed.ConnectDeviceFragment;
import unnamed.DeviceRecordManager;
import unnamed.DiyWatchFaceAdapter;
import unnamed.MiviRaSdk;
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
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AuthManager.INSTANCE.clear(); // no login and no device id carried into the next test's start
        RuntimeEnvironment.getApplication().getSharedPreferences("device_info", android.content.Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The start as a user sees it: launcher, privacy agreement, login by device id (the first-login page then opens). */
    private static void start() throws Exception {
        StartApp.launch();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> !AuthManager.INSTANCE.getToken().isEmpty()));
        nextStarted();
    }

    private static FragmentActivity connectPage;

    /** A file put on the server through the app's upload call; returns its url. */
    private static String serverFile(String name, byte[] content) throws Exception {
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", name,
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), content));
        return ApiClient.INSTANCE.createFileApi().upload(part).execute().body().getT().getUrl();
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** Connects the simulated watch as the app does after a scan (the connect screen); returns the selected device record. */
    private static MiviRaDeviceRecord connectWatch() throws Exception {
        DeviceRecordManager.INSTANCE.syncHistoryRecordList("device page"); // the home page's Device tab lists the device history first
        Bundle args = new Bundle();
        args.putParcelable("connect_dev", SimulatedWatch.device());
        args.putSerializable("connect_ble_msg", SimulatedWatch.scanMessage());
        ContentActivity.startContentActivity(RuntimeEnvironment.getApplication(), ConnectDeviceFragment.class.getCanonicalName(), args);
        connectPage = (FragmentActivity) open(nextStarted());
        assertTrue("watch connected", idleUntil(SimulatedWatch::isConnected));
        // the Device tab's step when connection events arrive (the home page itself is not built here)
        // (the app's sync queue reaches the device list refresh after the connect-time tasks: up to a minute)
        assertTrue("device record", Screens.idleLong(() -> !DeviceRecordManager.INSTANCE.syncHistoryRecordList("device page").getList().isEmpty() && selectedRecord() != null));
        return selectedRecord();
    }

    private static MiviRaDeviceRecord selectedRecord() {
        return DeviceRecordManager.INSTANCE.getRecordByMac(SimulatedWatch.address());
    }

    private static Activity openPage(Class<?> fragment, Bundle args) throws Exception {
        ContentActivity.startContentActivity(RuntimeEnvironment.getApplication(), fragment.getCanonicalName(), args);
        return open(nextStarted());
    }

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
        long start = System.currentTimeMillis() - hoursAgo * 3600_000L;
        UploadSportRecord record = new UploadSportRecord((int) AuthManager.INSTANCE.getCid(), sn, sportType,
                format.format(new Date(start)), format.format(new Date(start + seconds * 1000L)), seconds, 1, steps, meters, 120, 0f);
        assertEquals(200, ApiClient.INSTANCE.createSportApi().uploadSportRecord(record).execute().body().getCode());
    }

    // ---- 49 watch-face market ----

    @Test
    public void watchFaceListShowsTheWatchsFacesAndTheServersSwitchesAndReplacesAFaceOnTheFullWatch() throws Exception {
        start();
        for (int n = 2; n <= 9; n++) { // eight faces: as many as the watch takes; it reports "version,uuid"
            SimulatedWatch.putWatchFile("/WATCH" + n, new byte[8192], "W00" + n + ",U00" + n);
        }
        WatchFace market = new WatchFace();
        market.setUuid("M100");
        market.setName("WATCH100");
        market.setDisplayName("Ocean");
        market.setFileSize(8);
        byte[] faceFile = new byte[6000];
        for (int i = 0; i < faceFile.length; i++) faceFile[i] = (byte) (i * 7);
        market.setFileUrl(serverFile("WATCH100", faceFile));
        market.setFileMd5(md5(faceFile));
        StartApp.SERVER.addWatchFace(market, 1, "Classic");
        MiviRaDeviceRecord record = connectWatch();

        Bundle args = new Bundle(); // what tapping the Device tab's face strip opens
        args.putString("sn", record.getDevice().getSn());
        FragmentActivity page = (FragmentActivity) openPage(WatchFaceListFragment.class, args);
        WatchFaceListViewModel viewModel = new ViewModelProvider(page).get(WatchFaceListViewModel.class);
        assertTrue(String.valueOf(viewModel.getWatchFaceRepo().getRepoData()), Screens.idleLong(() -> viewModel.getWatchFaceRepo().findWatchFaceByUuid("U002") != null
                && !viewModel.getWatchFaceRepo().getRepoData().getFlattenServerList().isEmpty()));
        assertEquals("M100", viewModel.getWatchFaceRepo().getRepoData().getFlattenServerList().get(0).getUuid());

        RecyclerView list = findList(page.getWindow().getDecorView(), DiyWatchFaceAdapter.class);
        assertNotNull(list);
        DiyWatchFaceAdapter adapter = (DiyWatchFaceAdapter) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getFaces().size(); i++) {
            if ("U002".equals(adapter.getFaces().get(i).getUuid())) position = i;
        }
        assertTrue(adapter.getFaces().toString(), position >= 0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        assertTrue(idleUntil(() -> "/WATCH2".equals(SimulatedWatch.getCurrentWatchFace())));

        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // installing asks for the phone's Bluetooth on
        viewModel.getWatchCache().onFailure("M100"); // a market face tapped: not on the watch, which is full, so one is to be replaced
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        WatchFaceListFragment listPage = (WatchFaceListFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatchFaceListFragment).findFirst().get();
        androidx.fragment.app.Fragment chooser = listPage.getChildFragmentManager().findFragmentByTag(unnamed.FaceInstallDialog.class.getCanonicalName());
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), chooser);
        RecyclerView installed = findList(chooser.getView(), unnamed.WatchFaceAdapter2.class);
        java.util.List<WatchFace> local = viewModel.getWatchFaceRepo().getRepoData().getLocalList();
        int replaced = -1;
        for (int i = 0; i < local.size(); i++) {
            if ("U005".equals(local.get(i).getUuid())) replaced = i;
        }
        installed.findViewHolderForAdapterPosition(replaced).itemView.performClick();

        assertTrue(SimulatedWatch.getWatchFiles() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), Screens.idleLong(() -> java.util.Arrays.equals(faceFile, SimulatedWatch.getWatchFile("/WATCH100"))));
        assertFalse(SimulatedWatch.getWatchFiles().contains("/WATCH5"));
    }

    // ---- 50 DIY watch face ----

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp") // a phone tall enough to show the DIY tab's face list below the preview
    public void diyFaceWithACroppedPhotoIsInstalledWithItsBackgroundOnTheWatch() throws Exception {
        start();
        WatchFace template = new WatchFace();
        template.setUuid("D500");
        template.setName("WATCH50");
        template.setDisplayName("My photo");
        template.setType(WatchFace.TYPE_DIY);
        template.setResolution("240*280");
        template.setFileSize(8);
        byte[] faceFile = new byte[5000];
        for (int i = 0; i < faceFile.length; i++) faceFile[i] = (byte) (i * 3);
        template.setFileUrl(serverFile("WATCH50", faceFile));
        template.setFileMd5(md5(faceFile));
        StartApp.SERVER.addTemplate(template);
        MiviRaDeviceRecord record = connectWatch();
        // the app's connect-time work (its sync queue) ends before the user opens the page: a late
        // connection event clears the face repo the page has just filled
        assertTrue(Screens.idleLong(HealthTest::syncQueueIdle));

        Bundle args = new Bundle();
        args.putString("sn", record.getDevice().getSn());
        FragmentActivity page = (FragmentActivity) openPage(WatchFaceListFragment.class, args);
        ((com.google.android.material.tabs.TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select(); // the DIY tab
        WatchFaceListViewModel viewModel = new ViewModelProvider(page).get(WatchFaceListViewModel.class);
        assertTrue(Screens.idleLong(() -> viewModel.getWatchFaceRepo().findWatchFaceByUuid("D500") != null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView faces = (RecyclerView) page.findViewById(R.id.rv_diy_faces);
        assertTrue("items " + faces.getAdapter().getItemCount() + " children " + faces.getChildCount() + " h " + faces.getHeight(),
                idleUntil(() -> faces.findViewHolderForAdapterPosition(0) != null));
        faces.findViewHolderForAdapterPosition(0).itemView.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        unnamed.DiyViewModel diy = new ViewModelProvider(page).get(unnamed.DiyViewModel.class);
        assertEquals(Integer.valueOf(1), diy.getHintLevel().getValue()); // "choose a photo"

        // the photo as the crop screen hands it back (its result handler keeps the cropped file's path)
        java.io.File photo = diy.getCustomBgCropFile(record.getDevice().getSn()); // where the app has the crop screen write
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(240, 280, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        diy.saveCustomBgPath(diy.getSelectedFace().getValue(), photo.getAbsolutePath());
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Screens.click(page, R.id.btn_diy_action); // "Save"

        assertTrue(SimulatedWatch.getWatchFiles() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                Screens.idleLong(() -> java.util.Arrays.equals(faceFile, SimulatedWatch.getWatchFile("/WATCH50")) && !"null".equals(SimulatedWatch.getCustomBg("/WATCH50"))));
    }

    // ---- 23 sports summary ----

    @Test
    public void sportsPageShowsTheServersTotalsOfTheFirstSport() throws Exception {
        start();
        uploadWorkout("SN-23", 1, 3, 1800, 3000, 4000);
        uploadWorkout("SN-23", 1, 2, 600, 2230, 2543);

        Activity page = openPage(SportsFragment.class, null);

        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).contains("5.23")
                && StartApp.screenTexts(page).contains("6543") && StartApp.screenTexts(page).contains("40")));
    }

    // ---- 24 sport records ----

    @Test
    public void sportRecordPageShowsTheTotalsAndTheMonthsRecords() throws Exception {
        start();
        uploadWorkout("SN-24", 2, 2, 1800, 4570, 5000);

        Bundle args = new Bundle();
        args.putInt("sport_index", 1); // the Sports page's second tab
        Activity sports = openPage(SportsFragment.class, null);
        ((com.google.android.material.tabs.TabLayout) sports.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(StartApp.screenTexts(sports).toString(), idleUntil(() -> StartApp.screenTexts(sports).contains("4.57")));
        Activity page = openPage(SportRecordFragment.class, args);
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).contains("4.57")));

        RecyclerView months = findList(page.getWindow().getDecorView(), RecyclerView.Adapter.class);
        months.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).stream().filter("4.57"::equals).count() >= 2));
    }

    // ---- 48 AI chat ----

    @Test
    public void aiChatHearsTheQuestionShowsTheServersAnswerAndSpeaksIt() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.ui.wxfit.page.home.WxfitHomeActivity home = HomeTest.home();
        SimulatedWatch.getDeviceInfo().setFunctionSwitches("001"); // the watch offers AI chat
        HomeTest.addWatch();
        System.setProperty(com.iflytek.cloud.SpeechRecognizer.INPUT_TEXT_PROPERTY, "Bonjour");
        com.iflytek.cloud.SpeechSynthesizer.spokenTexts.clear();
        Activity page = HomeTest.openFunction(home, "AI chat");

        Screens.click(page, R.id.show_voice_button);
        View record = page.findViewById(R.id.voice_record_button);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));

        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).stream().filter(t -> t.contains("Bonjour")).count() >= 2
                && String.join("", com.iflytek.cloud.SpeechSynthesizer.spokenTexts).contains("Bonjour")));
    }

    // ---- 51 firmware OTA ----

    @Test
    public void firmwareOtaFindsTheServersNewVersionDownloadsItAndFlashesTheWatch() throws Exception {
        start();
        byte[] firmware = new byte[3000];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) i;
        com.mivira.sdk.bean.upgrade.UpgradeConfig config = new com.mivira.sdk.bean.upgrade.UpgradeConfig();
        config.setApkType(1);
        config.setApkName("update.ufw");
        config.setApkUrl(serverFile("update.ufw", firmware));
        config.setApkMd5(md5(firmware));
        config.setApkVersion("V1.0.1");
        config.setVersionCode(2);
        StartApp.SERVER.setUpgrade(1, config);
        MiviRaDeviceRecord record = connectWatch();

        unnamed.UpgradeViewModel upgrade = new ViewModelProvider(connectPage,
                new unnamed.UpgradeViewModel.Factory(record.getDevice().getSn(), record.getDevice().getMac())).get(unnamed.UpgradeViewModel.class);
        upgrade.otaPrepare();
        assertTrue(String.valueOf(upgrade.getStateLiveData().getValue()), idleUntil(() -> upgrade.getStateLiveData().getValue() instanceof unnamed.OtaStatus.Prepare));
        upgrade.otaPrepare();

        assertTrue(String.valueOf(upgrade.getStateLiveData().getValue()), idleUntil(() -> SimulatedWatch.getFirmwareUpdates().size() == 1));
        assertTrue(SimulatedWatch.getFirmwareUpdates().get(0).endsWith("/update.ufw"));
        assertEquals(2, SimulatedWatch.getDeviceInfo().getVersionCode());
        assertTrue(idleUntil(() -> !StartApp.SERVER.otaRecords().isEmpty()));
    }
}
