/*
 * Robolectric test of adding the simulated watch by scanning a QR code, then opening the wallet
 * through a second scan. The camera never runs; scanned reaches by reflection into the scan
 * fragment's camera manager and hands a barcode built from QrCode straight to its scan callback.
 * The first scan carries the watch's address and name. The test follows the connect page the app
 * starts and waits for the connection, the kept device record and the server's device list. The
 * second scan opens the wallet page, and tapping an app there opens that app's QR code page.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.CameraManager;
import unnamed.DeviceRecordManager;
import unnamed.QrScanFragment;
import unnamed.ScanCallback;
import unnamed.WalletFragment;
import unnamed.WatchManager;

/** Job 28: a watch added by scanning its QR code from the home screen's add-device popup, then the wallet link (job 46). */
@RunWith(RobolectricTestRunner.class)
public class QrAddDeviceTest {

    /**
     * Resets the simulated watch and stops scanning before the test, and drains the sync queue
     * after it, even on failure.
     */
    @Rule
    public final TestRule freshWatch = Screens.freshWatch();

    /** Android creates the manifest's content providers as the process starts (Robolectric only on first use): ML Kit's. */
    private static void mlKitStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Only providers whose class name starts with the ML Kit package are created, each
            // with its own ProviderInfo; asSubclass throws ClassCastException if the class is not
            // a ContentProvider.
            if (info.name.startsWith("com.google.mlkit.")) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        }
    }

    /** The scan page's QR fragment (shown inside route slot 13's page). */
    private static QrScanFragment qrFragment(ActivityController<? extends Activity> scan) {
        // Index 0 both times: the QR fragment must be the first child of the page's first
        // fragment, otherwise the cast fails.
        Fragment overlay = ((ContentActivity) scan.get()).getSupportFragmentManager().getFragments().get(0);
        return (QrScanFragment) overlay.getChildFragmentManager().getFragments().get(0);
    }

    /** The camera's analyzer finds a QR code: its barcode goes to the callback the fragment set on its camera manager. */
    private static void scanned(ActivityController<? extends Activity> scan, String text) throws Exception {
        // Both fields are private, so they are read by reflection: the fragment's cameraManager,
        // then that manager's scanCallback.
        Field manager = QrScanFragment.class.getDeclaredField("cameraManager");
        manager.setAccessible(true);
        Field callback = CameraManager.class.getDeclaredField("scanCallback");
        callback.setAccessible(true);
        // Builds a single barcode from QrCode, matching a frame that holds one code.
        List<Barcode> barcodes = new ArrayList<>(List.of(new Barcode(new QrCode(text))));
        ((ScanCallback) callback.get(manager.get(qrFragment(scan)))).onScanResult(null, barcodes);
        // Idling the main looper lets whatever the callback posted to the main thread run before
        // the test looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean onServer() {
        // Returns whether the server's device list holds the watch's address, ignoring case;
        // checked exceptions become RuntimeException because idleUntil's BooleanSupplier cannot
        // throw them.
        try {
            return ApiClient.INSTANCE.createDataApi().getDeviceInfo().execute().body().getT().stream()
                    .anyMatch(d -> d.getMac().equalsIgnoreCase(SimulatedWatch.address()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void scanningTheWatchsQrCodeConnectsItAndTheWalletLinkOpensTheWallet() throws Exception {
        // The ML Kit providers must exist before the scan page opens.
        mlKitStarted();
        WxfitHomeActivity home = HomeTest.home();
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth allowed; the camera is asked for and not granted, so no preview is started (no camera under Robolectric)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The popup's scan entry starts the scan page, which must ask for the camera, since that
        // permission was never granted.
        ActivityController<? extends Activity> scan = WatchTest.addDevicePopup(home, "Scan QR code");
        assertTrue(java.util.Arrays.asList(shadowOf(scan.get()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // The watch's address and name go in as the edrAddr and name query parameters; the text
        // starts with http, so QrCode reports it as TYPE_URL.
        scanned(scan, "https://example.com/device?edrAddr=" + SimulatedWatch.address()
                + "&name=" + SimulatedWatch.name());
        // The scan leads to a connect page whose screen text names the device.
        ActivityController<? extends Activity> connect = Screens.start(nextStarted());
        assertTrue(StartApp.screenTexts(connect.get()).contains("Device: " + SimulatedWatch.name()));
        // The scan page finishes itself; closeWhenFinished waits for that and then destroys it.
        Screens.closeWhenFinished(scan);
        // Both the connection and the app's kept record must exist before the record's device name
        // is checked.
        assertTrue(idleUntil(() -> SimulatedWatch.isConnected() && WatchTest.keptRecord() != null));
        assertEquals(SimulatedWatch.name(), WatchTest.keptRecord().getDevice().getDeviceName());
        Screens.closeWhenFinished(connect);
        // The add is complete only once the server lists the device.
        assertTrue(idleUntil(QrAddDeviceTest::onServer));

        // The second scan waits until WatchManager reports the watch system ok.
        assertTrue(idleUntil(() -> WatchManager.getInstance().isWatchSystemOk()));
        scan = WatchTest.addDevicePopup(home, "Scan QR code");
        // This text does not start with http, so QrCode gives it TYPE_TEXT.
        scanned(scan, "mivira://watch_func/wallet");
        ContentActivity wallet = (ContentActivity) Screens.start(nextStarted()).get();
        assertEquals(WalletFragment.class, wallet.getSupportFragmentManager().getFragments().get(0).getClass());
        Screens.closeWhenFinished(scan);
        // its apps are AppListAdapter's item_app rows; a tapped row opens that app's QR code page
        android.view.View list = wallet.getSupportFragmentManager().getFragments().get(0).getView();
        // The found text must be the row's name_tv view, so the click lands on an app row's name.
        assertEquals(R.id.name_tv, HomeTest.find(list, "Command").getId());
        HomeTest.clickText(list, "Command");
        // open keeps no controller, since the test never closes this page.
        ContentActivity qrPage = (ContentActivity) Screens.open(nextStarted());
        assertEquals(unnamed.WalletQrCodeFragment.class, qrPage.getSupportFragmentManager().getFragments().get(0).getClass());
        assertTrue(StartApp.screenTexts(qrPage).contains("Command"));
    }

    /** What ML Kit reads from a frame showing a QR code with this text. */
    private static final class QrCode implements BarcodeSource {
        private final String text;

        QrCode(String text) {
            this.text = text;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        /**
         * The type depends only on the text's prefix: http makes it a URL, anything else plain
         * text; getUrl still returns null, so code that reads URL details gets nothing.
         */
        @Override public int getValueType() { return text.startsWith("http") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT; }
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return text; }
        @Override public String getRawValue() { return text; }
        /**
         * getBytes encodes with the platform's default charset.
         */
        @Override public byte[] getRawBytes() { return text.getBytes(); }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
