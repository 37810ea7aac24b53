/*
 * Contract for a labelled source that accepts an optional ProtocolWriter listener.
 */
package unnamed

/**datasource*/
 interface DataSource {
    val label:String
    fun setListener(listener: ProtocolWriter?)
}
