/*
 * Abstraction of a SQLite connection: transactions, queries whose cursors may be null, raw SQL
 * execution, compiled statements, and metadata such as path, read-only flag and attached
 * databases; closing comes from Closeable.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

interface SqliteDatabase: Closeable {

    fun beginTransaction()

    fun setTransactionSuccessful()

    fun endTransaction()

    fun query(query: DataSource): Cursor?

    fun queryWithSignal(query: DataSource, cancelSignal: CancellationSignal): Cursor?

    fun rawQuery(sql: String): Cursor?

    fun beginTransactionNonExclusive()

    fun exec(sql: String)

    fun isOpen(): Boolean

    fun getPath(): String?

    fun isReadOnly(): Boolean

    fun getAttachedDbs(): List<Pair<String?, String?>>?

    fun compileStatement(sql: String): WatchStatsSource

    fun inTransaction(): Boolean
}
