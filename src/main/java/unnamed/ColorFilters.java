/*
 * Builds a color filter that tints with a given color through a compat blend mode, using a
 * BlendMode filter on API 29 and newer and a PorterDuff filter on older versions; both paths
 * return null when the compat mode has no match on the running version.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

/**
 * A class to handle version dependent {@link android.graphics.ColorFilter}
 * creation.
 */
public class ColorFilters {

    public static ColorFilter createColorFilter(int color, BlendModeCompat blendMode) {
        // On API 29 and newer the compat mode is mapped to a platform BlendMode; below that, only
        // modes with a PorterDuff match can be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Object blendModeObj = BlendModeUtils.Api29Impl.obtainBlendModeFromCompat(blendMode);
            // A null mapping makes the whole call return null instead of a filter, so callers must
            // handle a null result.
            if (blendModeObj == null) {
                return null;
            }
            return BlendModeHelper.createBlendModeFilter(color, blendModeObj);
        } else {
            PorterDuff.Mode mode = BlendModeUtils.obtainPorterDuffFromCompat(blendMode);
            if (mode == null) {
                return null;
            }
            return new PorterDuffColorFilter(color, mode);
        }
    }

    public static class BlendModeHelper {

        public static ColorFilter createBlendModeFilter(int color, Object blendModeObj) {
            // The caller must pass a BlendMode instance, or the cast throws ClassCastException.
            return new BlendModeColorFilter(color, (BlendMode) blendModeObj);
        }
    }
}
