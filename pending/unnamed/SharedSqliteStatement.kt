package unnamed

import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSqliteStatement(private val database: AppDatabase) {
    private val lock = AtomicBoolean(false)
    /**
     * Compiled on first use and then reused by whoever holds the lock.
     */
    private val stmt: WatchStatsSource by lazy {
        createNewStatement()
    }

    private fun createNewStatement(): WatchStatsSource {
        val query = createQuery()
        return database.compileStatement(query)
    }

    abstract fun createQuery(): String

    open fun acquire(): WatchStatsSource {
        assertNotMainThread()
        // Only the caller that flips the lock from false to true gets the cached statement.
        // Concurrent callers get a freshly compiled one.
        return getStmt(lock.compareAndSet(false, true))
    }

    open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    open fun release(statement: WatchStatsSource) {
        // Only releasing the cached instance unlocks it, so callers must release the exact
        // statement they acquired.
        if (statement === stmt) {
            lock.set(false)
        }
    }

    // The cached statement is handed out only while no one else holds it
    private fun getStmt(canUseCached: Boolean): WatchStatsSource {
        return if (canUseCached) {
            stmt
        } else {
            createNewStatement()
        }
    }
}
