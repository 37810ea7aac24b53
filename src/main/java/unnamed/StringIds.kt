/*
 * Exposes the ids as static Java fields via @JvmField, so other code can read or reassign them.
 */
package unnamed

/**
 * String resource ids of the step notification.
 * The fields are not final, like those of the other id holders.
 */
object StringIds {
    @JvmField var app_name = R.string.app_name
    @JvmField var calory_kcal = R.string.kcal
    @JvmField var step = R.string.step
    @JvmField var step_ = R.string.step_unit
}
