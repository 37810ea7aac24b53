/*
 * Keeps PermissionRequest items as a singly linked queue through their next fields, and runHead
 * executes only the first one.
 */
package unnamed

class TaskList {

    var head: PermissionRequest? = null
    var tail: PermissionRequest? = null

    fun addTask(task: PermissionRequest) {
        if (head === null) head = task
        tail?.next = task
        tail = task
    }

    fun runHead() {
        head?.execute()
    }
}
