/*
 * Shares one charset, UTF-8, across the contact pages.
 */
package unnamed

import java.nio.charset.Charset

/**
 * The charset contact names are encoded with when the contact pages compare them.
 */
object CharsetHolder {
    @JvmField
    val charset: Charset = Charsets.UTF_8
}
