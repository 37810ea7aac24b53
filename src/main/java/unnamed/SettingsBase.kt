/*
 * An open BaseFragmentBase subclass that adds no members of its own.
 */
package unnamed

open class SettingsBase : BaseFragmentBase()
