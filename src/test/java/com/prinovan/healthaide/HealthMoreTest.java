/*
 * Robolectric tests for three health-screen behaviours: a per-watch card order stored in shared
 * preferences, saving a women's health cycle, and pull-to-refresh on the Health tab. Each test
 * starts the app through HealthTest.start, so the simulated watch is reset and the user is logged
 * in before anything else runs. Cards are opened through HealthTest.openCard, and the watch's side
 * is checked through SimulatedWatch. The sync queue is process-wide, so the @After method
 * disconnects the watch and waits for the running task before the next test starts.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.click;
import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AuthManager;
import unnamed.DeviceRecordManager;
import com.mivira.sdk.bean.device.MiviRaDeviceRecord;
import unnamed.CardOrderStore;
import unnamed.DeviceRecordStore;
import unnamed.HealthDetailFragment;
import unnamed.HeartRateDetailFragment;
import unnamed.ConnectViewModel;
import unnamed.MiviRaSdk;
import unnamed.SyncScheduler;

/** Jobs 14, 15 and 22: pull-to-refresh, card order per device, women's health cycle. */
@RunWith(RobolectricTestRunner.class)
public class HealthMoreTest {

    /** The app's sync queue is process-wide: the watch leaves and the running task is let finish. */
    @After
    public void watchLeaves() throws Exception {
        // Shares HealthTest's teardown, so a sync started here cannot run into the next test
        // class.
        HealthTest.syncQueueDone();
    }

    /** Taps the Health tab's card at this position (0 is the add-device card) and returns the fragment it opens. */
    private static Object openCard(Activity home, int position) throws Exception {
        // HealthTest.openCard scrolls the list, taps the card and opens the screen it starts.
        Activity page = HealthTest.openCard(home, position);
        // Only the first fragment is taken; ContentActivity is expected to host the detail as its
        // first fragment.
        Object fragment = ((ContentActivity) page).getSupportFragmentManager().getFragments().get(0);
        // The page is finished so it is not left behind, but the fragment reference is still
        // returned for its type check.
        page.finish();
        return fragment;
    }

    @Test
    public void theCardOrderChosenForTheWatchIsKeptAndShownForIt() throws Exception {
        HealthTest.start();
        WatchTest.addWatch(StartApp.launch());
        // The record only appears once the add-watch flow has stored it, so the MAC is read after
        // this wait.
        assertTrue(idleUntil(() -> DeviceRecordStore.INSTANCE.getLatestRecord() != null));
        String mac = DeviceRecordStore.INSTANCE.getLatestRecord().getDevice().getMac();
        // the order chosen for this watch: blood pressure (7), then heart rate (2)
        RuntimeEnvironment.getApplication().getSharedPreferences("mivira_data", Context.MODE_PRIVATE).edit()
                .putString(CardOrderStore.Companion.selectedKey(mac), "7,2").commit();

        // The preference is written with commit (synchronous) before this relaunch, so the new
        // home screen reads the stored order when it builds its cards.
        Activity home = HealthTest.healthTab(); // the app starts again
        // With the order "7,2", position 2 must open the blood-pressure detail and position 3 the
        // heart-rate detail, so the stored order decides which card sits where.
        assertTrue(openCard(home, 2) instanceof HealthDetailFragment);
        assertTrue(openCard(home, 3) instanceof HeartRateDetailFragment);
    }

