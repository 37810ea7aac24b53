/*
 * A marker type that declares nothing beyond what AnnotationHolder brings.
 */
package unnamed

interface CompletableMarker : AnnotationHolder
