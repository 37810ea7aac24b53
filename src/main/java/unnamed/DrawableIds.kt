/*
 * Three ids, read and assigned from Java as static fields, each starting at the same-named
 * R.drawable resource.
 */
package unnamed

/**
 * Drawable resource ids of the device list.
 * The fields are not final, like those of the other id holders.
 */
object DrawableIds {
    @JvmField var ic_connected = R.drawable.ic_connected
    @JvmField var ic_device_default = R.drawable.ic_device_default
    @JvmField var ic_disconnected = R.drawable.ic_disconnected
}
