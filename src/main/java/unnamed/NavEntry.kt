/*
 * Holds a numeric id with an optional NavDestination and argument Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDestination

internal class NavEntry(
    val id: Int,
    var destination: NavDestination? = null,
    var arguments: Bundle? = null,
)
