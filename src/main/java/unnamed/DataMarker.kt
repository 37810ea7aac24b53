/*
 * Marker type that adds nothing to ScreenDataSource but a distinct type.
 */
package unnamed

interface DataMarker : ScreenDataSource
