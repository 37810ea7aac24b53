/*
 * Reads a user's workout records from the local database for listeners and queries. register and
 * refresh hand the records to callbacks on a ThreadManager worker thread; query filters them by
 * sport type and start time; deleteRecord removes one row by its SQLite rowid. The callback list
 * is shared and guarded by its own lock.
 */
package unnamed

import com.jieli.component.thread.ThreadManager
import com.mivira.sdk.bean.sport.SportRecord

/**
 * The workout records stored on the phone (the SportRecord table). A registered callback gets the
 * logged-in user's records once they are read.
 */
object LocalSportRecords {

    /**
     * Guarded by synchronized on itself; loads work on copies, so callbacks can register while a
     * load runs.
     */
    private val callbacks = ArrayList<Callback>()

    abstract class Callback {
        /** All local records of the logged-in user; null when they cannot be read. */
        abstract fun onLocalRecords(list: List<SportRecord>?)

        abstract fun onRecordAdded(sportRecord: SportRecord)
    }

    /** Adds the callback and reads the records for it on a worker thread. */
    fun register(callback: Callback) {
        synchronized(callbacks) {
            // A callback registered twice is stored once, but each registration still triggers a
            // load for it.
            if (!callbacks.contains(callback)) callbacks.add(callback)
        }
        // Only the new callback is loaded, not the ones already registered.
        load(listOf(callback))
    }

    /** Reads the records again for every callback. */
    fun refresh() {
        // The copy is taken under the lock; a callback added after it misses this load but gets
        // its own through register.
        load(synchronized(callbacks) { ArrayList(callbacks) })
    }

    private fun load(targets: List<Callback>) {
        ThreadManager.getInstance().postRunnable {
            val list = try {
                allRecords(AuthManager.getCid())
            } catch (e: Exception) {
                // Any exception from the read becomes null, which every target receives.
                null
            }
            // Callbacks run on the worker thread, not the main thread.
            for (c in targets) c.onLocalRecords(list)
        }
    }

    /**
     * The records of user cid and the given sport type that started between startTime and endTime
     * (milliseconds, both included); userId is the user's id as text and selects nothing more.
     */
    fun query(cid: Int, userId: String, startTime: Long, endTime: Long, sportType: Int): List<SportRecord> {
        // Records whose startTime does not parse are dropped; both bounds are inclusive, so a
        // record starting exactly at endTime is kept.
        return allRecords(cid).filter { r ->
            val time = DateUtil.parse(r.startTime)?.time ?: return@filter false
            r.sportType == sportType && time in startTime..endTime
        }
    }

    /** Deletes the record with this row id, the id its insert returned. */
    fun deleteRecord(id: Int) {
        // The id is bound as a parameter; registered callbacks are not told of the deletion.
        DatabaseProvider.getInstance().database.openHelper.writableDatabase
            .execSQL("DELETE FROM SportRecord WHERE rowid = ?", arrayOf<Any>(id))
    }

    private fun allRecords(cid: Int): List<SportRecord> {
        val dao = DatabaseProvider.getInstance().getSportRecordDao()
        // Both queryNotSynced results are joined, the false call's records first; an exception
        // from either reaches the caller, and load turns it into null.
        return dao.queryNotSynced(cid, false) + dao.queryNotSynced(cid, true)
    }
}
