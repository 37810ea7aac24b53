package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** The settings as [ConfigurationFactory] copies them from [Configuration.Params]. */
class DefaultConfiguration(
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean
) : Configuration
