/*
 * Subclasses decide which Random instance, and so which seed, callers draw from.
 */
package unnamed

import java.util.Random

/**
 * Source of the platform Random that random values are drawn from.
 */
abstract class RandomSource {
    abstract fun getRandom(): Random
}
