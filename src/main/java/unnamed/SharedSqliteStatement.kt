/*
 * Caches one compiled statement per query and lends it to one caller at a time. It is guarded by
 * an atomic flag. Callers that find it in use get a freshly compiled statement instead.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

abstract class SharedSqliteStatement(private val database: RoomDatabase) {
    private val lock = AtomicBoolean(false)
    private val stmt: SupportSQLiteStatement by lazy {
        createNewStatement()
    }

    private fun createNewStatement(): SupportSQLiteStatement {
        val query = createQuery()
        return database.compileStatement(query)
    }

    abstract fun createQuery(): String

    /**
     * The first caller to flip the flag gets the cached statement. Others get a new compile until
     * release returns the cached one.
     */
    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        return getStmt(lock.compareAndSet(false, true))
    }

    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    /**
     * Only the cached instance clears the flag, so it must come back here or every later acquire
     * compiles anew.
     */
    open fun release(statement: SupportSQLiteStatement) {
        if (statement === stmt) {
            lock.set(false)
        }
    }

    // The cached statement is handed out only while no one else holds it
    private fun getStmt(canUseCached: Boolean): SupportSQLiteStatement {
        return if (canUseCached) {
            stmt
        } else {
            createNewStatement()
        }
    }
}
