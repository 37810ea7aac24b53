/*
 * Both mappings work by matching enum names, so a mode converts only where the platform enum has a
 * constant with the same name. The explicit cases cover the compat modes whose Porter-Duff names
 * differ.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff
import androidx.annotation.RequiresApi
import androidx.core.graphics.BlendModeCompat

/**
 * Maps a [BlendModeCompat] to the platform's blend mode ([ColorFilters]): a [BlendMode] from
 * API 29, else a [PorterDuff.Mode]; null where the platform has no counterpart.
 */
object BlendModeUtils {

    /**
     * The Porter-Duff modes share their names with the compat modes, except that PLUS is ADD and
     * MODULATE is Porter-Duff's MULTIPLY; the compat MULTIPLY and the advanced modes have none.
     */
    @JvmStatic
    fun obtainPorterDuffFromCompat(blendModeCompat: BlendModeCompat?): PorterDuff.Mode? =
        when (blendModeCompat) {
            null -> null
            BlendModeCompat.PLUS -> PorterDuff.Mode.ADD
            BlendModeCompat.MODULATE -> PorterDuff.Mode.MULTIPLY
            BlendModeCompat.MULTIPLY -> null
            else -> PorterDuff.Mode.values().firstOrNull { it.name == blendModeCompat.name }
        }

    object Api29Impl {

        /**
         * Every compat mode has the platform [BlendMode] of the same name.
         */
        @JvmStatic
        @RequiresApi(29)
        fun obtainBlendModeFromCompat(blendModeCompat: BlendModeCompat?): Any? =
            blendModeCompat?.let { compat -> BlendMode.values().firstOrNull { it.name == compat.name } }
    }
}
