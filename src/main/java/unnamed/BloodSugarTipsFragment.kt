/*
 * Shows a fixed tips page whose title bar gets its title here and whose back text closes the
 * hosting activity.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 血糖测量提示: how and when to measure, opened from the day chart's tips view.
 */
class BloodSugarTipsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blood_sugar_tips, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title bar is an included layout, bound from its root view so its three texts can be
        // reached.
        val titleBar = ThreeTextBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.thirdText.setText(R.string.blood_sugar_tips_title)
        titleBar.firstText.setOnClickListener { requireActivity().finish() }
    }
}
