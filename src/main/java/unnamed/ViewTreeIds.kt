/*
 * Holds one view tag key, exposed to Java as a plain static field through @JvmField.
 */
package unnamed

/**
 * Tag key of the lifecycle owner on a view.
 * The fields are not final, like those of the other id holders.
 */
object ViewTreeIds {
    @JvmField var lifecycleOwner = R.id.view_tree_lifecycle_owner
}
