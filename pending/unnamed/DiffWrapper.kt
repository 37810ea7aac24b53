package unnamed

import androidx.recyclerview.widget.g

/**
 * Holds a computed diff result together with a flag for whether it is used.
 */
class DiffWrapper(val diff: g.e, val enabled: Boolean)
