/*
 * Both ids become static fields for Java through @JvmField and are read without getters.
 */
package unnamed

/**
 * Layout resource ids of list items.
 * The fields are not final, like those of the other id holders.
 */
object LayoutResIds {
    @JvmField var fileBrowseItem = R.layout.item_file_browse
    @JvmField var item_device_record = R.layout.item_device_record
}
