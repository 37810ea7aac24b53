/*
 * Java reads it as a plain static field, with no getter involved.
 */
package unnamed

/**
 * Drawable resource id of the find-watch item.
 * The fields are not final, like those of the other id holders.
 */
object InstabugDrawableIds {
    @JvmField var ic_find_watch = R.drawable.ic_find_watch
}
