/*
 * Lists the selectable delay settings: OFF and two named options.
 */
package unnamed

enum class DelayOption {
    OFF,
    S3,
    S10
}
