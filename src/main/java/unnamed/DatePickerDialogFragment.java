/*
 * Shows a dialog with three wheel pickers for year, month and day, never offering a date after
 * today, and passes the confirmed choice to a callback. The constructor records today's date and
 * picks the initial selection; onViewCreated wires the listeners and fills the year wheel. The
 * wheels cascade: a year selection refills the month wheel, and a month selection refills the day
 * wheel. Each caps its range at today when the current year or month is chosen. Confirm reads the
 * wheels' current items, not the selected fields.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialogFragment extends BaseDialogFragment {

    /**
     * May be null; onConfirmClicked checks for that before calling it.
     */
    public final OnDateSelectedListener callback;
    /**
     * Today's date at construction, with the month 1-based; these are the upper limits for the
     * wheels.
     */
    public final int currentYear;
    public final int currentMonth;
    public final int currentDay;
    /**
     * Track the latest choice so that refilled wheels can restore it; the month is 1-based.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * Set in onCreateView; the listeners and populate methods read it, so they need the view to
     * exist.
     */
    public DatePickerBinding binding;

    public final OnItemSelectedListener yearListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            WheelAdapter<Integer> adapter = binding.yearWheel.getAdapter();
            selectedYear = adapter.getItem(position);
            int maxMonth = 12;
            // Choosing the current year limits months to the current month. For example, current
            // month 5 offers only months 1 to 5; any other year offers all 12.
            if (selectedYear == currentYear) {
                maxMonth = currentMonth;
            }

            populateMonthWheel(maxMonth);
        }
    };

    public final OnItemSelectedListener monthListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            WheelAdapter<Integer> adapter = binding.monthWheel.getAdapter();
            selectedMonth = adapter.getItem(position);
            int maxDay = CalendarUtils.daysInMonth(selectedYear, selectedMonth);
            // The day range normally comes from CalendarUtils.daysInMonth, but in the current year
            // and month it stops at today's day, so future days are not offered.
            if (selectedYear == currentYear && selectedMonth == currentMonth) {
                maxDay = currentDay;
            }

            populateDayWheel(maxDay);
        }
    };

    public final OnItemSelectedListener dayListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            WheelAdapter<Integer> adapter = binding.dayWheel.getAdapter();
            selectedDay = adapter.getItem(position);
        }
    };

    public DatePickerDialogFragment() {
        // Calendar.MONTH is 0-based, hence the +1. With the no-op ignoreDate callback, confirming
        // does nothing beyond dismissing.
        this(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance()
                .get(Calendar.DAY_OF_MONTH), (year, month, day) -> ignoreDate(year, month, day));
    }

    public DatePickerDialogFragment(int year, int month, int day, OnDateSelectedListener listener) {
        super();
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH) + 1;
        currentDay = today.get(Calendar.DAY_OF_MONTH);
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        boolean isPastDate = false;
        // A requested date is used only if all three parts are positive and it falls before
        // 23:59:59 today; month - 1 converts it to Calendar's 0-based month. Because the request
        // is set to midnight, today itself counts as past. Any future date or non-positive part
        // falls back to today.
        if (year > 0 && month > 0 && day > 0) {
            Calendar requested = Calendar.getInstance();
            requested.set(year, month - 1, day, 0, 0, 0);
            isPastDate = requested.before(today);
        }

        if (isPastDate) {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
        } else {
            selectedYear = currentYear;
            selectedMonth = currentMonth;
            selectedDay = currentDay;
        }

        callback = listener;
    }

    public static void ignoreDate(int year, int month, int day) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(1);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The dialog is 90% of the screen width, rounded; for example, 1080 px gives 972
                // px. ColorDrawable(0) makes the window background fully transparent.
                attributes.width = Math.round((float) getScreenWidth() * 0.9F);
                attributes.height = -2;
                attributes.gravity = 17;
                window.setAttributes(attributes);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        View view = inflater.inflate(LayoutIds.datePickerDialog, container, false);
        binding = DatePickerBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are anonymous inner classes that hold this fragment and its binding.
        // Clearing them stops the wheels from calling into a destroyed view.
        binding.yearWheel.setOnItemSelectedListener(null);
        binding.monthWheel.setOnItemSelectedListener(null);
        binding.dayWheel.setOnItemSelectedListener(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.yearWheel.setOnItemSelectedListener(yearListener);
        binding.monthWheel.setOnItemSelectedListener(monthListener);
        binding.dayWheel.setOnItemSelectedListener(dayListener);
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        // Only the year wheel is filled here; the month and day wheels are filled only from
        // yearListener and monthListener.
        populateYearWheel();
    }

    public final void populateDayWheel(int maxDay) {
        List<Integer> days = new ArrayList<>();

        // Builds days 1 to maxDay; a maxDay of 0 gives an empty list.
        for (int day = 1; day <= maxDay; ++day) {
            days.add(day);
        }

        setupWheel(binding.dayWheel, days);
        binding.dayWheel.setLabel(getString(ResourceIds2.dayLabel));
        // Pulls the selection down to the new last day, e.g. day 31 becomes 30 on switching to a
        // 30-day month, so the earlier choice stays as close as possible.
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }

        int index = days.indexOf(selectedDay);
        // indexOf returns -1 when the day is not listed; Math.max then falls back to the first
        // item.
        binding.dayWheel.setCurrentItem(Math.max(index, 0));
    }

    public final void populateMonthWheel(int maxMonth) {
        List<Integer> months = new ArrayList<>();

        for (int month = 1; month <= maxMonth; ++month) {
            months.add(month);
        }

        setupWheel(binding.monthWheel, months);
        binding.monthWheel.setLabel(getString(ResourceIds2.monthLabel));
        // Same downward clamp as for days, e.g. a selected month of 12 becomes 5 when only months
        // 1 to 5 are offered.
        if (selectedMonth > maxMonth) {
            selectedMonth = maxMonth;
        }

        int index = months.indexOf(selectedMonth);
        binding.monthWheel.setCurrentItem(index);
    }

    public final void setupWheel(WheelView wheel, List<Integer> items) {
        // Wheels are restyled and given a new adapter only while the fragment is added and not
        // detached; otherwise they keep their previous items.
        if (!isDetached() && isAdded()) {
            wheel.setItemsVisibleCount(5);
            wheel.setTextColorCenter(getResources().getColor(ColorIds.wheelTextCenter));
            wheel.setTextColorOut(getResources().getColor(ColorIds.wheelTextOut));
            wheel.setTextSize(24.0F);
            wheel.setCyclic(false);
            wheel.setLineSpacingMultiplier(2.0F);
            wheel.setLabelTextSize(15);
            wheel.setTextAlignment(4);
            wheel.setDividerColor(getResources().getColor(ColorIds.wheelDivider));
            wheel.setAdapter(new ListWheelAdapter(items));
        }
    }

    public final void populateYearWheel() {
        List<Integer> years = new ArrayList<>();

        // The last 80 years, newest first
        for (int year = currentYear; year >= currentYear - 80; --year) {
            years.add(year);
        }

        setupWheel(binding.yearWheel, years);
        binding.yearWheel.setLabel(getString(ResourceIds2.yearLabel));
        // The loop yields 81 years, from the current one back 80 years inclusive. A selected year
        // older than that is not found, and indexOf returns -1 before MathUtil.clamp.
        int index = years.indexOf(selectedYear);
        index = MathUtil.clamp(index, 0, binding.yearWheel.getAdapter().getItemCount());
        binding.yearWheel.setCurrentItem(index);
    }

    public final void onCancelClicked(View view) {
        dismiss();
    }

    public final void onConfirmClicked(View view) {
        // Values come straight from the wheels' current positions, independent of the
        // selectedYear, selectedMonth and selectedDay fields.
        int year = ((Integer) binding.yearWheel.getAdapter().getItem(binding.yearWheel.getCurrentItem()));
        int month = ((Integer) binding.monthWheel.getAdapter().getItem(binding.monthWheel.getCurrentItem()));
        int day = ((Integer) binding.dayWheel.getAdapter().getItem(binding.dayWheel.getCurrentItem()));
        if (callback != null) {
            callback.onDateSelected(year, month, day);
        }

        dismiss();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Keeps the list it is given rather than a copy, and maps wheel positions directly to list
     * indices.
     */
    public static class ListWheelAdapter implements WheelAdapter<Integer> {

        public List<Integer> items;

        public ListWheelAdapter(List<Integer> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Integer getItem(int position) {
            return items.get(position);
        }
    }

}
