/*
 * Gives Java callers WatchFeatures2's feature list through a static getInstance().
 */
package unnamed

/** The watch functions the Device tab lists (before filtering by what the watch supports). */
object WatchFuncMappings {
    @JvmStatic
    fun getInstance(): ArrayList<PageCommonItem> = WatchFeatures2.features
}
