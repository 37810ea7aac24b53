/*
 * Builds by reflection, on first use, a map from each static int field of IconType to its name, so
 * logs can show turn types by name.
 */
package unnamed

import com.amap.api.navi.enums.IconType
import java.lang.reflect.Modifier

/** Names of the navigation engine's turn icon types (IconType's constants), for logs. */
object NaviIconNames {
    /**
     * When two constants share a value, associate keeps the later field.
     */
    private val names: Map<Int, String> by lazy {
        IconType::class.java.fields
            .filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
            .associate { it.getInt(null) to it.name }
    }

    /** The constant's name, e.g. 2 gives "LEFT"; an unknown type gives its number. */
    fun nameOf(iconType: Int): String = names[iconType] ?: iconType.toString()
}
