package unnamed

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptions
import androidx.navigation.PopUpToBuilder

/**
 * Builder for navigation options. Changes to the pop-up-to fields take effect only when build() is
 * called.
 */
class NavOptionsBuilder {

    /**
     * Whether this navigation action should launch as single-top (i.e., there will be at most one
     * copy of a given destination on the top of the back stack).
     */
    var singleTop = false

    /**
     * Whether this navigation action should restore any state previously saved by
     * popping up the back stack (using the [popUpToId] attribute.
     */
    var restoreState = false

    /**
     * Assigning a new id resets popUpToInclusive, so an inclusive flag set for an earlier target
     * does not carry over.
     */
    var popUpToId = -1
        set(value) {
            field = value
            popUpToInclusive = false
        }

    // A null route is ignored and leaves the current route in place
    var popUpToRoute: String? = null
        set(value) {
            // A non-blank route also resets popUpToInclusive; a blank route throws
            // IllegalArgumentException.
            if (value != null) {
                require(value.isNotBlank()) { "Cannot pop up to an empty route" }
                field = value
                popUpToInclusive = false
            }
        }

    var popUpToInclusive = false
    var popUpToSaveState = false

    /**
     * Pop up to a given destination before navigating. This pops all non-matching destinations
     * from the back stack until this destination is found.
     *
     * @param destinationId The destination's id to pop up to
     * @param popUpToBuilder Used to add additional options for popping
     * to the given route
     */
    fun popUpTo(
        destinationId: Int,
        popUpToBuilder: PopUpToBuilder.() -> Unit
    ) {
        // This assignment resets inclusive, so the toggle values must be copied after it, as
        // below.
        popUpToId = destinationId
        popUpToRoute = null
        val toggle = PopUpToBuilder()
        popUpToBuilder.invoke(toggle)
        popUpToInclusive = toggle.inclusive
        popUpToSaveState = toggle.saveState
    }

    /**
     * Sets the anim resources for the navigation action. Note that these are
     * different than the Activity transitions that are triggered -- these are
     * the resource ids of Animation objects that are run as a
     * result of this navigation action.
     */
    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        val anim = AnimBuilder()
        animBuilder(anim)
        builder.setEnterAnim(anim.enter)
            .setExitAnim(anim.exit)
            .setPopEnterAnim(anim.popEnter)
            .setPopExitAnim(anim.popExit)
    }

    /**
     * anim() writes straight into this shared builder, so animations set once apply to every later
     * build().
     */
    val builder = NavOptions.Builder()
    /**
     * A non-null popUpToRoute takes precedence over popUpToId.
     */
    fun build() = builder.apply {
        setLaunchSingleTop(singleTop)
        setRestoreState(this@NavOptionsBuilder.restoreState)
        val route = popUpToRoute
        if (route != null) {
            setPopUpTo(
                route,
                popUpToInclusive,
                popUpToSaveState
            )
        } else {
            setPopUpTo(
                popUpToId,
                popUpToInclusive,
                popUpToSaveState
            )
        }
    }.build()
}
