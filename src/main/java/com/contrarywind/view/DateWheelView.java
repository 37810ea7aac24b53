/*
 * Extends WheelView so that layout and drawing leave room for the text held in o. n() saves the
 * base value of r in baseTextWidth, then widens r by that text plus 4dp; c() draws at an offset
 * built from the saved value. o() and p() each measure a combined width and store half of what
 * remains of L in S or T. c() reads baseTextWidth, which stays 0 until n() has run.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

@SuppressWarnings({"unused", "SuspiciousNameCombination"})
public class DateWheelView extends WheelView{
    // text width as measured by the base class, before the label width is added
    public int baseTextWidth = 0;

    public DateWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void c(Canvas canvas, int max) {
        // Worked example: density 2 gives padding 12; with L=400, r=100 and baseTextWidth=80, the
        // offset is 200-50+80+12=242.
        int padding = (int) (6 * getContext().getResources().getDisplayMetrics().density);
        super.c(canvas, L / 2 - r / 2 + baseTextWidth + padding);
    }

    @Override
    public void n() {
        super.n();
        baseTextWidth = r;

        Rect bounds = new Rect();
        // With o null, r keeps its base value and equals baseTextWidth.
        if (o == null) {
            return;
        }
        m.getTextBounds(o, 0, o.length(), bounds);
        int padding = (int) (4 * getContext().getResources().getDisplayMetrics().density);
        r += bounds.width() + padding;
    }

    @Override
    public void o(String label1) {
        Rect bounds = new Rect();
        k.getTextBounds(label1, 0, label1.length(), bounds);
        int total = bounds.width();
        m.getTextBounds(o, 0, o.length(), bounds);
        total += bounds.width();

        int padding = (int) (4 * getContext().getResources().getDisplayMetrics().density);
        total += padding;

        // Example: L=300 and total=120 give S=90.
        S = (int) ((L - total) * 0.5);
    }

    @Override
    public void p(String label2) {
        Rect bounds = new Rect();
        j.getTextBounds(label2, 0, label2.length(), bounds);
        int total = bounds.width();
        // Mirrors o(), but measures with j and writes T.
        m.getTextBounds(o, 0, o.length(), bounds);
        total += bounds.width();

        int padding = (int) (4 * getContext().getResources().getDisplayMetrics().density);
        total += padding;

        T = (int) ((L - total) * 0.5);
    }
}
