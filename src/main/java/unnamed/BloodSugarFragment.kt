/*
 * Shows a fixed explanation screen for blood sugar readings. Once the view is inflated it fills
 * the title bar, the unit label and two legends, then fills six included row layouts. The rows
 * cover before a meal and after a meal, each with a low, normal and high band. Each row is set up
 * once by `RangeViewHolder`, which colors a pointer view and the state text. `onCreateView` must
 * run before `onViewCreated` because `binding` is only assigned there. The back button closes the
 * hosting activity.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jieli.healthaide.ui.widget.MiviRaPointerView

/**
 * 血糖说明
 */
class BloodSugarFragment : BaseViewModelFragment() {

    /**
     * Set in `onCreateView`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: BloodSugarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BloodSugarBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.titleText.setText(ResourceIds2.blood_sugar_title)
        binding.titleBar.backButton.setOnClickListener { onCloseClick(it) }
        // Builds the label in the form "name(unit)" from two separate strings, with no space
        // before the parenthesis.
        binding.unitText.text = "${getString(ResourceIds2.blood_sugar)}(${getString(ResourceIds2.blood_sugar_unit)})"
        // The three state legends are joined with "/" in resource order, as are the six range
        // legends below.
        binding.stateLegend.text = "${getString(ResourceIds2.state_legend_first)}/${getString(ResourceIds2.state_legend_second)}/${getString(ResourceIds2.state_legend_third)}"
        binding.rangeLegend.text = "${getString(ResourceIds2.range_legend_first)}/${getString(ResourceIds2.range_legend_second)}/${getString(ResourceIds2.range_legend_third)}/" +
                "${getString(ResourceIds2.range_legend_fourth)}/${getString(ResourceIds2.range_legend_fifth)}/${getString(ResourceIds2.range_legend_sixth)}"
        val green = StatusColors.greenColor
        val blue = StatusColors.blueColor
        val orange = StatusColors.orangeColor
        // Holds the `blood_sugar` label rather than the unit string, so each range text reads as
        // "label < 4.4" and so on.
        val unit = getString(ResourceIds2.blood_sugar)
        // Before a meal the bands are split at 4.4 and 7.0. Both bounds belong to the normal band,
        // so 7.0 reads as normal and anything above it as high.
        val normal1Range = "$unit < 4.4"
        val normal2Range = "4.4 ≤ $unit ≤ 7.0"
        val normal3Range = "$unit > 7.0"
        // After a meal the lower bound stays 4.4 but the upper bound rises to 10.0.
        val normal11Range = "$unit < 4.4"
        val normal22Range = "4.4 ≤ $unit ≤ 10.0"
        val normal33Range = "$unit > 10.0"

        // Holders are built only for their `init` side effects; none is stored or attached to a
        // RecyclerView. Colors are the same at both meal times: green for low, blue for normal and
        // orange for high.
        RangeViewHolder(
            binding.beforeMealLowLayout.root,
            green,
            normal1Range,
            getString(ResourceIds2.value_state_low)
        )
        RangeViewHolder(
            binding.beforeMealNormalLayout.root,
            blue,
            normal2Range,
            getString(ResourceIds2.value_state_normal)
        )

        RangeViewHolder(
            binding.beforeMealHighLayout.root,
            orange,
            normal3Range,
            getString(ResourceIds2.value_state_high)
        )

        RangeViewHolder(
            binding.afterMealLowLayout.root,
            green,
            normal11Range,
            getString(ResourceIds2.value_state_low)
        )

        RangeViewHolder(
            binding.afterMealNormalLayout.root,
            blue,
            normal22Range,
            getString(ResourceIds2.value_state_normal)
        )
        RangeViewHolder(
            binding.afterMealHighLayout.root,
            orange,
            normal33Range,
            getString(ResourceIds2.value_state_high)
        )

    }

    /**
     * The view argument is ignored; this finishes the whole activity, not just this fragment.
     */
    fun onCloseClick(view: View) {
        activity?.finish()
    }

    /**
     * Extends `RecyclerView.ViewHolder` only to hold a row view; all work happens in `init`.
     */
    inner class RangeViewHolder(itemView: View, color: Int, contentText: String, stateText: String) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each row root must contain `pointer_view`, `content_tv` and `state_tv`; a missing id
         * fails the non-null assignment at construction.
         */
        val pointerView: MiviRaPointerView = itemView.findViewById(ResourceIds.pointer_view)
        val contentView: TextView = itemView.findViewById(ResourceIds.content_tv)
        val stateView: TextView = itemView.findViewById(ResourceIds.state_tv)

        init {
            pointerView.color = color
            contentView.text = contentText
            stateView.text = stateText
            // The state text uses the same color as the pointer.
            stateView.setTextColor(color)
        }

    }

}
