/*
 * Leaves update checking to subclasses and passes an APK file to DensityUtil.openApk for
 * installing.
 */
package unnamed

import java.io.File

abstract class AboutPresenter(
    val aboutViewModel: UpdateViewModel
) {
    abstract fun checkForUpdate()

    fun installApk(apkFile: File) {
        DensityUtil.openApk(apkFile)
    }

}
