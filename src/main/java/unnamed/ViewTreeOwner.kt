package unnamed

/**
 * The owner a view tree belongs to; setViewTag keeps it on a view under R.id.view_tree_owner.
 */
interface ViewTreeOwner
