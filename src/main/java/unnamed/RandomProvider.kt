/*
 * Serves getRandom() from a PerThreadRandom, so each thread receives its own Random.
 */
package unnamed

import java.util.Random

class RandomProvider : RandomSource() {
    private val implStorage = PerThreadRandom()

    override fun getRandom(): Random {
        return implStorage.get()
    }
}
