/*
 * Robolectric tests and shared helpers for health data that flows from the simulated watch through
 * the app's sync queue, into the local database and the server, and onto the Health tab's cards,
 * detail screens and charts. start resets the watch and logs in, healthTab opens the home screen
 * on Health, connectWatch runs the add-device connect, and openCard taps a card and returns the
 * screen it opens. healthFile and stepSlots build the raw watch file bytes, and the server-side
 * tests upload records through ApiFactory before opening a card. Waiting always goes through
 * idleUntil or waitFor on the main looper. The @After teardown disconnects the watch and drains
 * the process-wide sync queue.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.health.step.StepData;
import com.mivira.sdk.bean.server.chart.MotionChart;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import java.lang.reflect.Field;
import unnamed.SyncScheduler;
import org.robolectric.Robolectric;
import android.app.Activity;
import android.os.Looper;
import com.jieli.healthaide.ui.ContentActivity;
import com.mivira.sdk.bean.server.motion.MotionDataRecord;
import unnamed.TabbedHealthDetailFragment;
import unnamed.HealthDetailFragment;
import unnamed.HeadFragment;
import com.mivira.sdk.bean.server.record.BloodPressureRecord;
import com.mivira.sdk.bean.server.record.BloodOxygenRecord;
import unnamed.HeartRateDetailFragment;
import com.mivira.sdk.bean.server.health.HealthDataRecord;
import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ui.wxfit.page.home.WxfitHomeActivity;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ApiFactory;
import unnamed.AuthManager;
import unnamed.ConnectViewModel;
import unnamed.DatabaseProvider;

/** Jobs 14-22 and 41: health data synced from the watch, health cards, detail screens and charts. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    /** Start of yesterday (slots of yesterday have all passed, whatever the hour of the run). */
    static Calendar yesterday() {
        // Calendar.add rolls across month and year ends, so the first of a month gives the last
        // day of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * A watch health file: type, year (2 bytes), month, day, 2 check bytes, version, interval in
     * minutes, then one block: hour and minute its first slot ends, data size (2 bytes), data.
     */
    static byte[] healthFile(int type, Calendar day, int interval, int hour, int minute, byte[] data) {
        // The head holds 9 file-header bytes plus 4 block-head bytes, so the file is 13 bytes plus
        // the data. Six 2-byte values give 12 data bytes and a 25-byte file.
        byte[] file = new byte[9 + 4 + data.length];
        int year = day.get(Calendar.YEAR);
        // The year and data size are written big-endian: 2024 becomes 0x07, 0xE8 and a 12-byte
        // block becomes 0, 12. The two check bytes are left 0.
        byte[] head = {(byte) type, (byte) (year >> 8), (byte) year, (byte) (day.get(Calendar.MONTH) + 1),
                (byte) day.get(Calendar.DAY_OF_MONTH), 0, 0, 1, (byte) interval,
                (byte) hour, (byte) minute, (byte) (data.length >> 8), (byte) data.length};
        System.arraycopy(head, 0, file, 0, head.length);
        System.arraycopy(data, 0, file, head.length, data.length);
        return file;
    }

    /** Steps slots of 6 bytes: steps, distance (10 m), calories, two bytes each. */
    static byte[] stepSlots(int... values) {
        // Every value becomes two big-endian bytes, truncated to 16 bits; callers pass steps,
        // distance and calories in groups of three to fill 6-byte slots.
        byte[] b = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            // For example, 1200 is written as 0x04, 0xB0.
            b[2 * i] = (byte) (values[i] >> 8);
            b[2 * i + 1] = (byte) values[i];
        }
        return b;
    }

    /** Starts the app, agrees to the privacy terms (the app logs in by device id) and returns the next screen's intent. */
    static Intent start() throws Exception {
        // The watch is reset before the launch, so no connection or file from an earlier test is
        // seen at startup.
        SimulatedWatch.reset(); // a fresh watch, away from the phone
        StartApp.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        // The first value of the login-state pair must be true once the dialog flow has finished.
        assertTrue(AuthManager.INSTANCE.getLoginState().getFirst());
        return next;
    }

    /** Runs the main looper until the condition holds, at most 40 s of the app's time. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is tried over four idleUntil rounds, and the loop returns as soon as one
        // round succeeds.
        for (int i = 0; i < 4; i++) {
            if (idleUntil(condition)) return true;
        }
        return false;
    }

    /**
     * The app's sync queue is process-wide and outlives a test: the watch leaves and the queue's
     * running task is let finish, so the next test's syncs start.
     */
    @After
    public void watchLeaves() throws Exception {
        syncQueueDone();
    }

    /** The watch leaves and the app's sync queue (process-wide) lets its running task finish. */
    static void syncQueueDone() throws Exception {
        // The disconnect comes first so the running task can end; the wait's result is not
        // checked.
        SimulatedWatch.disconnect();
        idleUntil(HealthTest::syncQueueIdle);
    }

    /** Whether the app's sync queue has no running task. */
    static boolean syncQueueIdle() {
        try {
            // The scheduler's private "running" field is read through reflection; null means no
            // task is running.
            Field running = SyncScheduler.class.getDeclaredField("running");
            running.setAccessible(true);
            return running.get(SyncScheduler.getInstance()) == null;
        } catch (ReflectiveOperationException e) {
            // The checked reflection exception is rethrown as an error, because the
            // BooleanSupplier lambdas that call this cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Whether a text on the screen holds this text. */
    static boolean shows(Activity screen, String text) {
        // A substring match, so a screen text like "58-97" counts for "58".
        return StartApp.screenTexts(screen).stream().anyMatch(t -> t.contains(text));
    }

    /** The app connects the simulated watch as the add-device screen does; the watch's data syncs. */
    static void connectWatch() throws Exception {
        // the watch answers the real-time sync: sleep status (FF 13: light, deep, total minutes) and battery (FF 04)
        SimulatedWatch.setCustomReply(0x13, new byte[]{0x13, 0, 0, 0, 0, 0, 0});
        // Both replies are set before connect, because the real-time sync that asks for them
        // starts as soon as the watch connects.
        SimulatedWatch.setCustomReply(0x04, new byte[]{0x04, 0, 80});
        // The connection goes through the same ConnectViewModel the add-device screen uses, so the
        // app's connect-time sync runs.
        new ConnectViewModel().connect(SimulatedWatch.device(), SimulatedWatch.scanMessage());
        assertTrue(idleUntil(SimulatedWatch::isConnected));
    }

    private static String day(Calendar c) {
        // Locale.US keeps the digits ASCII, as the server's date strings expect.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    @Test
    public void stepsOnTheWatchAreStoredInTheDatabaseAndUploaded() throws Exception {
        start();
        Calendar day = yesterday();
        // 08:00-08:30 1200 steps, 08:30-09:00 800 steps
        SimulatedWatch.putSmallFile((byte) 9, 1, healthFile(9, day, 30, 8, 30,
                stepSlots(1200, 90, 50, 800, 60, 30)));
        // The file is placed before connecting, so the connect-time sync reads it.
        connectWatch();

        int cid = AuthManager.INSTANCE.getCid();
        // the sync queue runs its tasks in turn (the real-time read waits up to 10 s for the watch)
        assertTrue(waitFor(() -> DatabaseProvider.getInstance().getStepDataStore().getSteps(cid, true).size() == 2));
        List<StepData> rows = DatabaseProvider.getInstance().getStepDataStore().getSteps(cid, true);
        assertEquals(2000, rows.get(0).getStep() + rows.get(1).getStep());
        // The first slot ends at 08:30 with a 30-minute interval, so the earliest row starts at
        // 08:00, which is midnight plus 8 hours.
        assertEquals(day.getTimeInMillis() + 8 * 3600_000L, Math.min(rows.get(0).getStartTime(), rows.get(1).getStartTime()));

        // The report covers the whole of yesterday, so both uploaded slots must add up to 2000.
        MotionChart chart = ApiFactory.getHealthApi().getMotionDataReport(day(day) + " 00:00:00", day(day) + " 23:59:59", 1)
                .execute().body().getT();
        assertEquals(2000, chart.getTotalStep());
    }

    /** The home screen (the app opens it after login) on its Health tab. */
    static Activity healthTab() throws Exception {
        // The launch happens after login, so it lands on the home screen; the assertion message
        // names the activity that opened instead.
        Activity home = StartApp.launch();
        assertTrue(String.valueOf(home), home instanceof WxfitHomeActivity);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.nav_health);
        // The looper is idled so the tab switch and the fragment it shows are applied before the
        // caller looks at the cards.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void healthCardsShowTheWatchsStepsAndHeartRate() throws Exception {
        start();
        Activity home = healthTab();
        SimulatedWatch.setSteps(4321, 300, 150);
        SimulatedWatch.setHeartRate(72);
        connectWatch();
        // Here screenTexts must contain the exact text "4321", unlike shows, which matches
        // substrings.
        assertTrue(idleUntil(() -> StartApp.screenTexts(home).contains("4321")));
        RecyclerView cards = home.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        // RecyclerView only binds rows it lays out, so the heart-rate card must be scrolled into
        // view before its text can appear.
        cards.scrollToPosition(3); // the heart-rate card
        assertTrue(StartApp.screenTexts(home).toString(), idleUntil(() -> StartApp.screenTexts(home).contains("72")));
    }

    /** Taps the Health tab's card at this position (0 is the add-device card) and opens the screen it starts. */
    static Activity openCard(Activity home, int position) throws Exception {
        RecyclerView cards = home.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        // The looper is idled after the scroll so a view holder exists;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        cards.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The intent started by the tap is passed to Screens.open, and the activity it gives is
        // returned.
        return Screens.open(nextStarted());
    }

    @Test
    public void theStepsCardOpensTheStepsDetailWithTodaysTotalFromTheServer() throws Exception {
        start();
        Activity home = healthTab();
        String today = day(Calendar.getInstance());
        MotionDataRecord record = new MotionDataRecord();
        record.setSn(SimulatedWatch.address());
        record.setStartTime(today + " 00:00:00");
        record.setEndTime(today + " 00:30:00");
        record.setStep(1537);
        record.setDistance(1100);
        record.setCalories(61);
        // The record is uploaded before the card is opened, so the detail's load from the server
        // finds today's total.
        ApiFactory.getHealthApi().uploadMotionDataBatch(new ArrayList<>(List.of(record))).execute();

        Activity detail = openCard(home, 1);
        assertTrue(((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof TabbedHealthDetailFragment);
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> shows(detail, "1537")));

        // the Month tab: a column a day, labelled by the month's days ("MM/dd"), as its chart draws them
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(2).select();
        List<String> labels = new ArrayList<>();
        // The canvas subclass records every label drawn, so the chart's axis text can be checked
        // without reading pixels.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 800, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                labels.add(text);
            }
        };
        // The first day's label is "MM/01"; March gives "03/01".
        String first = String.format(Locale.US, "%02d/01", Calendar.getInstance().get(Calendar.MONTH) + 1);
        assertTrue(labels.toString(), idleUntil(() -> {
            // The charts are redrawn on every round, because a child page's view or data may
            // arrive only after later looper turns.
            for (androidx.fragment.app.Fragment page : ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (page instanceof unnamed.MonthDayLabelPicker && page.getView() != null) ((unnamed.MonthDayLabelPicker) page).getChartView().draw(canvas);
            }
            return labels.contains(first);
        }));
    }

    @Test
    public void theHeartRateCardOpensTheHeartRateDetailWithTodaysRangeFromTheServer() throws Exception {
        start();
        Activity home = healthTab();
        String today = day(Calendar.getInstance());
        for (int bpm : new int[]{58, 97}) {
            HealthDataRecord record = new HealthDataRecord();
            record.setType(1);
            record.setSn(SimulatedWatch.address());
            // The readings are placed at 00:00 and 00:30, which are early enough that the whole of
            // today covers both.
            record.setStartTime(today + (bpm == 58 ? " 00:00:00" : " 00:30:00"));
            record.setEndTime(today + (bpm == 58 ? " 00:10:00" : " 00:40:00"));
            record.setValue(bpm);
            ApiFactory.getHealthApi().uploadHealthData(record).execute();
        }

        Activity detail = openCard(home, 3);
        assertTrue(((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof HeartRateDetailFragment);
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> shows(detail, "58") && shows(detail, "97")));

        // another day, without readings, picked on the date button: today's values leave the page
        Screens.click(detail, R.id.next_button);
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.contrarywind.view.WheelView days = picker.findViewById(R.id.day_wheel);
        // The wheel moves one item away from its current one, back one or forward to 1 at the top,
        // so the picked day always differs from today.
        days.setCurrentItem(days.getCurrentItem() == 0 ? 1 : days.getCurrentItem() - 1);
        picker.findViewById(R.id.confirm_button).performClick();
        android.view.View dayPage = ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof unnamed.HeartRateDayChartFragment).findFirst().get().getView();
        // Both texts must be gone from the day page after the switch, since the picked day has no
        // readings.
        assertTrue(idleUntil(() -> HomeTest.find(dayPage, "58-97") == null && HomeTest.find(dayPage, "78") == null));
    }

    @Test
    public void theBloodPressureCardOpensItsDetailWithTheServersReading() throws Exception {
        start();
        Activity home = healthTab();
        BloodPressureRecord record = new BloodPressureRecord();
        record.setSn(SimulatedWatch.address());
        record.setDataTime(day(Calendar.getInstance()) + " 00:05:00");
        record.setHighPressureValue(131);
        record.setLowPressureValue(83);
        record.setPulseValue(66);
        ApiFactory.getHealthApi().uploadBloodPressureData(record).execute();

        Activity detail = openCard(home, 6);
        assertTrue(((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof HealthDetailFragment);
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> shows(detail, "131") && shows(detail, "83")));

        // the Month tab: the bar over today's day holds the reading
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View month = ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof unnamed.BloodPressureStatsFragment).findFirst().get().getView();
        com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView chart = month.findViewById(R.id.chart_view);
        com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel over =
                new com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel();
        // Columns are zero-based per day, so on the 15th the index is 14.
        over.index = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        android.widget.TextView value = month.findViewById(R.id.tv_blood_pressure_value);
        assertTrue(value.getText().toString(), idleUntil(() -> {
            // The move-over callback is fired again each round until the chart's data has loaded
            // and the value text updates.
            chart.callBack.chartViewMoveOverEventMessage(chart, over);
            return "83--131".contentEquals(value.getText());
        }));
    }

    @Test
    public void theBloodOxygenCardOpensItsDetailWithTheServersReadings() throws Exception {
        start();
        Activity home = healthTab();
        for (int percent : new int[]{93, 99}) {
            BloodOxygenRecord record = new BloodOxygenRecord();
            record.setSn(SimulatedWatch.address());
            record.setDataTime(day(Calendar.getInstance()) + (percent == 93 ? " 00:05:00" : " 00:45:00"));
            record.setValue(percent);
            ApiFactory.getHealthApi().uploadBloodOxygenData(record).execute();
        }

        Activity detail = openCard(home, 4);
        assertTrue(((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof HeadFragment);
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> shows(detail, "93") && shows(detail, "99")));

        // the Week tab: this week (seven days) and its readings
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View week = ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getClass() == unnamed.BloodOxygenChartFragment.class).findFirst().get().getView();
        android.widget.TextView range = week.findViewById(R.id.tv_blood_oxygen_current_value);
        assertTrue(range.getText().toString(), idleUntil(() -> "93-99".contentEquals(range.getText())));
        String[] days = ((android.widget.TextView) week.findViewById(R.id.tv_date)).getText().toString().split(" - ");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The expected gap is six days (518,400,000 ms) from the first to the last day of the
        // week, with a one-hour tolerance so a daylight-saving shift between them still passes.
        assertEquals(6 * 24 * 3600_000L, format.parse(days[1]).getTime() - format.parse(days[0]).getTime(), 3600_000L);
    }

    /** Job 16: the steps page's share button offers the apps that take an image and sends the chart to the chosen one. */
    @Test
    public void theStepsPagesShareSendsTheChartAsAnImage() throws Exception {
        start();
        Activity home = healthTab();
        android.content.pm.ResolveInfo photos = new android.content.pm.ResolveInfo();
        photos.activityInfo = new android.content.pm.ActivityInfo();
        photos.activityInfo.packageName = "com.example.photos";
        photos.activityInfo.name = "com.example.photos.ShareActivity";
        photos.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        photos.activityInfo.applicationInfo.packageName = "com.example.photos";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), photos);

        Activity detail = openCard(home, 1);
        Screens.click(detail, R.id.share_button);
        // the share sheet lists the app; it is tapped
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.name_tv) != null));
        ((android.view.View) ShadowDialog.getLatestDialog().findViewById(R.id.name_tv).getParent()).performClick();

        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.photos.ShareActivity", sent.getComponent().getClassName());
        // a JPEG the chosen app can read: the file behind the app's content uri (its "health_chart" folder)
        android.net.Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from the app's file provider, so another app can read it.
        assertEquals("com.prinovan.healthaide.fileprovider", uri.getAuthority());
        // The uri's last segment names the file inside the app's external "health_chart" folder.
        byte[] image = java.nio.file.Files.readAllBytes(new java.io.File(home.getExternalFilesDir("health_chart"), uri.getLastPathSegment()).toPath());
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, ((image[0] & 0xff) << 8) | (image[1] & 0xff));
    }
}
