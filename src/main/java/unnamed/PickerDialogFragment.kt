/*
 * Adapts the picker's callers: this newInstance overload takes the title and unit before the
 * preselected value, then passes them on in NumberPickerDialog's own order.
 */
package unnamed

/**
 * The number picker of the profile page is NumberPickerDialog; its callers name it
 * PickerDialogFragment and pass the title and unit before the preselected value.
 */
typealias PickerDialogFragment = NumberPickerDialog

fun NumberPickerDialog.Companion.newInstance(
    minValue: Int,
    maxValue: Int,
    title: String,
    unit: String,
    selectedValue: Int,
    listener: OnItemSelectedListener
): NumberPickerDialog = NumberPickerDialog.newInstance(minValue, maxValue, selectedValue, title, unit, listener)
