/*
 * Drives two workout scenarios end to end under Robolectric, with SimulatedWatch acting as the
 * paired watch. Each test first sets up the androidx startup provider and adds a watch. It then
 * raises a sports-state change on SimulatedWatch, takes the running page's intent from
 * nextStarted, opens it and polls with idleUntil until the screen or the data matches. The first
 * test also builds a record file with recordFile and little, stores it on the watch and ends the
 * workout naming that file. It then follows the record into the database, its sync flag, the
 * server's totals and the Health tab. The second test ends the workout with no file and checks the
 * dialog whose confirm closes the page.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static com.prinovan.healthaide.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.model.RealTimeSportsData;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.sport.SportRecord;
import com.mivira.sdk.bean.ui.entity.SportDataTotal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiClient;
import unnamed.AuthManager;
import unnamed.DatabaseProvider;
import unnamed.DateUtil;
import unnamed.RunningFragment;

/** Jobs 25, 41 and 23: a workout started on the watch is mirrored on the phone's running page, from the start; its record is uploaded and counted on the Health tab; one ended too soon is told. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @Rule
    public final TestRule freshWatch = Screens.freshWatch();

    /** The watch's record file of a workout (type 1): header, start and stop time, then the summary (duration, distance in 10 m, calories, steps, recovery time). */
    static byte[] recordFile(long startSec, int seconds, int tensOfMeters, int calories, int steps) {
        // 41 bytes: a 13-byte header, two 6-byte time entries (a tag, the length 4, then four
        // bytes of seconds) and a 16-byte summary; every byte not written below stays zero.
        byte[] b = new byte[13 + 6 + 6 + 16];
        b[0] = 1;
        b[2] = 1;
        int i = 13;
        // The start entry is tagged 0x00 and the stop entry 0xff, each followed by its length 4.
        b[i++] = 0x00;
        b[i++] = 4;
        i = little(b, i, startSec, 4);
        b[i++] = (byte) 0xff;
        b[i++] = 4;
        i = little(b, i, startSec + seconds, 4);
        // Traced with the first test's call: the summary starts at index 25, duration 600 fills
        // 25–26, four zero bytes are skipped, distance 150 fills 31–32, calories 33–34 and steps
        // 35–38, and bytes 39–40 are never written.
        i = little(b, i, seconds, 2);
        i = little(b, i + 4, tensOfMeters, 2);
        i = little(b, i, calories, 2);
        little(b, i, steps, 4);
        return b;
    }

    /**
     * Writes the low len bytes of value, least significant first, and returns the index just after
     * them, so 600 with len 2 gives 0x58 then 0x02; higher bytes are dropped, so a value too wide
     * for len is silently cut.
     */
    private static int little(byte[] b, int at, long value, int len) {
        for (int k = 0; k < len; k++) b[at + k] = (byte) (value >> (8 * k));
        return at + len;
    }

    @Test
    public void aWorkoutStartedOnTheWatchOpensTheRunningPageWithItsLiveDataAndIsKeptAndUploadedWhenTheWatchEndsIt() throws Exception {
        // Android creates the manifest's startup provider with the app (it starts ProcessLifecycleOwner); Robolectric doesn't.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.prinovan.healthaide.androidx-startup");
        // The watch's serial number, compared later with the sn of the stored record.
        String sn = WatchTest.addWatch(HomeTest.home()).getDevice().getSn();

        // These values must match the pattern checked below: a duration of 600 s reads 10:00, and
        // a distance of 1.5 reads 1.50 km.
        RealTimeSportsData live = new RealTimeSportsData();
        live.setDuration(600);
        live.setStep(1234);
        live.setHeartRate(128);
        live.setDistance(1.5f);
        live.setCalorie(85);
        SimulatedWatch.setRealTimeSportsData(live);
        // The second argument is 1 here and 0 when the workout ends; the last two, a file id and a
        // length, are 0 because no record exists yet.
        SimulatedWatch.raiseSportsState(1, 1, 0, 0);

        Intent running = nextStarted();
        assertEquals(RunningFragment.class.getCanonicalName(), running.getStringExtra(ContentActivity.KEY_FRAGMENT_TAG));
        Activity page = open(running);
        // The last digit of the seconds is left open, so the shown time may move past 10:00 while
        // the test idles.
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> StartApp.screenTexts(page).stream()
                .anyMatch(t -> t.matches("10:0\\d · 1234 steps · 128 bpm · 1\\.50 km · 85 kcal"))));

        // The start is set 600 s back so that start plus duration lands near now; the record is
        // later looked up by this start, in milliseconds.
        long start = System.currentTimeMillis() / 1000 - 600;
        byte[] file = recordFile(start, 600, 150, 85, 1234);
        // The file is stored under id 7, and the stop state below names the same id and the file's
        // 41-byte length.
        SimulatedWatch.putSmallFile((byte) 2, 7, file);
        SimulatedWatch.raiseSportsState(1, 0, 7, file.length);

        // the watch's record is read and kept for the account; the page closes with the outcome
        assertTrue(idleUntil(page::isFinishing));
        SportRecord record = DatabaseProvider.getInstance().getSportRecordDao()
                .findByStartTime(AuthManager.INSTANCE.getCid(), DateUtil.formatTime(start * 1000));
        assertEquals(sn, record.getSn());
        assertEquals(1, record.getSportType());
        assertEquals(600, record.getDuration());
        assertEquals(1234, record.getStep());
        // The file's 150 tens of metres come back as 1500.
        assertEquals(1500, record.getDistance());

        // then uploaded: marked synced, in the server's totals and on the Health tab's sport card
        assertTrue(idleUntil(() -> DatabaseProvider.getInstance().getSportRecordDao()
                .findByStartTime(AuthManager.INSTANCE.getCid(), DateUtil.formatTime(start * 1000)).isSync()));
        // execute() calls the server synchronously; get() throws when no type-1 total comes back,
        // which fails the test.
        SportDataTotal onServer = ApiClient.INSTANCE.createDataApi().getSportInfoCall().execute().body().getT().stream()
                .filter(t -> t.getSportType() == 1).findFirst().get();
        assertEquals(1234, onServer.getTotalStep());
        Activity again = HealthTest.healthTab(); // the app opened again
        RecyclerView cards = again.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        // RecyclerView binds only the items near the screen, so the card is scrolled into range
        // before its texts are searched.
        cards.scrollToPosition(8); // the sport card
        assertTrue(idleUntil(() -> HealthTest.shows(again, "1234") && HealthTest.shows(again, "1.50")));
    }

    @Test
    public void aWorkoutEndedTooSoonOnTheWatchIsToldInADialogWhoseConfirmClosesThePage() throws Exception {
        // This is the same startup-provider setup as in the first test, done before the watch is
        // added.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.prinovan.healthaide.androidx-startup");
        WatchTest.addWatch(HomeTest.home());
        SimulatedWatch.raiseSportsState(1, 1, 0, 0);
        Activity page = open(nextStarted());
        SimulatedWatch.raiseSportsState(1, 0, 0, 0); // too soon: the watch keeps no record
        String tooShort = page.getString(R.string.running_too_short);
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> HealthTest.shows(page, tooShort)));
        // The page must stay open while the dialog shows; only the confirm click below finishes
        // it.
        assertFalse(page.isFinishing());
        HomeTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.confirm));
        assertTrue(page.isFinishing());
    }
}
