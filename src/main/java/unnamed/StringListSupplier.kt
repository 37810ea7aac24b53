/*
 * Supplies a list of string labels through getLabels.
 */
package unnamed

interface StringListSupplier {
    fun getLabels(): List<String>
}
