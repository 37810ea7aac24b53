/*
 * Two static lookups. One gets a ColorStateList through ContextCompat for the given context. The
 * other gets a Drawable from AppCompat's ResourceManagerInternal singleton, a restricted API whose
 * lint warning the class annotation suppresses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

@SuppressLint("RestrictedAPI")
public final class ResourceLoaders {

    public static ColorStateList getTintColorList(Context context, int localResId) {
        return ContextCompat.getColorStateList(context, localResId);
    }

    public static Drawable getTintDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
