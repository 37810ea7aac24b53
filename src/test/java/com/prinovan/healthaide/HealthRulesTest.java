/*
 * Unit checks of three parsers and calculators that the health screens rely on, run without any
 * UI. The cycle calculator maps a calendar date to a phase and a 1-based cycle day, forward or
 * backward from a saved cycle start. The steps tests build raw watch file bytes and pass them
 * through HealthEntity.from and parseEntities. The sport tests cut a record file short or pad it
 * to check when its summary is read.
 */
package com.prinovan.healthaide;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.mivira.sdk.bean.health.HealthData;
import com.mivira.sdk.bean.health.HealthEntity;
import com.mivira.sdk.bean.health.step.StepData;
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase;
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData;
import com.mivira.sdk.bean.sport.SportRecord;
import com.mivira.sdk.bean.sport.SportRecordParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import kotlin.Pair;
import unnamed.HealthEntityParsingKt;
import unnamed.MenstruationCalculator;
import unnamed.StepDataParser;

/** The rules the health jobs rest on: the cycle calculator (job 22), the watch's steps file and sport record file (job 41). */
@RunWith(RobolectricTestRunner.class)
public class HealthRulesTest {

    /**
     * Calendar.clear zeroes the time fields so only the date counts, and month-1 turns the 1-based
     * month into Calendar's 0-based one.
     */
    private static Pair<MenstruationPhase, Integer> phase(int year, int month, int day, WomenHealthData cycle) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return MenstruationCalculator.calculatePhase(c, cycle);
    }

    @Test
    public void theCycleRepeatsForwardAndBackwardWithPeriodFertileWindowAndSafeDays() {
        // As the assertions show, the cycle starts on 2024-03-01, days 1 to 5 are menstrual, and
        // it repeats every 28 days.
        WomenHealthData cycle = new WomenHealthData(2024, 3, 1, 5, 28);
        assertEquals(new Pair<>(MenstruationPhase.Menstrual, 1), phase(2024, 3, 1, cycle));
        assertEquals(new Pair<>(MenstruationPhase.Menstrual, 5), phase(2024, 3, 5, cycle));
        assertEquals(new Pair<>(MenstruationPhase.Safety, 6), phase(2024, 3, 6, cycle));
        // ovulation 14 days before the next period (day 15); fertile from 5 days before to 4 after
        assertEquals(new Pair<>(MenstruationPhase.Ovulation, 10), phase(2024, 3, 10, cycle));
        assertEquals(new Pair<>(MenstruationPhase.Ovulation, 19), phase(2024, 3, 19, cycle));
        assertEquals(new Pair<>(MenstruationPhase.Safety, 20), phase(2024, 3, 20, cycle));
        // 28 days after March 1 is March 29, so a new cycle starts on that day.
        assertEquals(new Pair<>(MenstruationPhase.Menstrual, 1), phase(2024, 3, 29, cycle));
        // before the saved start the cycle runs backward: 2024-02-29 is the last day of the cycle before
        assertEquals(new Pair<>(MenstruationPhase.Safety, 28), phase(2024, 2, 29, cycle));
        // 2024 is a leap year, so 28 days before March 1 is February 2, which is day 1 of the
        // previous cycle.
        assertEquals(new Pair<>(MenstruationPhase.Menstrual, 1), phase(2024, 2, 2, cycle));
    }

    @Test
    public void aStepsFileGivesOneRecordPerNonEmptyPassedSlotWithDistanceInMetres() {
        // 2024-05-06, interval 15 minutes, one block whose first slot ends at 10:15: 3 slots, the middle one empty
        byte[] file = {9, 0x07, (byte) 0xE8, 5, 6, 0, 0, 1, 15,
                10, 15, 0, 18,
                0x01, 0x2C, 0, 20, 0, 9,   // 300 steps, 200 m, 9 kcal
                0, 0, 0, 0, 0, 0,          // nothing
                0x03, (byte) 0xE8, 0, 70, 0, 30}; // 1000 steps, 700 m, 30 kcal
        // The 9-byte header is followed by one block head (end 10:15, size 18, i.e. three 6-byte
        // slots) and its slot data.
        HealthEntity entity = HealthEntity.from(file);
        List<HealthData> records = HealthEntityParsingKt.parseEntities(new StepDataParser(), 1, entity, new Bundle());

        // The empty middle slot is dropped, so three slots give two records.
        assertEquals(2, records.size());
        StepData first = (StepData) records.get(0);
        StepData third = (StepData) records.get(1);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MAY, 6, 10, 0);
        // The first slot ends at 10:15 and lasts 15 minutes, so it starts at 10:00.
        assertEquals(c.getTimeInMillis(), first.getStartTime());
        assertEquals(c.getTimeInMillis() + 15 * 60_000L, first.getEndTime());
        assertEquals(300, first.getStep());
        // Distance is stored in units of 10 m, so 20 becomes 200 m.
        assertEquals(200, first.getDistance());
        assertEquals(9, first.getCaloric());
        // The empty slot still advances the time, so the third record starts 30 minutes after
        // 10:00.
        assertEquals(c.getTimeInMillis() + 30 * 60_000L, third.getStartTime());
        assertEquals(1000, third.getStep());
        assertEquals(700, third.getDistance());
    }

    @Test
    public void aSportRecordsSummaryIsReadOnlyWhenWholeAndShortExtraDataIsLeft() {
        byte[] file = WorkoutTest.recordFile(1_700_000_000L, 600, 150, 85, 1234); // a 16-byte summary
        // 15 bytes of summary: the header's fields alone
        SportRecord cut = SportRecordParser.from(java.util.Arrays.copyOf(file, file.length - 1), 0);
        assertEquals(0, cut.getStep());
        assertEquals(1, cut.getSportType());
        // the whole summary followed by 20 of the 21 bytes of extra data: the summary is read
        SportRecord record = SportRecordParser.from(java.util.Arrays.copyOf(file, file.length + 20), 0);
        assertEquals(1234, record.getStep());
        assertEquals(600, record.getDuration());
    }
}
