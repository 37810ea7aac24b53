/*
 * Declares a contract for types that report a list of annotations.
 */
package unnamed

interface AnnotationHolder {

    fun getAnnotations(): List<Annotation>

}
