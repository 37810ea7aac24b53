/*
 * Tracks the nested-scrolling parent of one child view and forwards that view's scroll, pre-scroll
 * and fling events to it through ViewParentCompat. Two parents are kept: one for touch input (type
 * 0) and one for non-touch input (type 1). startNestedScrollType walks up the view hierarchy and
 * records the first ancestor that accepts. The dispatch methods reach a parent only after that
 * step and only while nested scrolling is enabled. stopNestedScrollType notifies the recorded
 * parent and clears it. The scroll and pre-scroll paths also report how far the view moved in its
 * window while the parent handled the event.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewParentCompat;

public class NestedScrollingChildHelper {
    /**
     * While false, the start and dispatch methods do nothing and return false.
     */
    public boolean nestedScrollingEnabled;
    public ViewParent nestedScrollParentNonTouch;
    /**
     * A null parent means no nested scroll is active for that input type.
     */
    public ViewParent nestedScrollParentTouch;
    /**
     * Lazily created two-element scratch array, reused whenever a caller passes no consumed array.
     */
    public int[] tempNestedScrollArray;
    public final View view;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    /**
     * Flings always go to the touch-type parent.
     */
    public boolean dispatchNestedFling(float f, float f2, boolean z) {
        ViewParent nestedScrollParent;
        if (isNestedScrollingEnabled() && (nestedScrollParent = getNestedScrollParent(0)) != null) {
            return ViewParentCompat.onNestedFling(nestedScrollParent, this.view, f, f2, z);
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float f, float f2) {
        ViewParent nestedScrollParent;
        if (isNestedScrollingEnabled() && (nestedScrollParent = getNestedScrollParent(0)) != null) {
            return ViewParentCompat.onNestedPreFling(nestedScrollParent, this.view, f, f2);
        }
        return false;
    }

    public boolean dispatchNestedPreScroll(int i, int i2, int[] iArr, int[] iArr2) {
        return dispatchNestedPreScrollType(i, i2, iArr, iArr2, 0);
    }

    public boolean dispatchNestedPreScrollType(int i, int i2, int[] iArr, int[] iArr2, int i3) {
        ViewParent nestedScrollParent;
        int i4;
        int i5;
        int[] ensureTempNestedScrollArray;
        if (isNestedScrollingEnabled() && (nestedScrollParent = getNestedScrollParent(i3)) != null) {
            // When both deltas are zero, nothing is sent to the parent, the window offset is reset
            // to 0,0 and the method returns false.
            if (i != 0 || i2 != 0) {
                if (iArr2 != null) {
                    // Saves the window position before the parent reacts. The position after,
                    // minus this one, gives the view's movement. For example, y of 300 before and
                    // 280 after yields an offset of -20.
                    this.view.getLocationInWindow(iArr2);
                    i4 = iArr2[0];
                    i5 = iArr2[1];
                } else {
                    i4 = 0;
                    i5 = 0;
                }
                if (iArr == null) {
                    ensureTempNestedScrollArray = ensureTempNestedScrollArray();
                } else {
                    ensureTempNestedScrollArray = iArr;
                }
                // The consumed pair is zeroed before the parent writes to it, so the return value
                // reflects only this call.
                ensureTempNestedScrollArray[0] = 0;
                ensureTempNestedScrollArray[1] = 0;
                ViewParentCompat.onNestedPreScroll(nestedScrollParent, this.view, i, i2, ensureTempNestedScrollArray, i3);
                if (iArr2 != null) {
                    this.view.getLocationInWindow(iArr2);
                    iArr2[0] = iArr2[0] - i4;
                    iArr2[1] = iArr2[1] - i5;
                }
                // Returns true only if the parent consumed some distance on at least one axis.
                if (ensureTempNestedScrollArray[0] == 0 && ensureTempNestedScrollArray[1] == 0) {
                    return false;
                }
                return true;
            } else if (iArr2 != null) {
                iArr2[0] = 0;
                iArr2[1] = 0;
            }
        }
        return false;
    }

    public void dispatchNestedScrollVoid(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        dispatchNestedScrollInternal(i, i2, i3, i4, iArr, i5, iArr2);
    }

    public boolean dispatchNestedScrollType(int i, int i2, int i3, int i4, int[] iArr, int i5) {
        return dispatchNestedScrollInternal(i, i2, i3, i4, iArr, i5, null);
    }

    public final boolean dispatchNestedScrollInternal(int i, int i2, int i3, int i4, int[] iArr, int i5, int[] iArr2) {
        ViewParent nestedScrollParent;
        int i6;
        int i7;
        if (isNestedScrollingEnabled() && (nestedScrollParent = getNestedScrollParent(i5)) != null) {
            // Dispatches if any consumed or unconsumed delta is nonzero. Once dispatched, the
            // method returns true whether or not the parent used any distance.
            if (i != 0 || i2 != 0 || i3 != 0 || i4 != 0) {
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    i6 = iArr[0];
                    i7 = iArr[1];
                } else {
                    i6 = 0;
                    i7 = 0;
                }
                // Only the scratch array is zeroed. A caller-supplied consumed array is passed
                // through with its current values.
                if (iArr2 == null) {
                    iArr2 = ensureTempNestedScrollArray();
                    iArr2[0] = 0;
                    iArr2[1] = 0;
                }
                ViewParentCompat.onNestedScroll(nestedScrollParent, this.view, i, i2, i3, i4, i5, iArr2);
                if (iArr != null) {
                    this.view.getLocationInWindow(iArr);
                    iArr[0] = iArr[0] - i6;
                    iArr[1] = iArr[1] - i7;
                }
                return true;
            } else if (iArr != null) {
                iArr[0] = 0;
                iArr[1] = 0;
            }
        }
        return false;
    }

    /**
     * Type 0 is touch and type 1 is non-touch. Any other type yields null, so calls made with it
     * do nothing.
     */
    public final ViewParent getNestedScrollParent(int i) {
        if (i != 0) {
            if (i != 1) {
                return null;
            }
            return this.nestedScrollParentNonTouch;
        }
        return this.nestedScrollParentTouch;
    }

    public final int[] ensureTempNestedScrollArray() {
        if (this.tempNestedScrollArray == null) {
            this.tempNestedScrollArray = new int[2];
        }
        return this.tempNestedScrollArray;
    }

    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParentType(0);
    }

    public boolean hasNestedScrollingParentType(int i) {
        if (getNestedScrollParent(i) != null) {
            return true;
        }
        return false;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingEnabled;
    }

    /**
     * If scrolling is currently enabled, any running nested scroll is stopped before the flag
     * changes, even when the new value is also true.
     */
    public void setNestedScrollingEnabled(boolean z) {
        if (this.nestedScrollingEnabled) {
            ViewCompat.stopNestedScroll(this.view);
        }
        this.nestedScrollingEnabled = z;
    }

    /**
     * Types other than 0 and 1 are ignored, which matches getNestedScrollParent returning null for
     * them.
     */
    public final void setNestedScrollParent(int i, ViewParent viewParent) {
        if (i != 0) {
            if (i == 1) {
                this.nestedScrollParentNonTouch = viewParent;
                return;
            }
            return;
        }
        this.nestedScrollParentTouch = viewParent;
    }

    public boolean dispatchNestedScroll(int i, int i2, int i3, int i4, int[] iArr) {
        return dispatchNestedScrollInternal(i, i2, i3, i4, iArr, 0, null);
    }

    public boolean startNestedScroll(int i) {
        return startNestedScrollType(i, 0);
    }

    public boolean startNestedScrollType(int i, int i2) {
        // If a parent for this type is already recorded, returns true without searching again.
        if (hasNestedScrollingParentType(i2)) {
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent parent = this.view.getParent();
            View view = this.view;
            while (parent != null) {
                // The view variable is the direct child of the current parent on the path to the
                // scrolling view. It is passed as the child, and this.view is passed as the
                // target.
                if (ViewParentCompat.onStartNestedScroll(parent, view, this.view, i, i2)) {
                    setNestedScrollParent(i2, parent);
                    ViewParentCompat.onNestedScrollAccepted(parent, view, this.view, i, i2);
                    return true;
                }
                // A parent that is not a View leaves the child unchanged before the walk moves one
                // level up.
                if (parent instanceof View) {
                    view = (View) parent;
                }
                parent = parent.getParent();
            }
            // Reached the top of the hierarchy without any ancestor accepting.
            return false;
        }
        return false;
    }

    public void stopNestedScroll() {
        stopNestedScrollType(0);
    }

    public void stopNestedScrollType(int i) {
        ViewParent nestedScrollParent = getNestedScrollParent(i);
        if (nestedScrollParent != null) {
            // The parent is notified first and then cleared, so a repeated stop for the same type
            // does nothing.
            ViewParentCompat.onStopNestedScroll(nestedScrollParent, this.view, i);
            setNestedScrollParent(i, null);
        }
    }
}
