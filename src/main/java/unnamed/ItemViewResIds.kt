/*
 * @JvmField makes this a static field that Java reads without a getter.
 */
package unnamed

/**
 * View id of the file-browse item.
 * The fields are not final, like those of the other id holders.
 */
object ItemViewResIds {
    @JvmField var fileNameText = R.id.file_name_text
}
