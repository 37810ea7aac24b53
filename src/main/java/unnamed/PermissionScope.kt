/*
 * Wraps a PermissionX request builder and chain task so callers can show a given rationale dialog
 * for that chain.
 */
package unnamed

import com.permissionx.guolindev.dialog.RationaleDialog
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionScope(private val pb: PermissionBuilder, private val chainTask: ChainTask) {
    fun runWithDialog(dialog: RationaleDialog) {
        pb.showHandlePermissionDialog(chainTask, true, dialog)
    }
}
