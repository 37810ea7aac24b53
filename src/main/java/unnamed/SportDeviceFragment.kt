/*
 * A fragment with no members of its own, marked Reusable.
 */
package unnamed

class SportDeviceFragment :BaseFragment(), Reusable {}
