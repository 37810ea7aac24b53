/*
 * Two-step setup for a SQLite open helper: callers fill Params, and a Factory turns them into a
 * Configuration. Params only carries the values and checks none of them; name may be null.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The settings a database helper opens with; a [Factory] builds them from the [Params] a caller
 * gives.
 */
interface Configuration {

    interface Factory {
        fun create(configuration: Params): Configuration
    }

    /** The asked-for settings: context, file name, open callback, no-backup folder, data loss allowed. */
    class Params(
        val context: Context,
        val name: String?,
        val callback: SupportSQLiteOpenHelper.Callback,
        val useNoBackupDirectory: Boolean,
        val allowDataLossOnRecovery: Boolean
    )
}
