/*
 * Gives each thread its own lazily created java.util.Random instance.
 */
package unnamed

import java.util.Random

class PerThreadRandom : ThreadLocal<Random>() {
    override fun initialValue(): Random {
        return Random()
    }
}
