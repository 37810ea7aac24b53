/*
 * Holds one view tag key, exposed to Java as a plain static field through @JvmField.
 */
package unnamed

/**
 * Tag key of the fully-drawn reporter owner on a view.
 * The fields are not final, like those of the other id holders.
 */
object ViewTagIds {
    @JvmField var fullyDrawnReporterOwner = R.id.report_drawn
}
