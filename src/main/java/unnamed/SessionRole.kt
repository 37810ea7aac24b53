/*
 * Three session roles; declaration order fixes their ordinals, 0 to 2.
 */
package unnamed

enum class SessionRole{
    INITIAL,

    RECEIVER,

    OTHER;
}
