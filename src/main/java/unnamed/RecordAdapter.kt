package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * List adapter over MiviRaDeviceRecord items; subclasses supply the row binding.
 */
abstract class RecordAdapter(
    layoutResId: Int
) : BaseQuickAdapter<MiviRaDeviceRecord, BaseViewHolder>(layoutResId)
