/*
 * Holds a fixed list of three ThirdAppQrCode entries, each pairing a string resource and a
 * drawable selector with two bytes. The first byte is 1 in every entry, and the second runs 1 to
 * 3.
 */
package unnamed

object WatchFeatureList {
    val features =
        listOf(
            ThirdAppQrCode(
                R.string.com_jieli_ota_support_auto_connect_desc,
                R.drawable.selector_auto_connect_grid_item,
                1.toByte(),
                1.toByte()
            ),
            ThirdAppQrCode(
                R.string.com_jieli_ota_support_cmd_tag,
                R.drawable.selector_da_and_lua_state,
                1.toByte(),
                2.toByte()
            ),
            ThirdAppQrCode(
                R.string.com_jieli_ota_support_demo_tag,
                R.drawable.selector_device_info,
                1.toByte(),
                3.toByte()
            )
        )
}
