/*
 * Singleton that serves SettingsSource by delegating every member to AppSettingsRoot.
 */
package unnamed

object SettingsProvider: SettingsSource by AppSettingsRoot
