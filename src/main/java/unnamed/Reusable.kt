package unnamed

/**
 * Marks a screen that may be shown again after it was left; it declares no members.
 */
interface Reusable
