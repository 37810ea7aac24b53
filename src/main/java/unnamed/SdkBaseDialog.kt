/*
 * Declares an open, empty subclass of SettingsBase for other classes to extend.
 */
package unnamed

open class SdkBaseDialog: SettingsBase()
