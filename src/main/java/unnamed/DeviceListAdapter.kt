/*
 * Binds one device record per list row. It shows the device name (falling back to the model), the
 * MAC address and the device image, then picks the connection icon and label from the record
 * status. Being connected also decides the image opacity and whether the state point is visible.
 * Battery text and gauge are filled whatever the status, and click handling is registered for the
 * state views. `loadImage` shows a default drawable for a null path or a failed load, and picks
 * GIF or bitmap decoding from the file suffix.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.ui.wxfit.widgets.BatteryView

class DeviceListAdapter : RecordAdapter(LayoutResIds.item_device_record) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MiviRaDeviceRecord) {
        val battery = item.getBattery()
        val device = item.getDevice()
        // A null or blank name falls back to the model, and a null or blank model to "". For
        // example, name "  " and model "X1" shows "X1".
        val deviceName = device.getDeviceName()
            ?.takeUnless { it.isBlank() }
            ?: device.getDeviceModel()
                ?.takeUnless { it.isBlank() } ?: ""
        holder.setText(BloodPressureResIds.device_name_tv, deviceName)
        holder.setText(BloodPressureResIds.device_mac_tv, device.getMac())

        val deviceImage = holder.getView<ImageView>(BloodPressureResIds.device_img)
        loadDeviceImage(deviceImage, item)

        val connectStateView = holder.getView<TextView>(BloodPressureResIds.connect_state_tv)
        val status = item.getStatus()
        val imgRes: Int
        val strRes: Int
        // Only Connecting and Connected are told apart; every other status shows the disconnected
        // icon and label. Connecting uses the disconnected icon with its own label.
        when (status) {
            ConnectionStatus.Connecting -> {
                imgRes = DrawableIds.ic_disconnected
                strRes = BloodPressureLayoutIds.state_connecting
            }

            ConnectionStatus.Connected -> {
                imgRes = DrawableIds.ic_connected
                strRes = BloodPressureLayoutIds.state_connected
            }

            else -> {
                imgRes = DrawableIds.ic_disconnected
                strRes = BloodPressureLayoutIds.state_disconnected
            }
        }
        holder.setImageResource(BloodPressureResIds.connect_state_img, imgRes)
        connectStateView.setText(strRes)

        val isDeviceConnected = status == ConnectionStatus.Connected
        // The image is drawn at half opacity unless connected.
        deviceImage.alpha = if (isDeviceConnected) 1.0f else 0.5f
        if (isDeviceConnected) {
            context.getString(BloodPressureLayoutIds.battery_format, battery)
        }
        val connectStatePoint = holder.getView<View>(BloodPressureResIds.connect_state_point)
        // A new background drawable is created on each bind.
        connectStatePoint.background = DrawableFactory.createBarDrawable(context)
        // The point stays invisible (still taking space) while connected and shows otherwise.
        connectStatePoint.visibility = if (isDeviceConnected) View.INVISIBLE else View.VISIBLE
        // Shows the raw battery value with " %", e.g. 80 becomes "80 %".
        holder.getView<TextView>(BloodPressureResIds.battery_tv)
            .text = "$battery %"
        holder.getView<BatteryView>(BloodPressureResIds.battery_view)
            .setPower(battery)
        // Registers `connect_state_point` as a child-click id on every bind and attaches the click
        // listener to this holder's `connect_state_tv`.
        addChildClickViewIds(BloodPressureResIds.connect_state_point)
        bindViewClickListener(holder, BloodPressureResIds.connect_state_tv)

    }

    fun loadDeviceImage(img: ImageView, item: MiviRaDeviceRecord) {
        loadImage(
            context = context,
            imgView = img,
            path = item.getDevice().getImgUrl()
        )
    }

    // 显示图片
    fun loadImage(context: Context, imgView: ImageView, path: String?) {
        // The same default drawable is used for a null path and as Glide's error image.
        val defaultRes = DrawableIds.ic_device_default
        if (path == null) {
            imgView.setImageResource(defaultRes)
            return
        }
        // The suffix check is case-sensitive, so a path ending in ".GIF" takes the bitmap branch.
        if (path.endsWith(".gif")) {
            // GIFs cache only the decoded resource on disk, while bitmaps cache both the source
            // data and the decoded resource.
            Glide.with(context).asGif().load(path)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultRes)
                .into(imgView)
        } else {
            Glide.with(context).asBitmap().load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(defaultRes)
                .into(imgView)
        }
    }
}
