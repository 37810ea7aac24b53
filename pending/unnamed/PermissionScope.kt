package unnamed

class PermissionScope(private val pb: PermissionBuilder2, private val chainTask: ChainTask) {
    /**
     * Forwards chainTask and dialog to request, with the flag set to true.
     */
    fun runWithDialog(dialog: PermissionDialog) {
        pb.request(chainTask, true, dialog)
    }
}
