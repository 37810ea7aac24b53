/*
 * Base fragment that binds two activity-scoped view models once its view exists and reads the
 * selected device's serial number from them.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

abstract class BaseDeviceFragment : BaseViewModelFragment() {
    lateinit var viewModel: WatchFaceListViewModel
    lateinit var deviceViewModel: DeviceViewModel2

    abstract fun layoutId(): Int

    /**
     * Yields an empty string when no record, device or sn is set; call only after onViewCreated,
     * since viewModel is lateinit.
     */
    protected fun currentSn(): String {
        val record = viewModel.selectedRecord.value as MiviRaDeviceRecord?
        return record?.device?.sn ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope lets sibling fragments share these instances.
        viewModel = ViewModelProvider(requireActivity()).get(WatchFaceListViewModel::class.java)
        deviceViewModel = ViewModelProvider(requireActivity()).get(DeviceViewModel2::class.java)
    }
}
