/*
 * Base for screens that show profile rows (nickname, gender, birthday, height, weight, step
 * target) in a UserInfoAdapter. onViewCreated builds the view model and the adapter from the
 * subclass's createItems. The lateinit fields, and every helper that touches the adapter, are
 * usable only after that call. Row clicks are routed by the item's integer type to abstract
 * handlers the subclass implements. The show helpers open dialogs in the child fragment manager.
 * The update helpers find the row with the same type code, rewrite its text and complete flag, and
 * redraw only that row.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.user.MiviRaUserInfo
import java.util.Locale
import kotlin.Unit

abstract class BaseUserInfoFragment : BaseFragment() {

    /**
     * Both lateinit fields are set in onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userViewModel: UserInfoViewModel

    lateinit var userInfoAdapter: UserInfoAdapter

    fun getInfoAdapter(): UserInfoAdapter = userInfoAdapter

    @JvmField
    val itemActionListener = object : ItemClickListener<UserInfoItem> {
        override fun onItemClick(item: UserInfoItem?) {
            if (item == null) return
            when (item.type) {
                0 -> onNickNameClicked()
                1 -> onGenderClicked()
                2 -> onBirthdayClicked()
                3 -> onHeightClicked()
                4 -> onWeightClicked()
                5 -> onTargetClicked()
                6 -> onExtraItemClicked()
                else -> {}
            }
        }
    }

    abstract fun onNickNameClicked()

    abstract fun onGenderClicked()

    abstract fun onBirthdayClicked()

    abstract fun onHeightClicked()

    abstract fun onWeightClicked()

    abstract fun onTargetClicked()

    abstract fun onExtraItemClicked()

    abstract fun createItems(): List<UserInfoItem>

    /**
     * Offers step targets from 2000 to 20000 in steps of 1000, preset to i. The chosen value goes
     * straight to listener.
     */
    fun showTargetPicker(i: Int, listener: OnItemSelectedListener) {
        val maxSteps = 20000
        PickerDialogFragment.newInstance(
            2000,
            maxSteps,
            getString(LanguageThemeConstants.STR_TARGET_UNIT),
            getString(LanguageThemeConstants.STR_CHOOSE_TARGET_STEPS),
            i,
            listener
        ).also { it.setStep(1000) }.show(
            childFragmentManager,
            PickerDialogFragment::class.java.canonicalName
        )
    }

    /**
     * The bounds 10 and 250 and the current weight d go through converter.toMetric before display.
     * A picked value is mapped back with fromMetric. Both directions truncate to Int, so fractions
     * are lost.
     */
    fun showWeightPicker(d: Double, listener: OnItemSelectedListener) {
        val unitType = UnitSettings.get().unitType
        val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KG, unitType)
        val converter = KGUnitConverter().getConverter(unitType)
        PickerDialogFragment.newInstance(
            converter.toMetric(10.0).toInt(),
            converter.toMetric(250.0).toInt(),
            getString(LanguageThemeConstants.STR_WEIGHT),
            getString(unitNameRes),
            converter.toMetric(d).toInt()
        ) {
            listener.onItemSelected(converter.fromMetric(it.toDouble()).toInt())
        }.show(
            childFragmentManager,
            PickerDialogFragment::class.java.canonicalName
        )
    }

    /**
     * The title is the male text when i is 0 and the female text otherwise. After forwarding a
     * selection to listener, the dialog closes itself.
     */
    fun showGenderDialog(i: Int, listener: SelectionDialogFragment.Listener) {
        val dialog = SelectionDialogFragment()
        dialog.isCancelable = true
        dialog.setTitleText(getString(if (i == 0) LanguageThemeConstants.STR_MALE else LanguageThemeConstants.STR_FEMALE))
        dialog.setOnSelectListener {
            listener.onSelected(
                it
            )
            dialog.dismiss()
        }
        dialog.show(childFragmentManager, SelectionDialogFragment::class.java.canonicalName)
    }

    /**
     * Presets the date picker to the stored birth year, month and day.
     */
    fun showBirthdayPicker(
        userInfo: MiviRaUserInfo,
        listener: DatePickerDialogFragment.OnDateSelectedListener
    ) {
        DatePickerDialogFragment(
            userInfo.birthYear,
            userInfo.birthMonth,
            userInfo.birthDay,
            listener
        ).show(
            childFragmentManager,
            DatePickerDialogFragment::class.java.canonicalName
        )
    }

    fun showHeightPicker(d: Double, listener: OnItemSelectedListener) {
        val unitType = UnitSettings.get().unitType
        val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.CM, unitType)
        val converter = CMUnitConverter().getConverter(unitType)
        PickerDialogFragment.newInstance(
            converter.toMetric(50.0).toInt(),
            converter.toMetric(250.0).toInt(),
            getString(LanguageThemeConstants.STR_HEIGHT),
            getString(unitNameRes),
            converter.toMetric(d).toInt()
        ) {
            listener.onItemSelected(converter.fromMetric(it.toDouble()).toInt())
        }.show(
            childFragmentManager,
            PickerDialogFragment::class.java.canonicalName
        )
    }

    /**
     * If no row matches, indexOfFirst yields -1 and nothing happens. Otherwise operation changes
     * the item in place and only that row is redrawn.
     */
    fun updateItemByType(type: Int, operation: (UserInfoItem) -> kotlin.Unit) {
        val index = userInfoAdapter.items.indexOfFirst { it.type == type }
        if (index !in userInfoAdapter.items.indices) {
            return
        }
        val item = userInfoAdapter.items.getOrNull(index) ?: return
        operation(item)
        userInfoAdapter.notifyItemChanged(index)
    }

    fun updateNickNameItem(userInfo: MiviRaUserInfo) {
        updateItemByType(0) {
            val nickName = userInfo.nickName
            Log.e("Innocent", "updateUserNickName -> $nickName")
            // A null or empty nickname leaves the row incomplete and shows the input prompt.
            if (nickName.isNullOrEmpty()) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_PLEASE_INPUT)
            } else {
                it.complete = true
                it.value = nickName
            }
        }
    }

    fun updateGenderItem(userInfo: MiviRaUserInfo) {
        updateItemByType(1) {
            val gender = userInfo.gender
            Log.e("Innocent", "updateUserGender -> $gender")
            // -1 means unset, 0 shows the male text, and any other value shows the female text.
            if (gender == -1) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_UNSET)
            } else {
                it.complete = true
                it.value =
                    getString(if (gender == 0) LanguageThemeConstants.STR_MALE else LanguageThemeConstants.STR_FEMALE)
            }
        }
    }

    fun updateBirthdayItem(userInfo: MiviRaUserInfo) {
        updateItemByType(2) {
            val birthYear = userInfo.birthYear
            val birthMonth = userInfo.birthMonth
            val birthDay = userInfo.birthDay
            Log.e(
                "Innocent",
                "updateUserBirthday -> $birthYear-$birthMonth-$birthDay"
            )
            // Any zero part counts as unset. Otherwise the parts are joined without padding, so
            // 1990, 5 and 7 show as 1990-5-7.
            if (birthYear == 0 || birthMonth == 0 || birthDay == 0) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_UNSET)
            } else {
                it.complete = true
                it.value = "$birthYear-$birthMonth-$birthDay"
            }
        }
    }

    fun updateHeightItem(userInfo: MiviRaUserInfo) {
        updateItemByType(3) {
            val height = userInfo.height
            Log.e("Innocent", "updateUserHeight -> $height")
            // Zero or negative heights are unset. Otherwise the value goes through toMetric, is
            // truncated to Int, and is followed by a space and the unit name.
            if (height <= 0) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_UNSET)
            } else {
                it.complete = true
                val unitType = UnitSettings.get().unitType
                val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.CM, unitType)
                val converter = CMUnitConverter().getConverter(unitType)
                it.value =
                    "${converter.toMetric(height.toDouble()).toInt()} ${getString(unitNameRes)}"
            }
        }
    }

    fun updateWeightItem(userInfo: MiviRaUserInfo) {
        updateItemByType(4) {
            val weight = userInfo.weight
            Log.e("Innocent", "updateUserWeight -> $weight")
            if (weight <= 0f) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_UNSET)
            } else {
                it.complete = true
                val unitType = UnitSettings.get().unitType
                val unitNameRes = UnitStrings.getUnitNameRes(UnitConverter.DistanceUnit.KG, unitType)
                val converter = KGUnitConverter().getConverter(unitType)
                val a2 = converter.toMetric(weight.toDouble())
                // One decimal place and no space before the unit; Locale.CHINA fixes the decimal
                // point. A converted 62.54 with unit text kg shows as 62.5kg.
                it.value = "%.1f%s".format(Locale.CHINA, a2, getString(unitNameRes))
            }
        }
    }

    fun updateTargetItem(userInfo: MiviRaUserInfo) {
        updateItemByType(5) {
            val stepOrDefault = userInfo.stepOrDefault
            Log.e("Innocent", "updateUserTarget -> $stepOrDefault")
            // A target of zero or less is unset; otherwise stepOrDefault fills the
            // STR_TARGET_WITH_UNIT format.
            if (stepOrDefault <= 0) {
                it.complete = false
                it.value = getString(LanguageThemeConstants.STR_UNSET)
            } else {
                it.complete = true
                it.value = getString(LanguageThemeConstants.STR_TARGET_WITH_UNIT, stepOrDefault)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment.
        userViewModel = ViewModelProvider(this)[UserInfoViewModel::class.java]
        // createItems runs here, once per view creation, so subclasses must be able to build their
        // rows by this point.
        userInfoAdapter = UserInfoAdapter(requireActivity(), itemActionListener, createItems())
    }
}
