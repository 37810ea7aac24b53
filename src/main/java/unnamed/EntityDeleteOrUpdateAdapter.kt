/*
 * Runs one delete or update statement, shared through SharedSqliteStatement, for one entity or for
 * many: the subclass supplies the SQL in createQuery and binds each entity's values in bind. Each
 * call acquires the statement, binds it and executes it, and then releases it in finally, even
 * when bind or the execution throws.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityDeleteOrUpdateAdapter<T>(
    database: RoomDatabase
) : SharedSqliteStatement(database) {

    abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun handle(entity: T): Int {
        val stmt = acquire()
        return try {
            bind(stmt, entity)
            stmt.executeUpdateDelete()
        } finally {
            release(stmt)
        }
    }

    /**
     * Reuses the one statement by binding it again for each entity and sums the affected row
     * counts; empty input returns 0, and row counts of 1, 0 and 1 give 2.
     */
    fun handleMultiple(entities: Iterable<T>): Int {
        val stmt = acquire()
        var total = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                total += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return total
    }

    fun handleMultiple(entities: Array<T>): Int {
        val stmt = acquire()
        var total = 0
        try {
            for (entity in entities) {
                bind(stmt, entity)
                total += stmt.executeUpdateDelete()
            }
        } finally {
            release(stmt)
        }
        return total
    }

    public abstract override fun createQuery(): String
}