    @Test
    public void womensHealthCycleIsSavedAndSentToTheWatch() throws Exception {
        HealthTest.start();
        HealthTest.connectWatch();
        // Position 7 is the women's health card; the watch is connected first, so the save can be
        // sent to it.
        Activity page = HealthTest.openCard(HealthTest.healthTab(), 7); // the women's health card

        click(page, R.id.save_btn); // no day picked: today starts the cycle, 7 days in a 30-day cycle
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // The expected command is 0xFF (-1), 0x15, the year high and low bytes, the 1-based month,
        // the day, 7 and 30; for example, 2024 gives 0x07 and 0xE8.
        byte[] expected = {-1, 0x15, (byte) (year >> 8), (byte) year, (byte) (today.get(Calendar.MONTH) + 1),
                (byte) today.get(Calendar.DAY_OF_MONTH), 7, 30};
        // The command is sent asynchronously, so the test waits for the watch to record it before
        // comparing bytes.
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x15) != null));
        assertArrayEquals(expected, SimulatedWatch.lastCustomCommand(0x15));
        // The saved value is read from the SDK's health store, which must hold today's day and the
        // 30-day period.
        WomenHealthData saved = MiviRaSdk.getInstance().getHealthStore().getWomenHealthData().getValue();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), saved.getDay());
        assertEquals(30, saved.getPeriod());

        // at once: today's phase, and this month's calendar tints the period
        android.widget.TextView phase = page.findViewById(R.id.phase_tv);
        assertEquals("Period, day 1 of the cycle", phase.getText().toString());
        View month = shownMonth(page.findViewById(R.id.calendar_view));
        List<Integer> tints = new ArrayList<>();
        // The drawCircle override records every circle colour the month view paints, without
        // rendering anything.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                tints.add(paint.getColor());
            }
        });
        // The tint must appear among the painted circles for today's period days.
        assertTrue(tints.contains(0x66F45B7A));
        // a day tapped 14 days away is in the fertile window
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Adding or subtracting 14 always keeps the day inside the month: a day of 14 or less
        // gives at most 28, and a day above 14 gives at least 1.
        tapDay(month, day <= 14 ? day + 14 : day - 14);
        // Day+14 is cycle day 15. Day-14 is 14 days before the start in a 30-day cycle, so (-14
        // mod 30)+1 gives cycle day 17.
        assertEquals("Fertile window, day " + (day <= 14 ? 15 : 17) + " of the cycle", phase.getText().toString());
    }

    /** The calendar's page of this month. */
    private static View shownMonth(View view) {
        // Depth-first search that compares only the month field, not the year, with the current
        // month.
        if (view instanceof unnamed.MonthView && ((unnamed.MonthView) view).getCurrentMonth().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
            return view;
        }
        // Children are searched in order, and the first match wins; a view that is not a ViewGroup
        // just ends the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownMonth(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // Null means no month page for this month is in the tree.
        return null;
    }

    /** Taps a day of the month page: a title row, then weeks from Monday in seven columns. */
    private static void tapDay(View month, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // (DAY_OF_WEEK+5)%7 maps Monday (2) to column 0 and Sunday (1) to 6. For example, a month
        // starting on Wednesday (4) puts day 1 in column 2, so day 15 lands in cell 16.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        // getWidth()/7 is integer division, and adding 0.5 aims at the column's centre.
        float x = month.getWidth() / 7 * (cell % 7 + 0.5f);
        // The +1 skips the title row and the +0.5 centres on the week row; cell 16 gives
        // height/7*3.5.
        float y = month.getHeight() / 7 * (cell / 7 + 1.5f);
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The looper is idled so the tap's click handling runs before the caller reads the phase
        // text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 14: a pull on the Health tab syncs the connected watch (its new steps file is read, the card shows its count) and ends; without a watch it ends at once. */
    @Test
    public void aPullOnTheHealthTabSyncsTheConnectedWatchAndEnds() throws Exception {
        HealthTest.start();
        Activity home = HealthTest.healthTab();
        // The steps are set before connecting, so the connect-time sync delivers 1000 to the card.
        SimulatedWatch.setSteps(1000, 70, 40);
        HealthTest.connectWatch();
        // the connect-time sync has run
        assertTrue(HealthTest.waitFor(() -> HealthTest.shows(home, "1000") && HealthTest.syncQueueIdle()));
        com.scwang.smart.refresh.layout.SmartRefreshLayout pull = home.findViewById(R.id.refresh_layout);

        Calendar day = HealthTest.yesterday();
        // The file holds one 30-minute slot ending at 08:30 yesterday with 2345 steps, so exactly
        // one database row is expected.
        SimulatedWatch.putSmallFile((byte) 9, 2, HealthTest.healthFile(9, day, 30, 8, 30, HealthTest.stepSlots(2345, 100, 60)));
        SimulatedWatch.setSteps(2345, 100, 60);
        pull.autoRefresh();
        int cid = AuthManager.INSTANCE.getCid();
        // The pull passes only when both the card's live count and the stored steps file reflect
        // the new watch data.
        assertTrue(HealthTest.waitFor(() -> HealthTest.shows(home, "2345") && unnamed.DatabaseProvider.getInstance().getStepDataStore().getSteps(cid, true).size() == 1));
        // State None means the refresh animation has ended, not just that the data arrived.
        assertTrue(idleUntil(() -> pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None));

        // The watch is disconnected here, so this second pull checks the no-watch path, which must
        // end the refresh on its own.
        HealthTest.syncQueueDone();
        pull.autoRefresh();
        assertTrue(idleUntil(() -> pull.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None));
    }
}
