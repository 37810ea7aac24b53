/*
 * The three phases an UpgradeState reports in its state field.
 */
package unnamed

/** Phases of the app update: a newer version found (Prepare), its APK downloading, stopped. */
enum class UpgradePhase {
    Prepare,
    Download,
    Stop
}
