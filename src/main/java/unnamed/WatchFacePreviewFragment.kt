/*
 * Shows a watch face preview. The face arrives as a Parcelable argument. onViewCreated collects up
 * to two images, the preview URL and the custom background path on the phone. PicAdapter pages
 * through these images with Glide, in a pager linked to an indicator.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivira.sdk.bean.face.WatchFace

class WatchFacePreviewFragment : Fragment() {

    companion object

    private lateinit var binding: WatchFacePreviewBinding

    private val watchPicList = arrayListOf<String>()
    private lateinit var watchFace: WatchFace

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null arguments bundle is replaced by an empty one. If no watch face is found, the
        // fragment fails here with a RuntimeException.
        watchFace = BundleUtils.getParcelable(
            arguments ?: Bundle(),
            "key_watch_face",
            WatchFace::class.java
        ) ?: throw RuntimeException("必须要有表盘参数")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WatchFacePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.btnBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.titleBar.tvTitle.text = watchFace.displayName
        // The list is cleared first because onViewCreated runs again whenever the view is
        // recreated, and the images would otherwise be duplicated.
        watchPicList.clear()
        // 表盘预览图
        if (watchFace.picUrl?.isNotEmpty() == true) {
            watchPicList.add(watchFace.picUrl)
        }
        // 表盘背景
        val customBgp = watchFace.customBgPathOnPhone ?: ""
        // The background is added only when the helper reports a custom background and the path is
        // non-empty. A null path becomes empty and is skipped.
        if (WatchFaceBgpHelper.hasCustomBgp(watchFace) && customBgp.isNotEmpty()) {
            watchPicList.add(customBgp)
        }

        DensityUtil.setupViewPager(binding.watchFacePicVp)
        binding.watchFacePicVp.adapter = PicAdapter()
        binding.watchFacePicIndicator.setupWithViewPager(binding.watchFacePicVp)

        if (watchFace.fileSize > 0) {
            // For example, a fileSize of 512 shows as "512 K"; zero or less leaves the text
            // unchanged.
            binding.watchFaceSizeTv.text = "${watchFace.fileSize} K"
        }
    }


    inner class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView as ImageView
    }

    inner class PicAdapter : RecyclerView.Adapter<PicViewHolder>() {
        override fun onBindViewHolder(
            holder: PicViewHolder,
            position: Int
        ) {
            // Any load exception is swallowed, and the image view is left as it was.
            try {
                val pic = watchPicList[position]
                Glide.with(this@WatchFacePreviewFragment)
                    .load(pic)
                    .into(holder.imageView)
            } catch (e: Exception) {
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PicViewHolder {
            val imageView = ImageView(requireContext())
            // Each page fills the pager, and FIT_CENTER keeps the whole image visible without
            // cropping.
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            return PicViewHolder(imageView)
        }

        override fun getItemCount(): Int = watchPicList.size

    }

}
