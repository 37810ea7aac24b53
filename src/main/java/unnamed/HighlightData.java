/*
 * Holds a list of data sets and caches their overall x and y extremes, plus separate y extremes
 * for the LEFT and RIGHT axis dependencies. calcMinMax rebuilds every cached extreme from the
 * sets, and setOffsets calls P on each set and then calcMinMax, so the cache is current after
 * either call. Extremes start at the opposite end of the float range so ordinary values replace
 * them. getYMaxForAxis and getYMinForAxis treat those start values as the sign that an axis has no
 * sets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.YAxis.AxisDependency;

public abstract class HighlightData
    <T extends IDataSet<? extends Entry>> {
    /**
     * Public and mutable; code that changes this list must call calcMinMax for the cached extremes
     * to match it again.
     */
    public List<T> entries;
    public float yMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;

    public float leftYMax = -Float.MAX_VALUE;
    public float leftYMin = Float.MAX_VALUE;
    public float rightYMax = -Float.MAX_VALUE;
    public float rightYMin = Float.MAX_VALUE;


    public HighlightData() {
        entries = new ArrayList<>();
    }


    public void calcMinMax() {

        // A null list returns before any reset, so every cached extreme keeps its previous value.
        if (entries == null) {
            return;
        }
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;

        for (T set : entries) {
            updateExtrema(set);
        }

        // The per-axis values that updateExtrema set during the loop are thrown away here and
        // rebuilt below from only the LEFT and RIGHT sets.
        leftYMax = -Float.MAX_VALUE;
        leftYMin = Float.MAX_VALUE;
        rightYMax = -Float.MAX_VALUE;
        rightYMin = Float.MAX_VALUE;

        T leftSet = getLeftEntry(entries);

        if (leftSet != null) {


            // Seeds from the first LEFT set rather than from the float limits; the loop then
            // visits that same set again, which leaves the values unchanged.
            leftYMax = leftSet.f();

            leftYMin = leftSet.r();

            for (T dataSet : entries) {
                if (dataSet.a0() == AxisDependency.LEFT) {
                    if (dataSet.r() <
                            leftYMin)
                        leftYMin = dataSet.r();

                    if (dataSet.f() >
                            leftYMax)
                        leftYMax = dataSet.f();
                }
            }
        }

        T rightSet = getRightEntry(entries);

        if (rightSet != null) {

            rightYMax = rightSet.f();
            rightYMin = rightSet.r();

            for (T dataSet : entries) {
                if (dataSet.a0() == AxisDependency.RIGHT) {
                    if (dataSet.r() <
                            rightYMin)
                        rightYMin = dataSet.r();

                    if (dataSet.f() >
                            rightYMax)
                        rightYMax = dataSet.f();
                }
            }
        }

    }

    /**
     * Widens the running extremes with one set: f() is compared against yMax, r() against yMin,
     * T() against xMax and d() against xMin. Any a0() other than LEFT is counted as RIGHT here.
     */
    public void updateExtrema(T e) {
        if (yMax < e.f())
            yMax = e.f();

        if (yMin > e.r())
            yMin = e.r();

        if (xMax < e.T())
            xMax = e.T();

        if (xMin > e.d())
            xMin = e.d();

        if (e.a0() == AxisDependency.LEFT) {
            if (leftYMax < e.f()) leftYMax = e.f();
            if (leftYMin > e.r()) leftYMin = e.r();
        } else {
            if (rightYMax < e.f()) rightYMax = e.f();
            if (rightYMin > e.r()) rightYMin = e.r();
        }
    }


    public void setOffsets(float offsetLeft, float offsetRight) {
        for (T data : entries) {
            data.P(offsetLeft, offsetRight);
        }

        calcMinMax();
    }


    /**
     * Returns null for a null list or an out-of-range index instead of throwing.
     */
    public T getEntryForIndex(int index) {
        return entries != null && index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    public int getEntryCount() {
        return entries == null ? 0 : entries.size();
    }


    public List<T> getEntries() {
        return entries;
    }


    /**
     * Sums b0() over every set; an empty list gives 0.
     */
    public int getTotalValueCount() {
        int count = 0;

        for (T set : entries) {
            count += set.b0();
        }

        return count;
    }


    /**
     * c() picks the set, and e() and g() are passed to that set's j(); an index at or past the
     * list size gives null.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.c() >= entries.size())
            return null;
        else {
            return entries.get(highlight.c()).j(highlight.e(), highlight.g());
        }
    }


    /**
     * Returns the first set whose a0() is LEFT, or null if there is none.
     */
    public T getLeftEntry(List<T> sets) {
        for (T set : sets) {
            if (set.a0() == AxisDependency.LEFT)
                return set;
        }

        return null;
    }


    public T getRightEntry(List<T> sets) {
        for (T set : sets) {
            if (set.a0() == AxisDependency.RIGHT)
                return set;
        }

        return null;
    }


    public float getXMax() {
        return xMax;
    }


    public float getXMin() {
        return xMin;
    }

    public float getYMax() {
        return yMax;
    }
    /**
     * Falls back to the other axis when this one never got a value: with only RIGHT sets whose
     * largest f() is 10, asking for LEFT returns 10. With no sets at all it returns
     * -Float.MAX_VALUE.
     */
    public float getYMaxForAxis(AxisDependency axis) {
        if (axis == AxisDependency.LEFT)
            return leftYMax != -Float.MAX_VALUE ? leftYMax : rightYMax;
        else
            return rightYMax != -Float.MAX_VALUE ? rightYMax : leftYMax;
    }
    public float getYMin() {
        return yMin;
    }



    /**
     * 获取指定轴向的最小值
     */
    public float getYMinForAxis(AxisDependency axis) {
        // Same fallback as getYMaxForAxis, with Float.MAX_VALUE as the marker for an axis without
        // sets.
        if (axis == AxisDependency.LEFT)
            return leftYMin != Float.MAX_VALUE ? leftYMin : rightYMin;
        else
            return rightYMin != Float.MAX_VALUE ? rightYMin : leftYMin;
    }

}
