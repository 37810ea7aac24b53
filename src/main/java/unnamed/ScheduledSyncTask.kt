package unnamed

/** The sync queue's job (SyncTaskBase), as the tasks that read the watch name it. */
typealias ScheduledSyncTask = SyncTaskBase
