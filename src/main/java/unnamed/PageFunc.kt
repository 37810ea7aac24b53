package unnamed

/**
 * What a page entry does when tapped; MenuType lists the app's entries.
 */
interface PageFunc
