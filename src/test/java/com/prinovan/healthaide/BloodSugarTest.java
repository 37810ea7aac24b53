/*
 * Drives a hand-entered blood sugar reading through the app under Robolectric. It goes from the
 * Health tab's card to the detail page and its entry page, then is checked in the simulated
 * watch's custom commands, in the server's report, as text on the card, and on the day and month
 * charts. A second test calls ValueStateAlgorithm directly to pin the Low, Normal and High bounds
 * for each meal period. The simulated watch and the app's sync queue outlive a single test, so the
 * @After hook waits for the queue before the next test launches.
 */
package com.prinovan.healthaide;

import static com.prinovan.healthaide.Screens.idleUntil;
import static com.prinovan.healthaide.Screens.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AAMoveOverEventMessageModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jieli.healthaide.ui.ContentActivity;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.mivira.sdk.bean.health.BloodSugarTimeProperty;
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarValueState;
import com.mivira.sdk.bean.health.bloodsugar.ValueStateAlgorithm;
import com.mivira.sdk.bean.server.chart.BloodSugarChart;
import com.ui.wxfit.page.home.WxfitHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ApiFactory;
import unnamed.AuthManager;
import unnamed.BloodSugarDetailFragment;
import unnamed.SyncScheduler;

/** Job 21: blood sugar entered by hand on the blood sugar page's entry page (sent to the watch, FF 17, and given it when it asks), uploaded, on the card and the chart; its ranges. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarTest {

    /** The app's sync queue is process-wide: the watch leaves and the running task is let finish. */
    @After
    public void watchLeaves() throws Exception {
        // Returns only once the queued sync work has ended, so commands sent for this test cannot
        // show up in the next test's lastCustomCommand checks.
        HealthTest.syncQueueDone();
    }

    @Test
    public void aReadingEnteredOnTheBloodSugarPagesEntryGoesToTheWatchAndTheServerAndShowsOnTheCardAndTheChart() throws Exception {
        HealthTest.start();
        // The serial number of the added watch is the key the server report is queried by further
        // down.
        String sn = WatchTest.addWatch(StartApp.launch()).getDevice().getSn();
        Activity home = HealthTest.healthTab();
        RecyclerView cards = home.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        // Scrolling only requests a layout; idling the main looper lets position 5 be bound,
        // otherwise findViewHolderForAdapterPosition returns null.
        cards.scrollToPosition(5); // the blood sugar card
        shadowOf(Looper.getMainLooper()).idle();

        // the card opens the blood sugar page, whose charts open the entry page
        cards.findViewHolderForAdapterPosition(5).itemView.performClick();
        // nextStarted takes the intent the click queued and Screens.open starts it, so each page
        // is reached the way the app itself starts it.
        Activity detail = Screens.open(nextStarted());
        assertTrue(((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0) instanceof BloodSugarDetailFragment);
        Screens.click(detail, R.id.add_blood_sugar_btn);
        Activity entry = Screens.open(nextStarted());

        // 6.8 mmol/L after lunch, at the start of this hour, sent to the watch too (as the page offers)
        Calendar at = Calendar.getInstance();
        // Typed as text; the asserts below expect 6.8 on the server and 68 in the watch byte, so
        // one decimal place travels as tenths.
        Screens.type(entry, R.id.blood_sugar_value_et, "6.8");
        HomeTest.clickText(entry.getWindow().getDecorView(), "After lunch");
        Screens.click(entry, R.id.blood_sugar_time_tv);
        // Minute 0 of at's hour, so the hour byte and the shown HH:00 text both come from the same
        // HOUR_OF_DAY value.
        Screens.pickTime(at.get(Calendar.HOUR_OF_DAY), 0);
        assertTrue(HealthTest.shows(entry, String.format(Locale.US, "%02d:00", at.get(Calendar.HOUR_OF_DAY))));
        Screens.click(entry, R.id.blood_sugar_save_btn);
        // Saving finishes the entry page; waiting for that keeps the checks below from racing the
        // save.
        assertTrue(idleUntil(entry::isFinishing));

        // the watch gets the single reading: FF 17 01 hour value
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x17) != null));
        // 0xFF header, 0x17 command, 0x01 single-reading subtype, the hour 0 to 23, then 68 for
        // 6.8; the byte casts are needed because 0xFF does not fit a signed byte literal.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x17, 0x01, (byte) at.get(Calendar.HOUR_OF_DAY), 68},
                SimulatedWatch.lastCustomCommand(0x17));
        // the watch asks for today's readings (17 FF): 24 hourly values, this one at its hour
        SimulatedWatch.raiseCustomCommand(new byte[]{0x17, (byte) 0xFF});
        // Waits for the 0x02 all-day reply to replace the earlier 0x01 command as the last 0x17
        // one.
        assertTrue(idleUntil(() -> SimulatedWatch.lastCustomCommand(0x17)[2] == 0x02));
        // Three header bytes plus one slot per hour; only slot 3 + hour is set, e.g. at 14:00
        // index 17 holds 68 and the other hours stay 0.
        byte[] allDay = new byte[27];
        allDay[0] = (byte) 0xFF;
        allDay[1] = 0x17;
        allDay[2] = 0x02;
        allDay[3 + at.get(Calendar.HOUR_OF_DAY)] = 68;
        assertArrayEquals(allDay, SimulatedWatch.lastCustomCommand(0x17));
        // the server holds it
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at.getTime());
        // With start and end on the same day, the one saved reading must be the only chart entry,
        // and as it is alone its max is the entered value.
        BloodSugarChart onServer = ApiFactory.getHealthApi().getBloodSugarReport(sn, day, day, 1).execute().body().getT();
        assertEquals(1, onServer.getBloodSugarCharts().size());
        assertEquals(6.8f, onServer.getBloodSugarCharts().get(0).getMaxValue(), 0.001f);
        assertEquals(BloodSugarTimeProperty.AfterLunch.getProperty(), onServer.getBloodSugarCharts().get(0).getTimeProperty());
        // the Health tab's card shows it, with its period
        assertTrue(StartApp.screenTexts(home).toString(), idleUntil(() -> HealthTest.shows(home, "6.8") && HealthTest.shows(home, "After lunch")));

        // the blood sugar page's day chart asks the server again and shows the reading
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> HealthTest.shows(detail, "6.8-6.8")));
        // its date button opens the date picker; today confirmed keeps the day and its reading
        Screens.click(detail, R.id.next_button);
        // The picker is a child of the detail fragment, found by the tag it is shown with, its
        // class's canonical name.
        androidx.fragment.app.Fragment picker = ((ContentActivity) detail).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(unnamed.DatePickerDialogFragment.class.getCanonicalName());
        picker.requireView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming today keeps the same day, so the same range text must come back after the
        // reload.
        assertTrue(StartApp.screenTexts(detail).toString(), idleUntil(() -> HealthTest.shows(detail, "6.8-6.8")));

        // opened again, its Month tab: the bar over today's day holds the reading
        cards.findViewHolderForAdapterPosition(5).itemView.performClick();
        Activity again = Screens.open(nextStarted());
        ((com.google.android.material.tabs.TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Found by type among the detail fragment's children, not by position.
        android.view.View month = ((ContentActivity) again).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof unnamed.BloodSugarMonthChartFragment).findFirst().get().getView();
        AAChartView chart = month.findViewById(R.id.chart_view);
        AAMoveOverEventMessageModel over = new AAMoveOverEventMessageModel();
        // Bars are numbered from 0 for day 1, so on the 15th the bar index is 14.
        over.index = at.get(Calendar.DAY_OF_MONTH) - 1;
        android.widget.TextView range = month.findViewById(R.id.tv_blood_sugar_range);
        // The move-over callback is sent again on every pass, because the chart may not hold the
        // month's data the first time; the range text changes only once it does.
        assertTrue(range.getText().toString(), idleUntil(() -> {
            chart.callBack.chartViewMoveOverEventMessage(chart, over);
            return "6.8-6.8".contentEquals(range.getText());
        }));
    }

    @Test
    public void readingsAreLowUnder44AndHighOver70BeforeAMealOrOver100After() {
        ValueStateAlgorithm ranges = ValueStateAlgorithm.INSTANCE;
        // Before a meal the Normal band is 44 to 70 with both ends included: 43 is Low, 44 and 70
        // are Normal, 71 is High.
        assertEquals(BloodSugarValueState.Low, ranges.calcBloodSugarValueState(43, BloodSugarTimeProperty.BeforeBreakfast));
        assertEquals(BloodSugarValueState.Normal, ranges.calcBloodSugarValueState(44, BloodSugarTimeProperty.BeforeBreakfast));
        assertEquals(BloodSugarValueState.Normal, ranges.calcBloodSugarValueState(70, BloodSugarTimeProperty.BeforeDinner));
        assertEquals(BloodSugarValueState.High, ranges.calcBloodSugarValueState(71, BloodSugarTimeProperty.BeforeLunch));
        // After a meal the upper bound moves to 100: 100 is Normal and 101 High.
        assertEquals(BloodSugarValueState.Normal, ranges.calcBloodSugarValueState(100, BloodSugarTimeProperty.AfterLunch));
        assertEquals(BloodSugarValueState.High, ranges.calcBloodSugarValueState(101, BloodSugarTimeProperty.AfterDinner));
        // a reading without a meal (and the bedtime ones) counts as after a meal
        assertEquals(BloodSugarValueState.Normal, ranges.calcBloodSugarValueState(95, BloodSugarTimeProperty.Ordinary));
        // 43 is Low at bedtime too, so the lower bound of 44 is shared by every period.
        assertEquals(BloodSugarValueState.Low, ranges.calcBloodSugarValueState(43, BloodSugarTimeProperty.BeforeBedtime));
    }
}
