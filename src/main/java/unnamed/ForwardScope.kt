/*
 * Holds a PermissionBuilder and a ChainTask so callers can show a rationale dialog; show passes
 * both, with false as the second argument, to showHandlePermissionDialog.
 */
package unnamed

import com.permissionx.guolindev.dialog.RationaleDialog
import com.permissionx.guolindev.request.ChainTask
import com.permissionx.guolindev.request.PermissionBuilder

class ForwardScope(@JvmField val pb: PermissionBuilder, @JvmField val chainTask: ChainTask) {

    fun show(dialog: RationaleDialog) {
        pb.showHandlePermissionDialog(chainTask, false, dialog)
    }
}
