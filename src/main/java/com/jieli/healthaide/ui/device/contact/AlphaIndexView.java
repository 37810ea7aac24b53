/*
 * Draws a vertical strip of 27 labels, "#" followed by A to Z, each centred in an equal-height
 * row, and turns touches on the strip into a row index. Each touch or drag position is mapped to a
 * row and clamped into range. When the row differs from the stored one it is saved through
 * setCurrentIndex, which redraws the view, and the index and its label are reported to the
 * registered listener.
 */
package com.jieli.healthaide.ui.device.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DensityUtil;
import unnamed.MathUtil;

/**
 * <p>A字母索引View</p>
 */
public class AlphaIndexView extends View {

    public final String[] indexText;
    public TextPaint paint;
    public int currentIndex = 0;
    public IndexChangeListener listener;

    public AlphaIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is one slot for "#" and 26 for the letters, and initPaints fills them, so the
        // array must exist before initPaints runs.
        indexText = new String[1 + 26];
        initPaints();
    }

    public final void initPaints() {
        paint = new TextPaint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dp2px(13f));
        paint.setColor(Color.parseColor("#FF858585"));
        indexText[0] = "#";
        for (int i = 0; i < 26; i++) {
            indexText[i + 1] = String.valueOf((char) ('A' + i));
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalHeight = getHeight();
        int colWidth = getWidth();
        // Integer division gives the row height, for example 540 px / 27 = 20 px per row; any
        // remainder stays blank at the bottom.
        int step = totalHeight / (indexText.length);
        for (int i = 0; i < indexText.length; i++) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // This is half the glyph height; subtracting descent and adding the row centre puts
            // the text's middle on the row centre, e.g. ascent -12, descent 3 gives 7, and row 0
            // with a step of 20 gives 7 - 3 + 10 = 14.
            int baseLine = (fontMetricsInt.descent - fontMetricsInt.ascent) >> 1;
            /*
               这里i+0.5f后，计算出来的字母正好在view正中央
             */
            baseLine = (int) ((baseLine - fontMetricsInt.descent) + (i + 0.5f) * step);
            canvas.drawText(indexText[i], colWidth >> 1, baseLine, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a parent such as a scrolling list from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        float y = event.getY();
        float segment = getHeight() * 1f / indexText.length;
        // With height 540 and y = 45, the segment is 20 and the index is 2, which is "B"; a touch
        // above the top floors to -1 and is clamped to 0 below.
        int index = (int) Math.floor(y / segment);
        if (index != currentIndex) {
            index = MathUtil.clamp(index, 0, indexText.length - 1);
            setCurrentIndex(index);
            if (listener != null) {
                listener.onIndexChanged(index, indexText[index]);
            }
        }
        // Consuming every event keeps the move events coming for the rest of the drag.
        return true;
    }

    public void setCurrentIndex(int currentIndex) {
        // Skips the redraw when the index is unchanged.
        if (this.currentIndex == currentIndex) return;
        this.currentIndex = currentIndex;
        invalidate();
    }

    public void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public interface IndexChangeListener {
        void onIndexChanged(int index, String label);
    }
}
