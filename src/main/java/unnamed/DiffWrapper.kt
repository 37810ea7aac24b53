/*
 * Bundles a DiffUtil result together with a Boolean enabled flag.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffWrapper(val diff: DiffUtil.DiffResult, val enabled: Boolean)
