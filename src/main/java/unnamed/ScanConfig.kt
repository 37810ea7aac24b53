/*
 * Immutable scan settings made through Builder, whose builder() call creates the config; the title
 * stays null unless setTitle was called.
 */
package unnamed

/**
 * Settings of the QR scan screen, made with [Builder]: the title shown in the scan menu bar.
 */
class ScanConfig private constructor(val title: String?) {

    class Builder {
        private var title: String? = null

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun builder(): ScanConfig = ScanConfig(title)
    }
}
