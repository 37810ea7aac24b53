/*
 * Wraps another open-helper factory. Each create call builds the delegate's helper first, then
 * passes it to an AssetOpenHelper together with the context, database name, file, stream provider
 * and the callback's version.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class AssetOpenHelperFactory constructor(
    private val name: String?,
    private val file: File?,
    private val inputStreamProvider: Callable<InputStream>?,
    private val mDelegate: Factory,
) : Factory {
    /**
     * The delegate is created on every call, so each returned helper gets its own delegate helper.
     */
    override fun create(configuration: Configuration): OpenHelper {
        return AssetOpenHelper(
            configuration.context,
            name,
            file,
            inputStreamProvider,
            configuration.callback.version,
            mDelegate.create(configuration)
        )
    }
}
