/*
 * Static pass-throughs that hand scroll limits and a source view straight to the given
 * AccessibilityRecord, adding no checks of their own.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordHelper {
    public static void setMaxScrollX(AccessibilityRecord record, int scrollX) {
        record.setMaxScrollX(scrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int scrollY) {
        record.setMaxScrollY(scrollY);
    }

    /**
     * virtualDescendantId selects a virtual child inside view, as the platform's two-argument
     * setSource defines it.
     */
    public static void setSource(AccessibilityRecord record, View view,int virtualDescendantId) {
        record.setSource(view,virtualDescendantId);
    }

}
