/*
 * Checks, under Robolectric, that the night the simulated watch reports when it connects is stored
 * for today, uploaded by the app's sync, and shown on the sleep page's week view. The test starts
 * the app through HealthTest and sets the watch's canned replies before connecting, so they are in
 * place for whatever the app asks once the link is up. It then waits on the database, opens the
 * sleep card and reads the week page's views. touchColumn stands in for a finger: it draws the
 * chart off-screen and taps today's column so the detail texts show that night. The sync queue
 * outlives each test, so it is let finish after each one.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AuthManager;
import unnamed.ConnectViewModel;
import unnamed.DatabaseProvider;
import unnamed.PermissionFragment;
import unnamed.SleepFragment;
import unnamed.SyncScheduler;

/** Job 17: the sleep detail, with the night the watch reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi") // a phone's screen: the analysis list shows below the chart
public class SleepTest {

    /** The app's sync queue is process-wide: the watch leaves and the running task is let finish. */
    @After
    public void watchLeaves() throws Exception {
        // Runs after every test, so a sync task still running cannot spill into the next test's
        // database or watch state.
        HealthTest.syncQueueDone();
    }

    /** Whether a text on the screen holds this text. */
    /**
     * Draws the chart as the screen does, then touches the middle of one of its columns: the plot
     * spans the chart but for the value labels on the left (about 24 dp) and 8 dp on the right.
     */
    private static void touchColumn(View chart, int column, int columns) {
        // The draw into a throwaway bitmap runs the chart's drawing pass before the touch, as the
        // screen would have drawn it before a finger reaches it.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        float density = chart.getResources().getDisplayMetrics().density;
        // Plot bounds in pixels: at xhdpi the density is 2, so the left margin is 48 px and the
        // right one 16 px.
        float left = 24 * density;
        float right = chart.getWidth() - 8 * density;
        // Centre of the chosen column: for a chart 720 px wide, left is 48 and right is 704, so
        // column 0 of 7 lands at 48 + 656 × 0.5 / 7 ≈ 94.9 px.
        float x = left + (right - left) * (column + 0.5f) / columns;
        float y = chart.getHeight() / 2f;
        // A DOWN and then an UP 50 ms later at the same point make a tap, not a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // The looper is paused, so the work the tap posts only runs when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNightTheWatchReportsIsUploadedAndShownOnTheSleepPage() throws Exception {
        HealthTest.start();
        // the watch's sleep status (FF 13): light 340, deep 95, total 435 minutes; asleep 23:10, awake 06:25
        SimulatedWatch.setCustomReply(0x13, new byte[]{0x13, 0x01, 0x54, 0, 95, 0x01, (byte) 0xB3, 23, 10, 6, 25});
        SimulatedWatch.setCustomReply(0x04, new byte[]{0x04, 0, 80});
        new ConnectViewModel().connect(SimulatedWatch.device(), SimulatedWatch.scanMessage());
        assertTrue(idleUntil(SimulatedWatch::isConnected));
        // The account id of the login; the stored row is looked up under it.
        int cid = AuthManager.INSTANCE.getCid();
        // stored for today and uploaded by the app's sync
        assertTrue(HealthTest.waitFor(() -> DatabaseProvider.getInstance().getSleepStatDao().findByCidAndSync(cid, true).size() == 1));

        Activity page = HealthTest.openCard(HealthTest.healthTab(), 2);
        assertTrue(((ContentActivity) page).getSupportFragmentManager().getFragments().get(0) instanceof SleepFragment);
        // the week page (Monday first): the server's report gives range and average of the nights
        assertTrue(StartApp.screenTexts(page).toString(), idleUntil(() -> HealthTest.shows(page, "7 h 15 min-7 h 15 min")));
        // The week page is picked by its exact class; get() throws if no such fragment is
        // attached.
        Fragment week = ((ContentActivity) page).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == PermissionFragment.class).findFirst().get();
        View view = week.requireView();

        Calendar today = Calendar.getInstance();
        // Maps Calendar's Sunday-first days onto Monday-first columns: Monday (2) gives (2 + 5) %
        // 7 = 0 and Sunday (1) gives 6.
        touchColumn(view.findViewById(R.id.chart_view), (today.get(Calendar.DAY_OF_WEEK) + 5) % 7, 7);
        // The expected 7 and 15 split the reported 435 minutes as 7 h 15 min, the same figure the
        // week page showed.
        assertEquals("7", ((TextView) view.findViewById(R.id.tv_deep_sleep)).getText().toString());
        assertEquals("15", ((TextView) view.findViewById(R.id.tv_light_sleep)).getText().toString());
        Calendar asleep = (Calendar) today.clone();
        // Falling asleep at 23:10 puts the start on the day before today; Calendar.add rolls back
        // across a month or year boundary.
        asleep.add(Calendar.DAY_OF_MONTH, -1);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.US);
        assertEquals(day.format(asleep.getTime()) + " 23:10 -- " + day.format(today.getTime()) + " 06:25",
                ((TextView) view.findViewById(R.id.tv_range)).getText().toString());
    }
}
