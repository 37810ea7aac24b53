/*
 * Declares setters for the tint colour list and PorterDuff tint mode of compound drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawableTint {
    void setSupportCompoundDrawablesTintList(ColorStateList tintList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
