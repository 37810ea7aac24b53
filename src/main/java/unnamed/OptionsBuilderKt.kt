package unnamed

import androidx.navigation.NavOptions

/**
 * Runs the block on a fresh NavOptionsBuilder, then returns what its build produces.
 */
fun buildOptions(optionsBuilder: NavOptionsBuilder.() -> Unit, ): NavOptions {
    val builder = NavOptionsBuilder()
    optionsBuilder.invoke(builder)
    return builder.build()
}
