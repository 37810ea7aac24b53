/*
 * Maps each blood-sugar time property to the string resource id for its label, so callers can show
 * text for a measurement's timing.
 */
package unnamed

import com.mivira.sdk.bean.health.BloodSugarTimeProperty

object TimePropertyMapper {
    fun getTimePropertyResId(bloodSugarTimeProperty: BloodSugarTimeProperty): Int {
        // The when has no else branch, so it must cover every value; adding a new
        // BloodSugarTimeProperty value stops compilation here until a label is mapped.
        return when (bloodSugarTimeProperty) {
            BloodSugarTimeProperty.Ordinary -> StringRes.blood_sugar_ordinary
            BloodSugarTimeProperty.BeforeBreakfast -> StringRes.blood_sugar_before_breakfast
            BloodSugarTimeProperty.AfterBreakfast -> StringRes.blood_sugar_after_breakfast
            BloodSugarTimeProperty.BeforeLunch -> StringRes.blood_sugar_before_lunch
            BloodSugarTimeProperty.AfterLunch -> StringRes.blood_sugar_after_lunch
            BloodSugarTimeProperty.BeforeDinner -> StringRes.blood_sugar_before_dinner
            BloodSugarTimeProperty.AfterDinner -> StringRes.blood_sugar_after_dinner
            BloodSugarTimeProperty.BeforeBedtime -> StringRes.blood_sugar_before_bedtime
            BloodSugarTimeProperty.AfterBedtime -> StringRes.blood_sugar_after_bedtime
        }
    }
}
