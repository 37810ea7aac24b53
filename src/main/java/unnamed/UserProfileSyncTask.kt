/*
 * A queued sync step that starts a user-data query when the user is signed in and does nothing
 * otherwise.
 */
package unnamed

/**
 * 同步用户头像姓名: asks the server for the user's data (DataRepo.queryUserData); the answer
 * updates the cached user (name, avatar) through the registered DataRepo listeners. The queue moves
 * on once the request is sent.
 */
class UserProfileSyncTask(finishListener: FinishListener) : ScheduledSyncTask(finishListener) {

    override fun name(): String = "UserProfileSyncTask-同步用户头像姓名"

    override fun start() {
        if (AuthManager.getLoginState().first) {
            DataRepo.queryUserData()
        }
        // Runs in both branches without waiting for the reply, so a signed-out user never holds up
        // the queue.
        finishListener.onFinish()
    }
}
