/*
 * Supplies a DataSource to whoever holds an implementation.
 */
package unnamed

interface DataProvider {
    fun getDataSource(): DataSource
}
