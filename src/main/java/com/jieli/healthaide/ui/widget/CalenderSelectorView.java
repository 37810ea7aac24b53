/*
 * leftTime and rightTime hold one whole range of the current type. moveTo sets them from any
 * instant, shifted finds the start of a neighbouring range, and updateTime applies an instant,
 * redraws and tells the listener. onTouchEvent turns taps into arrow moves, and onDraw shows the
 * range text between two arrows. The constructor starts on the current range without calling the
 * listener.
 */
package com.jieli.healthaide.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DensityUtil;

/**
 * 日期区间选择条：中间显示当前区间，左右箭头切换到上一个/下一个区间（不能超过今天所在区间）。
 * type 0 日、1 周（周一开始）、2 月、3 年；区间每次变化都回调 listener(type, leftTime, rightTime)。
 */
public class CalenderSelectorView extends View {

    public interface OnSelectListener {
        void onSelect(int type, long leftTime, long rightTime);
    }

    /**
     * 0 day, 1 week, 2 month, 3 year; any other value behaves as a day, through the default
     * branches.
     */
    private int type = 0;
    /** Start of the range shown, in milliseconds. */
    private long leftTime;
    /** Last millisecond of the range shown. */
    private long rightTime;
    private OnSelectListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();

    public CalenderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtil.INSTANCE.spToPx(15f));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(DensityUtil.INSTANCE.dpToPx(2f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        moveTo(System.currentTimeMillis());
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    /**
     * Switches the range length and shows the range holding the current time.
     */
    public void setType(int type) {
        this.type = type;
        updateTime(System.currentTimeMillis());
    }

    public long getLeftTime() {
        return leftTime;
    }

    /**
     * Shows the range of the current type that holds time.
     */
    public void updateTime(long time) {
        moveTo(time);
        invalidate();
        if (listener != null) {
            listener.onSelect(type, leftTime, rightTime);
        }
    }

    private void moveTo(long time) {
        Calendar calendar = Calendar.getInstance();
        // Weeks begin on Monday, so setting DAY_OF_WEEK to MONDAY moves a Sunday back six days
        // rather than forward one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(time);
        // Every type first drops the time of day, so each range starts at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == 1) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (type == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (type == 3) {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }
        leftTime = calendar.getTimeInMillis();
        // The end is the next range's start minus 1 ms: for a month, day 1 plus one month is day 1
        // of the next month, and rightTime is the last millisecond before it.
        calendar.add(unitField(), 1);
        rightTime = calendar.getTimeInMillis() - 1;
    }

    private int unitField() {
        switch (type) {
            case 1:
                return Calendar.WEEK_OF_YEAR;
            case 2:
                return Calendar.MONTH;
            case 3:
                return Calendar.YEAR;
            default:
                return Calendar.DAY_OF_MONTH;
        }
    }

    private long shifted(int step) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(leftTime);
        // leftTime already starts a range, so adding whole units lands on the start of the
        // neighbouring one; updateTime then aligns it again through moveTo.
        calendar.add(unitField(), step);
        return calendar.getTimeInMillis();
    }

    private boolean hasNext() {
        // A range that ended before now has a following range that has at least begun; the range
        // holding the current time has none.
        return rightTime < System.currentTimeMillis();
    }

    private String rangeText() {
        Date start = new Date(leftTime);
        switch (type) {
            case 1:
                // Only the week shows both ends; its end date comes from rightTime, the last day
                // of the range.
                return format("MM/dd", start) + " - " + format("MM/dd", new Date(rightTime));
            case 2:
                return format("yyyy/MM", start);
            case 3:
                return format("yyyy", start);
            default:
                return format("yyyy/MM/dd", start);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent (ascent is negative) puts the text's visual
        // middle on the view's vertical centre.
        canvas.drawText(rangeText(), getWidth() / 2f, cy - (fm.ascent + fm.descent) / 2f, paint);

        // Example with a height of 120 px: the arrows reach 20 px above and below the centre, and
        // the left arrow's tip sits at x 50 with its ends at x 70.
        float arrow = getHeight() / 6f;
        float margin = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        arrowPath.reset();
        arrowPath.moveTo(margin + arrow / 2f, cy - arrow);
        arrowPath.lineTo(margin - arrow / 2f, cy);
        arrowPath.lineTo(margin + arrow / 2f, cy + arrow);
        canvas.drawPath(arrowPath, paint);

        // The forward arrow turns light grey exactly when a tap on it would be ignored.
        paint.setColor(hasNext() ? Color.DKGRAY : Color.LTGRAY);
        arrowPath.reset();
        arrowPath.moveTo(getWidth() - margin - arrow / 2f, cy - arrow);
        arrowPath.lineTo(getWidth() - margin + arrow / 2f, cy);
        arrowPath.lineTo(getWidth() - margin - arrow / 2f, cy + arrow);
        canvas.drawPath(arrowPath, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                // Taps on the left third go back one range, taps on the right third go forward.
                if (event.getX() < getWidth() / 3f) {
                    updateTime(shifted(-1));
                } else if (event.getX() > getWidth() * 2f / 3f && hasNext()) {
                    updateTime(shifted(1));
                }
                // Taps in the middle third are consumed without changing the range.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
