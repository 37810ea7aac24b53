// Stand-in for com.contrarywind.view.WheelView (the contrarywind Android-PickerView wheel, not served):
// a vertical wheel of items with the selected one centred between two divider lines and an optional
// label after it. Members are those the app's pickers and DateWheelView use.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import unnamed.OnItemSelectedListener;
import unnamed.WheelAdapter;
import unnamed.WheelFlingTask;

public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /** Paint of the centre (selected) item. */
    public Paint j;
    /** Paint of the other items. */
    public Paint k;
    /** Paint of the label. */
    public Paint m;
    /** The label shown after the centre item, or null. */
    public String o;
    /** Widest item text, in pixels (n() measures it). */
    public int r;
    /** Width of the view, in pixels. */
    public int L;
    /** Left of the other items' text (o(String) sets it). */
    public int S;
    /** Left of the centre item's text (p(String) sets it). */
    public int T;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem = 0;
    private int visibleCount = 5;
    private float lineSpacing = 1.6f;
    private float textSizePx;
    private boolean cyclic = false;
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Scroll offset from currentItem, in pixels (positive: towards later items). */
    private float offsetY = 0f;
    private final GestureDetector gestureDetector;
    /** Runs the WheelFlingTask of a fling; null when no fling runs. */
    private Timer flingTimer;
    /** Messages of the fling: 1000 redraws, 3000 snaps to the nearest item. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 3000) {
                settle();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSizePx = 20 * density;
        j = newPaint(Color.BLACK, textSizePx);
        k = newPaint(Color.GRAY, textSizePx);
        m = newPaint(Color.BLACK, 15 * density);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                b();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offsetY += dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The fling task moves the wheel by about the velocity given, in steps.
                b();
                flingTimer = new Timer();
                flingTimer.schedule(new WheelFlingTask(WheelView.this, (int) (-vy / 10f)), 0, 5);
                return true;
            }
        });
    }

    private static Paint newPaint(int color, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        return paint;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The item set before the adapter is kept; one past the new items becomes the last.
        if (getItemsCount() > 0 && currentItem >= getItemsCount()) currentItem = getItemsCount() - 1;
        n();
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Selects item (kept as given while there is no adapter) and tells the listener. */
    public final void setCurrentItem(int item) {
        int count = getItemsCount();
        currentItem = count == 0 ? Math.max(0, item) : Math.max(0, Math.min(item, count - 1));
        offsetY = 0f;
        invalidate();
        // Here the listener is told at once whenever there are items; the library's setCurrentItem
        // only sets the position and redraws, and tells no listener.
        if (count > 0) onItemSelected();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.o = label;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setItemsVisibleCount(int count) {
        // An odd count keeps one item in the middle.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public final void setLineSpacingMultiplier(float multiplier) {
        lineSpacing = multiplier;
        requestLayout();
    }

    public final void setTextSize(float size) {
        textSizePx = size * getContext().getResources().getDisplayMetrics().density;
        j.setTextSize(textSizePx);
        k.setTextSize(textSizePx);
        n();
        requestLayout();
    }

    public final void setLabelTextSize(int size) {
        m.setTextSize(size * getContext().getResources().getDisplayMetrics().density);
    }

    public final void setTextColorCenter(int color) {
        j.setColor(color);
    }

    public final void setTextColorOut(int color) {
        k.setColor(color);
    }

    public final void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public float getItemHeight() {
        return textSizePx * lineSpacing;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Stops a running fling. */
    public void b() {
        if (flingTimer != null) {
            flingTimer.cancel();
            flingTimer = null;
        }
    }

    /** Whether the wheel loops, so a fling has no first or last item to stop at. */
    public boolean k() {
        return cyclic;
    }

    /** The item the scroll offset is measured from. */
    public int getInitPosition() {
        return currentItem;
    }

    /** Scroll offset from getInitPosition(), in pixels. */
    public float getTotalScrollY() {
        return offsetY;
    }

    public void setTotalScrollY(float totalScrollY) {
        offsetY = totalScrollY;
    }

    /** Snaps to the nearest item at once and reports it. */
    public void finishScroll() {
        settle();
    }

    public final void smoothScroll(ACTION action) {
        // The action is ignored and the wheel jumps to the nearest item at once, where the library
        // animates the scroll back onto an item.
        settle();
    }

    /** Tells the listener the current item. */
    public final void onItemSelected() {
        // The listener is called synchronously here, whereas the library posts this call to run a
        // little later.
        if (listener != null) listener.onItemSelected(currentItem);
    }

    private void settle() {
        int count = getItemsCount();
        if (count == 0) return;
        int steps = Math.round(offsetY / getItemHeight());
        int target = currentItem + steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(target, count - 1));
        }
        offsetY = 0f;
        boolean changed = target != currentItem;
        currentItem = target;
        invalidate();
        if (changed) onItemSelected();
    }

    /** Measures the widest item text into r. */
    public void n() {
        r = 0;
        Rect bounds = new Rect();
        for (int i = 0; i < getItemsCount(); i++) {
            String text = String.valueOf(adapter.getItem(i));
            j.getTextBounds(text, 0, text.length(), bounds);
            r = Math.max(r, bounds.width());
        }
    }

    /** Places the other items' text: centred in the width. */
    public void o(String text) {
        S = (int) ((L - k.measureText(text)) * 0.5f);
    }

    /** Places the centre item's text: centred in the width. */
    public void p(String text) {
        T = (int) ((L - j.measureText(text)) * 0.5f);
    }

    /** Draws the label at x, on the centre line. */
    public void c(Canvas canvas, int x) {
        if (o == null || o.isEmpty()) return;
        float centerY = getHeight() / 2f;
        canvas.drawText(o, x, centerY + m.getTextSize() / 3f, m);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * visibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
        L = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Items are drawn flat at full size, whereas the library bends them onto a cylinder and
        // scales down those away from the centre.
        super.onDraw(canvas);
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
        if (count == 0) return;
        int shift = (int) (offsetY / itemHeight);
        float rest = offsetY - shift * itemHeight;
        int half = visibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + shift + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float y = centerY + i * itemHeight - rest;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2f;
            if (centre) p(text); else o(text);
            Paint paint = centre ? j : k;
            canvas.drawText(text, centre ? T : S, y + paint.getTextSize() / 3f, paint);
        }
        c(canvas, (int) (L / 2f + r / 2f) + 8);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && flingTimer == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }
}
