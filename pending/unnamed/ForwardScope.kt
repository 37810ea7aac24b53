package unnamed

class ForwardScope(@JvmField val pb: PermissionBuilder, @JvmField val chainTask: ChainTask) {

    fun show(dialog: PermissionDialog) {
        // Always passes false as the second argument for this chainTask.
        pb.showPermissionDialog(chainTask, false, dialog)
    }
}
