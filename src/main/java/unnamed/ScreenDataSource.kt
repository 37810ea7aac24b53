/*
 * Marker interface that adds no members to DataSource.
 */
package unnamed

interface ScreenDataSource : DataSource
